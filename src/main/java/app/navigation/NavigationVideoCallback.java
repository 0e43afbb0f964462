/*
 * Video lifecycle callback for Navigation_Main; onVideoEnd only calls the superclass, so the end
 * of an ad video triggers no extra behaviour here.
 */
package app.navigation;

import com.google.android.gms.ads.VideoController;

import maps.GPS.offlinemaps.FreeGPS.Navigation.Navigation_Main;

public class NavigationVideoCallback extends VideoController.VideoLifecycleCallbacks {

    public final Navigation_Main activity;

    public NavigationVideoCallback(Navigation_Main activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
