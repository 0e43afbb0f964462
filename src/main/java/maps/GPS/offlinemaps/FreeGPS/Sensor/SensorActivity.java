/*
 * Shows live readings from nine device sensors in text views, together with a Facebook native ad
 * and an AdMob native-ad loader. onCreate creates each listener once and keeps it in a field, each
 * one receiving this activity. onResume registers every listener with its default sensor at the
 * normal rate, and onPause unregisters the same instances, so the sensors run only while the
 * screen is in the foreground. loadNativeAd is static and takes the activity whose listeners
 * receive the AdMob ad.
 */
package maps.GPS.offlinemaps.FreeGPS.Sensor;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AdUtils;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;

import app.sensor.RotationVectorAxesListener;
import app.sensor.NativeAdLoadListener;
import app.sensor.AdMobNativeAdListener;
import app.sensor.AdMobAdListener;
import app.sensor.AccelerometerAxesListener;
import app.sensor.LinearAccelerationAxesListener;
import app.sensor.GravityAxesListener;
import app.sensor.MagneticFieldAxesListener;
import app.sensor.OrientationAxesListener;
import app.sensor.GyroscopeListener;
import app.sensor.LightListener;
import app.sensor.PressureListener;

import maps.GPS.offlinemaps.FreeGPS.MainScreens.GPSToolsActivity;
import maps.gps.offlinemaps.navigation.R;

public class SensorActivity extends AppCompatActivity {

    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout nativeAdView, adPriceSourceLayout;

    public TextView accelerometerText, accelerationText, gravityText, orientationText, magneticFieldText, gyroscopeText, rotationVectorText, lightText, pressureText;
    public SensorManager sensorManager;
    public SensorEventListener accelerometerListener, linearAccelerationListener, gravityListener, orientationListener, magneticFieldListener, lightListener, gyroscopeListener, pressureListener, rotationVectorListener;
    public float lastX, lastY, lastZ;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensor_constraint);

        ////////////////////////////////////////////////////////////////////////////////////// FACEBOOK
        //Facebook NativeAd
        nativeAd = new NativeAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        // Load results go to NativeAdLoadListener, which receives this activity.
        nativeAd.setAdListener(new NativeAdLoadListener(this));
        nativeAd.loadAd();

        accelerometerText = findViewById(R.id.tv_accelerometer);
        gravityText = findViewById(R.id.tv_gravity);
        accelerationText = findViewById(R.id.tv_acceleration);
        lightText = findViewById(R.id.tv_light);
        gyroscopeText = findViewById(R.id.tv_gyroscope);
        orientationText = findViewById(R.id.tv_orientation);
        magneticFieldText = findViewById(R.id.tv_magnetic_field);
        pressureText = findViewById(R.id.tv_pressure);
        rotationVectorText = findViewById(R.id.tv_rotation_vector);

        // A TextView set to marquee ellipsizing scrolls only while it is selected, so each label
        // is selected once here.
        findViewById(R.id.tv_sensors_acceleration).setSelected(true);
        findViewById(R.id.tv_sensors_gravity).setSelected(true);
        findViewById(R.id.tv_sensors_accelerometer).setSelected(true);
        findViewById(R.id.tv_sensors_light).setSelected(true);
        findViewById(R.id.tv_sensors_gyroscope).setSelected(true);
        findViewById(R.id.tv_sensors_orientation).setSelected(true);
        findViewById(R.id.tv_sensors_mag_field).setSelected(true);
        findViewById(R.id.tv_sensors_pressure).setSelected(true);
        findViewById(R.id.tv_sensors_rotation_vector).setSelected(true);

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        // Sensors Listeners
        accelerometerListener = new AccelerometerAxesListener(this);
        linearAccelerationListener = new LinearAccelerationAxesListener(this);
        gravityListener = new GravityAxesListener(this);
        magneticFieldListener = new MagneticFieldAxesListener(this);
        orientationListener = new OrientationAxesListener(this);
        gyroscopeListener = new GyroscopeListener(this);
        lightListener = new LightListener(this);
        pressureListener = new PressureListener(this);
        rotationVectorListener = new RotationVectorAxesListener(this);
    }

    @Override
    public void onBackPressed() {
        Intent goBack = new Intent(getApplicationContext(), GPSToolsActivity.class);
        startActivity(goBack);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // getDefaultSensor returns null on a device without that sensor; registering with a null
        // sensor returns false and registers nothing, so that reading is simply not updated.
        sensorManager.registerListener(accelerometerListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(linearAccelerationListener, sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(gravityListener, sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(magneticFieldListener, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(orientationListener, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(gyroscopeListener, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(lightListener, sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(pressureListener, sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(rotationVectorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        // Pairs with onResume. unregisterListener(listener) detaches the listener from all of its
        // sensors. This runs before super.onPause().
        sensorManager.unregisterListener(accelerometerListener);
        sensorManager.unregisterListener(linearAccelerationListener);
        sensorManager.unregisterListener(gravityListener);
        sensorManager.unregisterListener(magneticFieldListener);
        sensorManager.unregisterListener(orientationListener);
        sensorManager.unregisterListener(gyroscopeListener);
        sensorManager.unregisterListener(lightListener);
        sensorManager.unregisterListener(pressureListener);
        sensorManager.unregisterListener(rotationVectorListener);
        super.onPause();
    }

    public static void loadNativeAd(final SensorActivity activity) {
        // The builder is tied to the passed activity, not to an instance held by this class.
        AdLoader.Builder builder = new AdLoader.Builder(activity, "YOUR_ADMOB_NATIVE_AD_UNIT_ID");
        // Each loaded unified native ad is delivered to AdMobNativeAdListener.
        builder.forUnifiedNativeAd(new AdMobNativeAdListener(activity));
        // Default video options, passed on through the native ad options.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);
        // Load failures and other ad events go to AdMobAdListener; the load request is sent
        // through AdUtils.loadAd.
        AdLoader adLoader = builder.withAdListener(new AdMobAdListener(activity)).build();
        AdUtils.loadAd(adLoader);
    }
}
