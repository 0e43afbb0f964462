/*
 * Ad listener bound to a MoreApps screen whose load-failure callback takes no action, leaving that
 * screen unchanged.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;

import maps.GPS.offlinemaps.FreeGPS.MoreApps;

public class MoreAppsAdListener extends AdListener {

    public final MoreApps apps;

    public MoreAppsAdListener(MoreApps moreApps) {
        this.apps = moreApps;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
