package app.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import app.util.AdUtils;
import maps.GPS.offlinemaps.FreeGPS.Sensor.SensorActivity;

/**
 * Shows three axis values in rotationVectorText, scaled with 100.0 where the other axis listeners
 * use 10.0.
 */
public class ScaledAxesListener100 implements SensorEventListener {

    public final SensorActivity activity;

    public ScaledAxesListener100(SensorActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // lastValue1 to lastValue3 are shared by every axis listener, so they hold whichever
        // listener fired last.
        activity.lastValue1 = event.values[0];
        activity.lastValue2 = event.values[1];
        activity.lastValue3 = event.values[2];
        double d = 100.0;
        double scaledValue = AdUtils.roundScaled(activity.lastValue1, 100.0, d);
        d = 100.0;
        double scaledValue2 = AdUtils.roundScaled(activity.lastValue2, 100.0, d);
        d = 100.0;
        double scaledValue3 = AdUtils.roundScaled(activity.lastValue3, 100.0, d);
        // Output is three lines, "x: ", "y: " and "z: ", one per axis.
        StringBuilder stringBuilder = new StringBuilder("x: ");
        stringBuilder.append(scaledValue);
        stringBuilder.append("\ny: ");
        stringBuilder.append(scaledValue2);
        stringBuilder.append("\nz: ");
        stringBuilder.append(scaledValue3);
        activity.rotationVectorText.setText(stringBuilder.toString());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
