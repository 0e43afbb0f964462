/*
 * Video lifecycle callbacks tied to MainScreen. onVideoEnd only runs the superclass behavior, so
 * the end of a video triggers nothing extra.
 */
package app.ads3;

import com.google.android.gms.ads.VideoController;

import maps.GPS.offlinemaps.FreeGPS.MainScreens.MainScreen;

public class MainScreenVideoListener extends VideoController.VideoLifecycleCallbacks {
    public final MainScreen screen;

    public MainScreenVideoListener(MainScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
