/*
 * Robolectric tests for the sensor readout screen. Nine sensors are added to the shadow sensor
 * manager before the activity starts. One event per sensor is pushed through the manager, and the
 * matching text view is checked. After pause and stop, every listener must be gone. Two more tests
 * check the ads and the back button. A Facebook native ad must fill its container, and when
 * Facebook loads are forced to fail, an AdMob native ad view must go in the placeholder instead.
 * Back must open the GPS tools screen and finish the activity.
 */
package maps.GPS.offlinemaps.FreeGPS.Sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import maps.gps.offlinemaps.navigation.R;

@RunWith(RobolectricTestRunner.class)
public class SensorActivityTest {

    /**
     * failLoads is static, so it is set back after every test; otherwise the failure forced in the
     * ad test would carry into tests that run after it.
     */
    @After
    public void adsFill() {
        AudienceNetworkAds.failLoads = false;
    }

    @Test
    public void eachReadoutShowsItsSensorWhileResumed() {
        // types, views, values and texts are parallel arrays: index i pairs a sensor type with its
        // text view, the event values sent and the text expected. Three-axis readings are expected
        // rounded to one decimal (1.24 gives 1.2, -10.46 gives -10.5), the rotation vector to two
        // (-0.456 gives -0.46), and light and pressure as their single value (412.5).
        int[] types = {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_LINEAR_ACCELERATION, Sensor.TYPE_GRAVITY,
                Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_ORIENTATION, Sensor.TYPE_GYROSCOPE,
                Sensor.TYPE_ROTATION_VECTOR, Sensor.TYPE_LIGHT, Sensor.TYPE_PRESSURE};
        int[] views = {R.id.tv_accelerometer, R.id.tv_acceleration, R.id.tv_gravity, R.id.tv_magnetic_field,
                R.id.tv_orientation, R.id.tv_gyroscope, R.id.tv_rotation_vector, R.id.tv_light, R.id.tv_pressure};
        float[][] values = {{1.24f, -9.81f, 0.3f}, {0.26f, 0f, -2f}, {0f, 9.78f, 0.9f}, {22.5f, -5.04f, -40f},
                {180.2f, -10.46f, 3f}, {0.12f, 0f, -1.5f}, {0.123f, -0.456f, 0.5f}, {412.5f}, {1013.25f}};
        String[] texts = {"x: 1.2\ny: -9.8\nz: 0.3", "x: 0.3\ny: 0.0\nz: -2.0", "x: 0.0\ny: 9.8\nz: 0.9",
                "x: 22.5\ny: -5.0\nz: -40.0", "x: 180.2\ny: -10.5\nz: 3.0", "x: 0.1\ny: 0.0\nz: -1.5",
                "x: 0.12\ny: -0.46\nz: 0.5", "412.5", "1013.25"};
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE));
        // The sensors are added before setup so the activity can find all nine when it registers
        // its listeners while being set up.
        Sensor[] sensor = new Sensor[types.length];
        for (int i = 0; i < types.length; i++) {
            sensor[i] = ShadowSensor.newInstance(types[i]);
            sensors.addSensor(sensor[i]);
        }
        ActivityController<SensorActivity> controller = Robolectric.buildActivity(SensorActivity.class).setup();
        SensorActivity activity = controller.get();
        // One listener entry per sensor shows the activity registered for all nine types, not just
        // some of them.
        assertEquals(types.length, sensors.getListeners().size());

        for (int i = 0; i < types.length; i++) {
            // The event is sent only to listeners of sensor[i], so each pass changes one readout
            // and the assertion checks that view alone.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensor[i]).setValues(values[i]).build(), sensor[i]);
            assertEquals(texts[i], ((TextView) activity.findViewById(views[i])).getText().toString());
        }

        // Once paused and stopped the activity must hold no sensor listener, so none are left
        // registered in the background.
        controller.pause().stop();
        assertTrue(sensors.getListeners().isEmpty());
    }

    @Test
    public void facebookAdFillsItsContainerAndFailureFallsBackToAdMob() {
        // With ads loading normally, the Facebook ad takes the one child of native_ad_container
        // and fl_adplaceholder stays empty.
        SensorActivity filled = Robolectric.buildActivity(SensorActivity.class).setup().get();
        assertEquals(1, ((ViewGroup) filled.findViewById(R.id.native_ad_container)).getChildCount());
        assertEquals(0, ((ViewGroup) filled.findViewById(R.id.fl_adplaceholder)).getChildCount());

        // A fresh activity is built after setting the flag, because the ad is requested while the
        // activity is set up.
        AudienceNetworkAds.failLoads = true;
        SensorActivity fallback = Robolectric.buildActivity(SensorActivity.class).setup().get();
        assertEquals(0, ((ViewGroup) fallback.findViewById(R.id.native_ad_container)).getChildCount());
        ViewGroup placeholder = fallback.findViewById(R.id.fl_adplaceholder);
        assertTrue(placeholder.getChildAt(0) instanceof UnifiedNativeAdView);
    }

    @Test
    public void backOpensGpsTools() {
        SensorActivity activity = Robolectric.buildActivity(SensorActivity.class).setup().get();
        activity.onBackPressed();
        // The screen is compared by its class name as a string, so moving or renaming
        // GPSToolsActivity means changing this text too.
        assertEquals("maps.GPS.offlinemaps.FreeGPS.MainScreens.GPSToolsActivity",
                shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
