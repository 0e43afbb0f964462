/*
 * Ad listener bound to a MapFeaturesActivity; its only override, the load-failure callback, is
 * empty, so a failed load causes no action.
 */
package app.ads3;

import com.google.android.gms.ads.AdListener;

import maps.GPS.offlinemaps.FreeGPS.MainScreens.MapFeaturesActivity;

public class MapFeaturesAdListener extends AdListener {

    public final MapFeaturesActivity activity;

    public MapFeaturesAdListener(MapFeaturesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
