/*
 * Video lifecycle callbacks tied to a GPSToolsActivity. onVideoEnd only runs the superclass
 * behavior.
 */
package app.ads3;

import com.google.android.gms.ads.VideoController;

import maps.GPS.offlinemaps.FreeGPS.MainScreens.GPSToolsActivity;

public class VideoLifecycleListener extends VideoController.VideoLifecycleCallbacks {
    public final GPSToolsActivity activity;

    public VideoLifecycleListener(GPSToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
