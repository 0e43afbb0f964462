package app.weather.ads;

import com.google.android.gms.ads.VideoController;

import maps.GPS.offlinemaps.FreeGPS.Weather.CurrentWeatherActivity;

public class VideoLifecycleListener extends VideoController.VideoLifecycleCallbacks {
    public final CurrentWeatherActivity activity;

    public VideoLifecycleListener(CurrentWeatherActivity _activity) {
        super();
        this.activity = _activity;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
