/*
 * Puts each pressure reading into SensorActivity's pressureText as a raw float. Unlike the axis
 * listeners, it leaves the shared lastX to lastZ fields alone.
 */
package app.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import maps.GPS.offlinemaps.FreeGPS.Sensor.SensorActivity;

/**
 * Writes values[0] of each event, unformatted, into the activity's pressure text view.
 */
public class PressureListener implements SensorEventListener {

    public final SensorActivity activity;

    public PressureListener(SensorActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // Concatenation prints Java's float text unrounded, e.g. 1013.25f shows as "1013.25".
        activity.pressureText.setText("" + event.values[0]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
