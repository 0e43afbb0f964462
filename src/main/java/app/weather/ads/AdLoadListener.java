/*
 * Ad listener tied to the weather activity; onAdFailedToLoad is empty, so a failed load changes
 * nothing in the activity.
 */
package app.weather.ads;

import com.google.android.gms.ads.AdListener;

import maps.GPS.offlinemaps.FreeGPS.Weather.CurrentWeatherActivity;

public class AdLoadListener extends AdListener {
    public final CurrentWeatherActivity activity;

    public AdLoadListener(CurrentWeatherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
