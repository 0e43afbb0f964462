package app.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import app.util.AdUtils;
import maps.GPS.offlinemaps.FreeGPS.Sensor.SensorActivity;

/**
 * Shows the three gyroscope axes in gyroscopeText, each scaled with 10.0.
 */
public class GyroscopeListener implements SensorEventListener {

    public final SensorActivity activity;

    public GyroscopeListener(SensorActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // These fields are shared with the other axis listeners, so each event overwrites the last
        // reading of any sensor.
        activity.lastValue1 = event.values[0];
        activity.lastValue2 = event.values[1];
        activity.lastValue3 = event.values[2];
        double d = 10.0;
        double scaledValue = AdUtils.roundScaled(activity.lastValue1, 10.0, d);
        d = 10.0;
        double scaledValue2 = AdUtils.roundScaled(activity.lastValue2, 10.0, d);
        d = 10.0;
        double scaledValue3 = AdUtils.roundScaled(activity.lastValue3, 10.0, d);
        // Output is three lines, "x: ", "y: " and "z: ", one per axis.
        StringBuilder stringBuilder = new StringBuilder("x: ");
        stringBuilder.append(scaledValue);
        stringBuilder.append("\ny: ");
        stringBuilder.append(scaledValue2);
        stringBuilder.append("\nz: ");
        stringBuilder.append(scaledValue3);
        activity.gyroscopeText.setText(stringBuilder.toString());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
