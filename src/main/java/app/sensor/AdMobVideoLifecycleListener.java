/*
 * Video lifecycle callbacks for a native ad. Video end only calls the superclass, and the stored
 * activity is not read here.
 */
package app.sensor;

import com.google.android.gms.ads.VideoController;

import maps.GPS.offlinemaps.FreeGPS.Sensor.SensorActivity;

public class AdMobVideoLifecycleListener extends VideoController.VideoLifecycleCallbacks {

    public final SensorActivity activity;

    public AdMobVideoLifecycleListener(SensorActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onVideoEnd() {

        super.onVideoEnd();

    }
}
