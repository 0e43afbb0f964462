/*
 * Video lifecycle callbacks tied to MapFeaturesActivity. Only the superclass behavior runs when a
 * video ends.
 */
package app.ads3;

import com.google.android.gms.ads.VideoController;

import maps.GPS.offlinemaps.FreeGPS.MainScreens.MapFeaturesActivity;

public class MapFeaturesVideoListener extends VideoController.VideoLifecycleCallbacks {
    public final MapFeaturesActivity activity;

    public MapFeaturesVideoListener(MapFeaturesActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when the video playback ends.
     */
    @Override
    public void onVideoEnd() {
        // Only the superclass behavior runs here, and the stored activity is not touched.
        super.onVideoEnd();
    }
}
