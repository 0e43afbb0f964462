/*
 * Ad listener whose load-failure callback does nothing, so a failed load triggers no retry or
 * fallback here.
 */
package app.sensor;

import com.google.android.gms.ads.AdListener;

import maps.GPS.offlinemaps.FreeGPS.Sensor.SensorActivity;

public class AdMobAdListener extends AdListener {

    public final SensorActivity activity;

    public AdMobAdListener(SensorActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }
}
