/*
 * Video lifecycle callback bound to a UVIndexActivity; when an ad video ends it only runs the
 * library's default handling.
 */
package app.ads;

import com.google.android.gms.ads.VideoController;

import maps.GPS.offlinemaps.FreeGPS.UVIndexActivity;

public class UvIndexVideoCallback extends VideoController.VideoLifecycleCallbacks {

    public final UVIndexActivity activity;

    public UvIndexVideoCallback(UVIndexActivity uvIndexActivity) {
        this.activity = uvIndexActivity;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
