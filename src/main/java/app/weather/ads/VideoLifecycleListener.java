/*
 * Video callbacks attached to each loaded native ad's controller; the end of a video is passed to
 * the base class and nothing else is done.
 */
package app.weather.ads;

import com.google.android.gms.ads.VideoController;

import maps.GPS.offlinemaps.FreeGPS.Weather.CurrentWeatherActivity;

public class VideoLifecycleListener extends VideoController.VideoLifecycleCallbacks {
    public final CurrentWeatherActivity activity;

    public VideoLifecycleListener(CurrentWeatherActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
