/*
 * Ad listener bound to a Traveltools screen whose load-failure callback takes no action, so that
 * screen stays as it was.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;

import maps.GPS.offlinemaps.FreeGPS.Traveltools;

public class TraveltoolsAdListener extends AdListener {

    public final Traveltools traveltools;

    public TraveltoolsAdListener(Traveltools traveltools) {
        this.traveltools = traveltools;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
