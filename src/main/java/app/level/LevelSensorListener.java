package app.level;

import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.widget.TextView;

import app.util.AdUtils;
import maps.GPS.offlinemaps.FreeGPS.LevelMeter.LevelMeterActivity;
import maps.gps.offlinemaps.navigation.R;

/**
 * Turns each sensor event into X and Y tilt angles in degrees and shows them on the level screen.
 */
public class LevelSensorListener implements SensorEventListener {
	public final LevelMeterActivity activity;

	public LevelSensorListener(LevelMeterActivity levelMeterActivity) {
		this.activity = levelMeterActivity;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// The three event values go into the activity's azimuth, pitch and roll statics, but below
		// they are used as x, y and z acceleration.
		LevelMeterActivity.azimuth = event.values[0];
		LevelMeterActivity.pitch = event.values[1];
		LevelMeterActivity.roll = event.values[2];
		double accelerationX = AdUtils.roundScaled(LevelMeterActivity.azimuth, 10, 10);
		double accelerationY = AdUtils.roundScaled(LevelMeterActivity.pitch, 10, 10);
		double accelerationZ = AdUtils.roundScaled(LevelMeterActivity.roll, 10, 10);

		// Tilt of an axis against gravity is atan(x / sqrt(y² + z²)). With x = 5, y = 0 and z =
		// 8.66, that is atan(0.577), or 30°. If y and z are both 0, the ratio is infinite and the
		// angle is ±90°.
		activity.previousAzimuth = Math.atan(accelerationX/Math.sqrt(Math.pow(accelerationY, 2) +
				Math.pow(accelerationZ, 2)));
		activity.previousPitch = Math.atan(accelerationY/Math.sqrt(Math.pow(accelerationX, 2) +
				Math.pow(accelerationZ, 2)));
		activity.previousAzimuth = activity.previousAzimuth * (180/Math.PI);
		activity.previousPitch = activity.previousPitch * (180/Math.PI);
		activity.previousRoll = AdUtils.roundScaled(activity.previousAzimuth, 10, 10);
		activity.previousTilt = AdUtils.roundScaled(activity.previousPitch, 10, 10);
		activity.xAxisValueView.setText(AdUtils.newBuilder("X = ").append(activity.previousRoll).append("\u00b0").toString());
		activity.yAxisValueView.setText(AdUtils.newBuilder("Y = ").append(activity.previousTilt).append("\u00b0").toString());
		activity.typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/BRLNSR.TTF");
		((TextView)activity.findViewById(R.id.value_x_axis)).setTypeface(activity.typeface);
		((TextView)activity.findViewById(R.id.value_y_axis)).setTypeface(activity.typeface);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int i) {

	}
}
