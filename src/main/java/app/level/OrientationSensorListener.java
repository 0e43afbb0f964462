/*
 * Derives pitch and roll from filtered accelerometer and magnetometer vectors and writes them into
 * the level view's SensorValue. The constructor looks up the sensor service and the default
 * sensors. An event is handled only once callback is set and enough time has passed. It updates
 * the filtered vector for its sensor inside a lock on this listener. When a rotation matrix can be
 * built, the orientation is converted to degrees.
 */
package app.level;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import maps.GPS.offlinemaps.FreeGPS.LevelMeter.LevelMeterActivity;

public class OrientationSensorListener implements SensorEventListener {

    public SensorManager sensorManager;
    /**
     * getDefaultSensor returns null on a device without that sensor.
     */
    public Sensor accelerometer, magnetometer;
    public final float[] orientation = new float[3];
    public float[] smoothedAccel = new float[3];
    public float[] smoothedMagnetic = new float[3];

    public SensorCallback callback;
    /**
     * Minimum gap between handled events, in milliseconds. At 0, an event in the same millisecond
     * as the last handled one is still dropped, because the gap must exceed the interval.
     */
    public int intervalMs = 0;
    public long lastUpdate = 0;

    public float[] rotationMatrix = new float[9];
    public float[] inclinationMatrix = new float[9];


    // Implemented by the level screen that receives the pitch and roll values
    public interface SensorCallback {
    }

    public OrientationSensorListener(Context context) {
        super();
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Events are ignored until callback is set. It must be a LevelMeterActivity, because it
        // is cast to one below.
        if (callback == null) {
            return;
        }

        long curTime = System.currentTimeMillis();

        if ((curTime - lastUpdate) > intervalMs) {

            synchronized (this) {

                // Smooth the acceleration vector
                if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    // Same smoothing as the compass: each event moves 3% of the way towards the
                    // new reading.
                    smoothedAccel[0] = 0.97f * smoothedAccel[0] + (1 - 0.97f) * sensorEvent.values[0];
                    smoothedAccel[1] = 0.97f * smoothedAccel[1] + (1 - 0.97f) * sensorEvent.values[1];
                    smoothedAccel[2] = 0.97f * smoothedAccel[2] + (1 - 0.97f) * sensorEvent.values[2];

                }

                // Smooth the magnetic field vector
                if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                    smoothedMagnetic[0] = 0.97f * smoothedMagnetic[0] + (1 - 0.97f) * sensorEvent.values[0];
                    smoothedMagnetic[1] = 0.97f * smoothedMagnetic[1] + (1 - 0.97f) * sensorEvent.values[1];
                    smoothedMagnetic[2] = 0.97f * smoothedMagnetic[2] + (1 - 0.97f) * sensorEvent.values[2];

                }

                if (SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, smoothedAccel, smoothedMagnetic)) {

                    SensorManager.getOrientation(rotationMatrix, orientation);

                    float azimuth = (float) Math.toDegrees(orientation[0]);
                    float pitch = (float) Math.toDegrees(orientation[1]);
                    float roll = (float) Math.toDegrees(orientation[2]);

                    // Writes into the SensorValue that the level view returns, not into the
                    // callback itself.
                    SensorValue sensorValue = ((LevelMeterActivity) callback).levelView.getSensorValue();
                    sensorValue.pitch = pitch;
                    sensorValue.roll = roll;
                }
            }

            // Set after every handled event, even one where no matrix could be built.
            lastUpdate = curTime;
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
