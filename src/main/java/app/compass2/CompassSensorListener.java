/*
 * Turns accelerometer and magnetometer events into a compass heading and shows it. Each event
 * updates a low-pass filtered copy of its sensor's vector. Whenever the two filtered vectors yield
 * a rotation matrix, the azimuth is recomputed and the arrow image is animated to it, starting
 * from lastAngle. After every event the degree text and the compass-point label are rewritten from
 * azimuth, so they keep showing the last good heading when no matrix can be built. Changes in
 * magnetometer accuracy recolour a separate label.
 */
package app.compass2;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import maps.gps.offlinemaps.navigation.R;

public class CompassSensorListener implements SensorEventListener {
	
	/**
	 * Filtered sensor vectors. They start at zero, so readings ramp up over the first events
	 * rather than jumping.
	 */
	public final float[] smoothedAccel = {0,0,0};
    public final float[] smoothedMagnetic = {0,0,0};

    public final float[] orientation = {0,0,0};

    public final float[] rotationMatrix = new float[9];
    public final float[] inclinationMatrix = new float[9];

    /**
     * Rotation the arrow was last animated to, which is the negated azimuth.
     */
    public float lastAngle = 0;
	public String headingLabel;
	
	public float azimuth = 0;
    public final ImageView arrowView;
    public final TextView degreesView;
    public final TextView magneticView;
    public final TextView headingView;
    public final TextView accuracyView;
    public Context context;

	
	public CompassSensorListener(Context context, SensorManager sensorManager, ImageView arrowView, TextView degreesView, TextView magneticView, TextView headingView, TextView accuracyView) {

        this.arrowView = arrowView;
        this.degreesView = degreesView;
        this.magneticView = magneticView;
        this.headingView = headingView;
        this.accuracyView = accuracyView;
        this.context = context;
    }
	
	/**
	 * Only magnetometer accuracy is shown. Other sensors, and statuses other than low, medium and
	 * high, leave the label as it is.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {


        switch(sensor.getType()) {

        case Sensor.TYPE_MAGNETIC_FIELD:
            switch (accuracy){

        case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
        	 Log.d("ACCURACY", "LOW");
        	 accuracyView.setText(context.getResources().getString(R.string.compass_accuracy_low));
        	 accuracyView.setTextColor(Color.RED);
                break;
        case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
       	    Log.d("ACCURACY", "MEDIUM");
       	    accuracyView.setText(context.getResources().getString(R.string.compass_accuracy_medium));
       	    accuracyView.setTextColor(Color.YELLOW);
            break;
        case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
        	Log.d("ACCURACY", "HIGH");
        	accuracyView.setText(context.getResources().getString(R.string.compass_accuracy_high));
        	accuracyView.setTextColor(Color.GREEN);
            break;
        default:
            return;
        }
        break;
        }
	    }



	@Override
	public void onSensorChanged(SensorEvent event) {

        switch(event.sensor.getType()) {

       case Sensor.TYPE_ACCELEROMETER:

           // Exponential smoothing that keeps 97% of the old value. With a steady reading of 9.8
           // starting from zero, the first event gives about 0.29, and about 23 events pass before
           // half of 9.8 is reached.
           smoothedAccel[0] = 0.97f * smoothedAccel[0] + (1 - 0.97f) * event.values[0];
           smoothedAccel[1] = 0.97f * smoothedAccel[1] + (1 - 0.97f) * event.values[1];
           smoothedAccel[2] = 0.97f * smoothedAccel[2] + (1 - 0.97f) * event.values[2];
           break;

       case Sensor.TYPE_MAGNETIC_FIELD:

           smoothedMagnetic[0] = 0.97f * smoothedMagnetic[0] + (1 - 0.97f) * event.values[0];
           smoothedMagnetic[1] = 0.97f * smoothedMagnetic[1] + (1 - 0.97f) * event.values[1];
           smoothedMagnetic[2] = 0.97f * smoothedMagnetic[2] + (1 - 0.97f) * event.values[2];

           // Shows the strength of the whole field vector (x, y and z), rounded, in microtesla.
           magneticView.setText(String.valueOf(Math.round(Math.sqrt(smoothedMagnetic[0] * smoothedMagnetic[0]
                   + smoothedMagnetic[1] * smoothedMagnetic[1] + smoothedMagnetic[2] * smoothedMagnetic[2]))) + " \u03BCT");
           break;

       }

        //Create rotation matrix
        if(smoothedAccel != null && smoothedMagnetic != null &&
                SensorManager.getRotationMatrix(rotationMatrix,
                    inclinationMatrix, smoothedAccel, smoothedMagnetic)) {
            // Reached only when getRotationMatrix succeeds, which it does not near free fall.
            // Otherwise azimuth and the arrow keep their last values.
            SensorManager.getOrientation(rotationMatrix, orientation);
            azimuth = (float) Math.toDegrees(orientation[0]);
            // getOrientation gives azimuth in radians from -pi to pi. Adding 360 and taking the
            // remainder maps it into 0 up to 360, so -90 becomes 270.
            azimuth = (azimuth + 360) % 360;

            // Create a rotation animation turning opposite to the heading. When the heading crosses
            // north, say from 359 to 1, it starts from the same angle one turn nearer (-359 is
            // drawn as 1), so the arrow turns two degrees instead of almost a full turn.
            float from = lastAngle + (lastAngle + azimuth > 180 ? -360 : lastAngle + azimuth < -180 ? 360 : 0);
            // The arrow turns to -azimuth around its own centre (0.5 of width and height), so the
            // image turns against the device's heading.
            RotateAnimation rotation = new RotateAnimation(from, -azimuth, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // how long the animation will take place
            rotation.setDuration(500);
            // keep the final rotation after the animation ends
            rotation.setFillAfter(true);
            // Start the animation
            arrowView.startAnimation(rotation);
            // Stored negated so the next animation starts where this one ended.
            lastAngle = -azimuth;
        }

        // Eight 45-degree sectors, each centred on a compass point. North wraps past zero,
        // covering 338 and above or below 23. For example, 100 falls in 68 to 113 and gives east.
        if(azimuth >= 338 || azimuth <23) {
            headingLabel = context.getResources().getString(R.string.compass_heading_n);
        } else if(azimuth >= 23 && azimuth < 68) {
            headingLabel = context.getResources().getString(R.string.compass_heading_ne);
        } else if(azimuth >= 68 && azimuth < 113) {
            headingLabel =  context.getResources().getString(R.string.compass_heading_e);
        } else if(azimuth >= 113 && azimuth <158) {
            headingLabel =  context.getResources().getString(R.string.compass_heading_se);
        } else if(azimuth >= 158 && azimuth <203) {
            headingLabel =  context.getResources().getString(R.string.compass_heading_s);
        } else if(azimuth >= 203 && azimuth <248) {
            headingLabel =  context.getResources().getString(R.string.compass_heading_sw);
        } else if(azimuth >= 248 && azimuth <293) {
            headingLabel =  context.getResources().getString(R.string.compass_heading_w);
        } else if(azimuth >= 293 && azimuth <338) {
            headingLabel =  context.getResources().getString(R.string.compass_heading_nw);
        }

        // Rounded to whole degrees, so 359.6 shows as 360.
        degreesView.setText(Math.round(azimuth) + "\u00b0");
        headingView.setText(headingLabel);

    }}
