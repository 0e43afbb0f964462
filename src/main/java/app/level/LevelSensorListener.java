/*
 * Converts each accelerometer event into X and Y tilt angles for the level screen. The raw values
 * go into LevelMeterActivity's static fields and are rounded through AdUtils.roundScaled. They are
 * then turned into angles in degrees, rounded again, and written to the activity's tilt fields and
 * axis labels.
 */
package app.level;

import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.widget.TextView;

import app.util.AdUtils;
import maps.GPS.offlinemaps.FreeGPS.LevelMeter.LevelMeterActivity;
import maps.gps.offlinemaps.navigation.R;

public class LevelSensorListener implements SensorEventListener {
	public final LevelMeterActivity activity;

	public LevelSensorListener(LevelMeterActivity levelMeterActivity) {
		this.activity = levelMeterActivity;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// The three event values are the x, y and z acceleration.
		LevelMeterActivity.accelerationX = event.values[0];
		LevelMeterActivity.accelerationY = event.values[1];
		LevelMeterActivity.accelerationZ = event.values[2];
		double roundedX = AdUtils.roundScaled(LevelMeterActivity.accelerationX, 10, 10);
		double roundedY = AdUtils.roundScaled(LevelMeterActivity.accelerationY, 10, 10);
		double roundedZ = AdUtils.roundScaled(LevelMeterActivity.accelerationZ, 10, 10);

		// Each tilt is the angle between one axis and the plane of the other two. With rounded
		// values of (0, 0, 9.8), lying flat, the result is 0 degrees. With (9.8, 0, 0), standing
		// on edge, it is the atan of infinity, which is 90 degrees. If all three rounded values
		// are zero, the result is NaN.
		activity.tiltX = Math.atan(roundedX/Math.sqrt(Math.pow(roundedY, 2) +
				Math.pow(roundedZ, 2)));
		activity.tiltY = Math.atan(roundedY/Math.sqrt(Math.pow(roundedX, 2) +
				Math.pow(roundedZ, 2)));
		activity.tiltX = activity.tiltX * (180/Math.PI);
		activity.tiltY = activity.tiltY * (180/Math.PI);
		activity.roundedTiltX = AdUtils.roundScaled(activity.tiltX, 10, 10);
		activity.roundedTiltY = AdUtils.roundScaled(activity.tiltY, 10, 10);
		activity.xAxisValueView.setText(new StringBuilder("X = ").append(activity.roundedTiltX).append("\u00b0").toString());
		activity.yAxisValueView.setText(new StringBuilder("Y = ").append(activity.roundedTiltY).append("\u00b0").toString());
		// The font is loaded from assets and set on both axis labels on every event.
		activity.typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/BRLNSR.TTF");
		((TextView)activity.findViewById(R.id.value_x_axis)).setTypeface(activity.typeface);
		((TextView)activity.findViewById(R.id.value_y_axis)).setTypeface(activity.typeface);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}
}
