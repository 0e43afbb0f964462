/*
 * Banner ad listener for NavigationHistoryActivity whose only override, the failed-load callback,
 * leaves the screen as it is with no fallback banner.
 */
package app.navigation;

import com.google.android.gms.ads.AdListener;

import maps.GPS.offlinemaps.FreeGPS.Navigation.NavigationHistoryActivity;

public class NavigationHistoryAdListener extends AdListener {

    public final NavigationHistoryActivity activity;

    public NavigationHistoryAdListener(NavigationHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
