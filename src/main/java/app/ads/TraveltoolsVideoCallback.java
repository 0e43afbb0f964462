/*
 * Video lifecycle callback bound to a Traveltools screen; when an ad video ends it only runs the
 * library's default handling.
 */
package app.ads;

import com.google.android.gms.ads.VideoController;

import maps.GPS.offlinemaps.FreeGPS.Traveltools;

public class TraveltoolsVideoCallback extends VideoController.VideoLifecycleCallbacks {

    public final Traveltools traveltools;

    public TraveltoolsVideoCallback(Traveltools traveltools) {
        this.traveltools = traveltools;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
