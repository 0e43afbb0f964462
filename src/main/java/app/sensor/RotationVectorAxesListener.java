/*
 * Writes the three rotation vector components of each sensor event into the activity's
 * rotationVectorText, one line each for x, y and z. It passes 100.0 to AdUtils.roundScaled where
 * the other axis listeners in this package pass 10.0.
 */
package app.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import app.util.AdUtils;
import maps.GPS.offlinemaps.FreeGPS.Sensor.SensorActivity;

public class RotationVectorAxesListener implements SensorEventListener {

    public final SensorActivity activity;

    public RotationVectorAxesListener(SensorActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // lastX to lastZ are shared by every axis listener, so they hold whichever
        // listener fired last.
        activity.lastX = event.values[0];
        activity.lastY = event.values[1];
        activity.lastZ = event.values[2];
        // Rotation vector components are unit-less and lie between -1 and 1, unlike the values the
        // other axis listeners show.
        double scaledX = AdUtils.roundScaled(activity.lastX, 100.0, 100.0);
        double scaledY = AdUtils.roundScaled(activity.lastY, 100.0, 100.0);
        double scaledZ = AdUtils.roundScaled(activity.lastZ, 100.0, 100.0);
        // Builds "x: ", "y: " and "z: " lines in that order, separated by newlines.
        StringBuilder stringBuilder = new StringBuilder("x: ");
        stringBuilder.append(scaledX);
        stringBuilder.append("\ny: ");
        stringBuilder.append(scaledY);
        stringBuilder.append("\nz: ");
        stringBuilder.append(scaledZ);
        activity.rotationVectorText.setText(stringBuilder.toString());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
