/*
 * Ad listener for a GPSToolsActivity. A failed load leaves no trace, because onAdFailedToLoad does
 * nothing.
 */
package app.ads3;

import com.google.android.gms.ads.AdListener;

import maps.GPS.offlinemaps.FreeGPS.MainScreens.GPSToolsActivity;

public class ActivityAdListener extends AdListener {
    public final GPSToolsActivity activity;

    public ActivityAdListener(GPSToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
