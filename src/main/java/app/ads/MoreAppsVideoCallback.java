/*
 * Video lifecycle callback bound to a MoreApps screen; at video end it defers entirely to the
 * library's default handling.
 */
package app.ads;

import com.google.android.gms.ads.VideoController;

import maps.GPS.offlinemaps.FreeGPS.MoreApps;

public class MoreAppsVideoCallback extends VideoController.VideoLifecycleCallbacks {

    public final MoreApps apps;

    public MoreAppsVideoCallback(MoreApps moreApps) {
        this.apps = moreApps;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
