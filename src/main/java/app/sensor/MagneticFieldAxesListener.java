/*
 * Writes the three axis values of each sensor event into the activity's magneticFieldText, one
 * line each for x, y and z. The values first go into the activity's lastX, lastY and lastZ, which
 * the other axis listeners overwrite too, and are then passed through AdUtils.roundScaled with
 * 10.0.
 */
package app.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import app.util.AdUtils;
import maps.GPS.offlinemaps.FreeGPS.Sensor.SensorActivity;

public class MagneticFieldAxesListener implements SensorEventListener {

    public final SensorActivity activity;

    public MagneticFieldAxesListener(SensorActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // Reads values[0] to values[2], so the sensor must report at least three values per event.
        activity.lastX = event.values[0];
        activity.lastY = event.values[1];
        activity.lastZ = event.values[2];
        double scaledX = AdUtils.roundScaled(activity.lastX, 10.0, 10.0);
        double scaledY = AdUtils.roundScaled(activity.lastY, 10.0, 10.0);
        double scaledZ = AdUtils.roundScaled(activity.lastZ, 10.0, 10.0);
        // Builds "x: ", "y: " and "z: " lines in that order, separated by newlines.
        StringBuilder stringBuilder = new StringBuilder("x: ");
        stringBuilder.append(scaledX);
        stringBuilder.append("\ny: ");
        stringBuilder.append(scaledY);
        stringBuilder.append("\nz: ");
        stringBuilder.append(scaledZ);
        activity.magneticFieldText.setText(stringBuilder.toString());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
