/*
 * Shows the first value of each sensor event as plain text in the activity's lightText.
 */
package app.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import maps.GPS.offlinemaps.FreeGPS.Sensor.SensorActivity;

public class LightListener implements SensorEventListener {

    public final SensorActivity activity;

    public LightListener(SensorActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // Only values[0] is read. It is shown unrounded, in Java's default float formatting; for
        // example, 12.5 becomes "12.5".
        activity.lightText.setText(new StringBuilder("").append(event.values[0]).toString());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
