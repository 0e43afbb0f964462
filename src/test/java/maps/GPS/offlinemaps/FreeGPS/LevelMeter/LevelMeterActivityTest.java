/*
 * Robolectric tests for the level meter screen. Without a compass sensor, the screen must show one
 * dialog whose OK button opens the GPS tools screen and finishes. With both sensors registered, it
 * must turn accelerometer and magnetic readings into a bubble position and axis texts. It must
 * also put a native ad view in its ad slot and go back to GPS tools. Readings reach the activity
 * through the shadow sensor manager via send, which also moves both clocks forward between events.
 */
package maps.GPS.offlinemaps.FreeGPS.LevelMeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;

import app.level.SensorValue;
import maps.gps.offlinemaps.navigation.R;

@RunWith(RobolectricTestRunner.class)
public class LevelMeterActivityTest {

    /**
     * Fully qualified name of the screen that OK and back must open. It is compared with the class
     * name of the started intent's component.
     */
    private static final String GPS_TOOLS = "maps.GPS.offlinemaps.FreeGPS.MainScreens.GPSToolsActivity";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void withoutCompassOneDialogWhoseOkOpensGpsTools() {
        // Reporting no compass feature is what makes the activity show the dialog instead of the
        // level.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, false);
        LevelMeterActivity activity = Robolectric.buildActivity(LevelMeterActivity.class).setup().get();

        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets whatever the click posted run before the started intent and
        // the finishing state are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GPS_TOOLS, shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withCompassTiltTextsAndBubbleFollowTheSensors() throws InterruptedException {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, true);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Both sensors are added before the activity is built, so they exist when it registers its
        // listeners during setup.
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetic);
        LevelMeterActivity activity = Robolectric.buildActivity(LevelMeterActivity.class).setup().get();
        // With the compass feature reported, the dialog from the first test must not appear.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // gravity tilted 30 degrees about each axis: pitch -30, roll 30
        for (int i = 0; i < 40; i++) {
            send(sensors, accelerometer, -3.4641f, 4f, 6f);
            send(sensors, magnetic, 0f, 20f, -40f);
        }
        // The bubble is read only after forty pairs of readings, and pitch and roll are checked to
        // within half a degree, not exactly.
        SensorValue bubble = activity.levelView.getSensorValue();
        assertEquals(-30f, bubble.pitch, 0.5f);
        assertEquals(30f, bubble.roll, 0.5f);

        // A single reading with y at zero and x equal to z must give exactly 45.0 degrees about X
        // and 0.0 about Y. Both are shown with one decimal and a degree sign.
        send(sensors, accelerometer, 5f, 0f, 5f);
        assertEquals("X = 45.0\u00b0", ((TextView) activity.findViewById(R.id.value_x_axis)).getText().toString());
        assertEquals("Y = 0.0\u00b0", ((TextView) activity.findViewById(R.id.value_y_axis)).getText().toString());
    }

    @Test
    public void nativeAdAndBackToGpsTools() {
        LevelMeterActivity activity = Robolectric.buildActivity(LevelMeterActivity.class).setup().get();
        ViewGroup placeholder = activity.findViewById(R.id.fl_adplaceholder);
        // After setup, the native ad view must be the first child of the ad placeholder.
        assertTrue(placeholder.getChildAt(0) instanceof UnifiedNativeAdView);

        activity.onBackPressed();
        assertEquals(GPS_TOOLS, shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Delivers one event with the given values to every listener registered for the sensor, then
     * advances time so the next event is not dropped.
     */
    private static void send(ShadowSensorManager sensors, Sensor sensor, float... values) throws InterruptedException {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(values).build(), sensor);
        // the orientation listener drops events within the same millisecond of the wall clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2));
        // The looper clock and the real clock are both moved forward by two milliseconds, so the
        // next event lands in a later millisecond whichever clock is read.
        Thread.sleep(2);
    }
}
