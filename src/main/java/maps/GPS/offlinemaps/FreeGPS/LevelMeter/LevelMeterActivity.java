/*
 * Hosts the level screen. On create it requests a native ad and then checks the device for the
 * compass feature. Without the feature it shows a dialog whose OK button goes to GPSToolsActivity.
 * With it, the activity finds its views and builds a LevelSensorListener and an
 * OrientationSensorListener that calls back into this activity. The orientation listener is
 * registered on the accelerometer and magnetometer in onStart and unregistered in onStop. The
 * level listener is registered in onResume and also removed in onStop. Each lifecycle method
 * repeats the feature check, so none of them touch the sensor fields that stay null on unsupported
 * devices.
 */
package maps.GPS.offlinemaps.FreeGPS.LevelMeter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;

import app.util.AdUtils;

import app.level.AdLoadListener;
import app.level.LevelSensorListener;
import app.level.NativeAdLoadedListener;
import app.level.OrientationSensorListener;

import maps.GPS.offlinemaps.FreeGPS.MainScreens.GPSToolsActivity;
import maps.gps.offlinemaps.navigation.R;

public class LevelMeterActivity  extends AppCompatActivity implements OrientationSensorListener.SensorCallback {

    public AccelerometerView levelView;
    public SensorEventListener sensorListener;
    public SensorManager sensorManager;
    public OrientationSensorListener orientationSensor;
    public Typeface typeface;


    /**
     * The text used to render the current value of the x-axis.
     */
    public TextView xAxisValueView;

    /**
     * The text used to render the current value of the y-axis.
     */
    public TextView yAxisValueView;
    public Context context=this;
    public double tiltX;
    public double roundedTiltY;
    public double roundedTiltX;
    public double tiltY;
    /**
     * These are static, so they are shared by every instance of the activity and outlive any one
     * of them.
     */
    public static float accelerationX;
    public static float accelerationY;
    public static float accelerationZ;
    public LinearLayout adPriceSourceLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_meter);
        // The ad is requested before the feature check, so it loads whether or not the device is
        // supported.
        AdLoader.Builder builder=  new AdLoader.Builder(LevelMeterActivity.this , "ca-app-pub-0000000000000000/0000000000");
        // The listener gets this activity so the loaded ad can be shown in its layout.
        builder.forUnifiedNativeAd(new NativeAdLoadedListener(LevelMeterActivity.this));
        VideoOptions videoOption = new VideoOptions.Builder().build();
        NativeAdOptions options = new NativeAdOptions.Builder().setVideoOptions(videoOption).build();
        builder.withNativeAdOptions(options);
        AdLoader adLoader=builder.withAdListener(new AdLoadListener(this)).build();
        AdUtils.loadAd(adLoader);
        PackageManager packageManager = context.getPackageManager();
        boolean hasCompass = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS);
        // On this branch sensorManager, orientationSensor, sensorListener and the views all stay
        // null.
        if (!hasCompass) {

            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            String title = getResources().getString(R.string.app_name);
            alert.setTitle(title);

            String message = getResources().getString(R.string.level_device_not_supported);
            alert.setMessage(message);

            alert.setPositiveButton(getResources().getString(R.string.compass_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(getApplicationContext(), GPSToolsActivity.class));
                            // Finishing keeps this screen off the back stack after leaving it.
                            finish();
                        }
                    });
            alert.create().show();
        } else {
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            // The orientation listener carries its own SensorManager, accelerometer and
            // magnetometer references, which onStart and onStop use directly.
            orientationSensor = new OrientationSensorListener(getApplicationContext());
            // Sensor updates from the orientation listener are delivered to this activity through
            // the callback.
            orientationSensor.callback = this;
            xAxisValueView = this.findViewById(R.id.value_x_axis);
            yAxisValueView = this.findViewById(R.id.value_y_axis);
            levelView = this.findViewById(R.id.accelerometeView);
            // Registered on the accelerometer in onResume.
            sensorListener = new LevelSensorListener(LevelMeterActivity.this);
        }


    }


    @Override
    public void onStart() {
        super.onStart();
        PackageManager packageManager = context.getPackageManager();
        boolean hasCompass = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS);
        if (hasCompass) {
            // Guards against onStart running when onCreate did not finish building the listener.
            if (orientationSensor != null) {
                // These registrations are paired with the unregistration in onStop.
                orientationSensor.sensorManager.registerListener(orientationSensor, orientationSensor.accelerometer, SensorManager.SENSOR_DELAY_FASTEST);
                orientationSensor.sensorManager.registerListener(orientationSensor, orientationSensor.magnetometer, SensorManager.SENSOR_DELAY_FASTEST);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        PackageManager packageManager = context.getPackageManager();
        boolean hasCompass = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS);
        if (hasCompass) {
            // Unregistering with only the listener removes every sensor it was registered on, here
            // the accelerometer added in onResume.
            sensorManager.unregisterListener(sensorListener);
            if (orientationSensor != null) {
                // Unregistering without a sensor removes the listener from both the accelerometer
                // and the magnetometer.
                orientationSensor.sensorManager.unregisterListener(orientationSensor);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes to GPSToolsActivity and finishes this screen, instead of using the
        // default back behaviour.
        startActivity(new Intent(getApplicationContext(), GPSToolsActivity.class));
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        PackageManager packageManager = context.getPackageManager();
        boolean hasCompass = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS);
        if (hasCompass) {
            // The level listener uses the normal delay, while the orientation listener is
            // registered at the fastest rate.
            sensorManager.registerListener(sensorListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

}
