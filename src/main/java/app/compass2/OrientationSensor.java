/*
 * Smooths accelerometer and magnetometer readings and turns them into pitch and roll in degrees.
 * Those values are written into the SensorValue of the listener's level view, with the listener
 * treated as a Compass. Each event updates only the vector for its own sensor type, and then both
 * smoothed vectors are combined into a rotation matrix and orientation angles. Nothing is computed
 * while listener is null.
 */
package app.compass2;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.level.SensorValue;
import maps.GPS.offlinemaps.FreeGPS.Compass.Compass;

public class OrientationSensor implements SensorEventListener {
    public final SensorManager sensorManager;
    public final Sensor accelerometer;
    public final Sensor magnetometer;
    public interface OrientationListener {

    }

    /**
     * Azimuth, pitch and roll in radians, as written by SensorManager.getOrientation.
     */
    public final float[] orientation = new float[3];
    /**
     * The smoothed vectors start at zero, so early results are pulled toward zero until enough
     * readings have accumulated.
     */
    public final float[] gravity = new float[3];
    public final float[] geomagnetic = new float[3];
    /**
     * 3x3 matrices in 9-element row-major form, as getRotationMatrix expects.
     */
    public final float[] rotationMatrix = new float[9];
    public final float[] inclinationMatrix = new float[9];
    /**
     * Time in milliseconds of the last handled event. Starting at 0 lets the first event through.
     */
    public long lastUpdateTime = 0;

    public OrientationListener listener;

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (listener == null) {

        } else {
            long now = System.currentTimeMillis();
            long diff = now - this.lastUpdateTime;
            // An event in the same millisecond as the last handled one, or after the clock has
            // moved back, is dropped.
            if (diff > 0) {
                // The lock guards the vectors and matrices while they are updated and read
                // together.
                synchronized(this) {
                    // Low-pass filter on the raw sensor readings
                    if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                        // Each axis keeps about 97% of its old value. A reading of 10 on a zero
                        // vector gives about 0.3, and repeated readings of 10 climb toward 10.
                        this.gravity[0] = 0.029999971F * event.values[0] + gravity[0] * 0.97F;
                        this.gravity[1] = 0.029999971F * event.values[1] + gravity[1] * 0.97F;
                        this.gravity[2] = 0.029999971F * event.values[2] + gravity[2] * 0.97F;
                    }

                    if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                        this.geomagnetic[0] = 0.029999971F * event.values[0] + geomagnetic[0] * 0.97F;
                        this.geomagnetic[1] = 0.029999971F * event.values[1] + geomagnetic[1] * 0.97F;
                        this.geomagnetic[2] = 0.029999971F * event.values[2] + geomagnetic[2] * 0.97F;
                        if (((Compass) this.listener) == null) {
                            throw null;
                        }
                    }

                    // Both smoothed vectors are used, whichever sensor fired. The call returns
                    // false and leaves the matrices unchanged when the vectors are unusable, for
                    // example while the magnetic vector is still zero.
                    boolean success = SensorManager.getRotationMatrix(this.rotationMatrix, this.inclinationMatrix, this.gravity, this.geomagnetic);
                    if (success) {
                        SensorManager.getOrientation(this.rotationMatrix, this.orientation);
                        float azimuth = (float)Math.toDegrees((double)this.orientation[0]);
                        // Converts radians to degrees, so pi/2 becomes 90.
                        float pitch = (float)Math.toDegrees((double)this.orientation[1]);
                        float roll = (float)Math.toDegrees((double)this.orientation[2]);
                        // The listener must be a Compass, or this cast throws ClassCastException.
                        SensorValue sensorValue = ((Compass) this.listener).levelView.getSensorValue();
                        sensorValue.pitch = pitch;
                        sensorValue.roll = roll;
                    }
                }

                // The timestamp is updated only for events that passed the time check, and outside
                // the lock.
                this.lastUpdateTime = now;
            }

        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public OrientationSensor(Context context) {
        // This constructor does not register the listener.
        this.sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        this.magnetometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

    }
}
