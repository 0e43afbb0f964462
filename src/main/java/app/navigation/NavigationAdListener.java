/*
 * Ad listener tied to Navigation_Main; its load-failure override is empty, so failed ad loads
 * cause no action.
 */
package app.navigation;

import com.google.android.gms.ads.AdListener;

import maps.GPS.offlinemaps.FreeGPS.Navigation.Navigation_Main;

public class NavigationAdListener extends AdListener {

    public final Navigation_Main activity;

    public NavigationAdListener(Navigation_Main activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
