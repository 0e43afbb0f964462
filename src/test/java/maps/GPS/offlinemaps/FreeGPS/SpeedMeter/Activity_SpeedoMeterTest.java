/*
 * Robolectric tests for the speedometer screen, with fine and coarse location granted and the GPS
 * provider enabled. start() builds the activity and drains the main looper. fix() moves a
 * simulated GPS position north by one step and lets a second pass. trip() starts a trip, runs the
 * started GpsServices by hand and feeds three fixes, whose results the tests then read from the
 * labels, the gauge and the static meterState. Other tests cover the gauge mode icons, miles, a
 * fix without speed, the JSON saved on pause, coarse-only permission, navigation and the banner
 * fallback.
 */
package maps.GPS.offlinemaps.FreeGPS.SpeedMeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.speedometer.SpeedoConfig;
import app.speedometer.state.MeterState;
import maps.GPS.offlinemaps.FreeGPS.MainScreens.GPSToolsActivity;
import maps.GPS.offlinemaps.FreeGPS.SpeedMeter.SpeedCalculator.GpsServices;
import maps.GPS.offlinemaps.FreeGPS.GpsStatusLocationManager;
import maps.gps.offlinemaps.navigation.R;

/**
 * GpsStatusLocationManager is installed as a shadow for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GpsStatusLocationManager.class)
public class Activity_SpeedoMeterTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    /**
     * Each test gets a new instance, so latitude starts at 48.0 again and every test's fixes run
     * from there.
     */
    private double latitude = 48.0;
    /**
     * Kept as a field so a test can drive the lifecycle later, as the pause in the saved-state
     * test does.
     */
    private ActivityController<Activity_SpeedoMeter> controller;

    @Before
    public void setUp() {
        // Both permissions are granted and GPS enabled before any start(), so the activity can ask
        // for GPS updates; the coarse-only test takes fine location back before starting.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        // MobileAds.failLoads is static and is reset so the banner failure does not leak into
        // other tests.
        MobileAds.failLoads = false;
    }

    private Activity_SpeedoMeter start() {
        controller = Robolectric.buildActivity(Activity_SpeedoMeter.class).setup();
        // Draining the main looper runs the work the activity posts during setup before any
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** A GPS fix 0.001 degrees (111.2 m) north of the last one; speed in m/s, or none when negative. */
    private void fix(float speed, boolean accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        latitude += 0.001;
        location.setLatitude(latitude);
        location.setLongitude(11.0);
        // Wall-clock and elapsed-realtime stamps are set to now so the fix carries current times.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // Fixes get 5 m accuracy and a speed only when asked; fix(-1, false) sends a fix with
        // neither, which the pause test relies on.
        if (accuracy) {
            location.setAccuracy(5);
        }
        if (speed >= 0) {
            location.setSpeed(speed);
        }
        shadowOf(lm).simulateLocation(location);
        // Idling one second runs the location callback on the main looper and moves the clock, so
        // successive fixes are one second apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String text(Activity_SpeedoMeter activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void modeIconsSetTheGaugeAndAreStored() {
        Activity_SpeedoMeter activity = start();
        int[] icons = {R.id.ivWalk, R.id.ivCycle, R.id.ivBike, R.id.ivCar};
        // Index m pairs icon m with a gauge maximum and tick count: walk 30 and 11, cycle 60 and
        // 13, bike 250 and 11, car 400 and 11.
        float[] max = {30, 60, 250, 400};
        int[] ticks = {11, 13, 11, 11};
        for (int m = 0; m < 4; m++) {
            activity.findViewById(icons[m]).performClick();
            assertEquals(max[m], SpeedoConfig.maxGaugeSpeed, 0);
            assertEquals(ticks[m], activity.speedometer.tickNumber);
            // The stored SPEED_MODE is one-based, 1 for walk through 4 for car.
            assertEquals(m + 1, app.getSharedPreferences("SPEEDOMETRE", Context.MODE_PRIVATE).getInt("SPEED_MODE", 0));
            for (int other = 0; other < 4; other++) {
                // Only the clicked icon is tinted white; the other three carry the other color.
                int color = Color.parseColor(other == m ? "#ffffff" : "#03a9f4");
                assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP),
                        ((ImageView) activity.findViewById(icons[other])).getColorFilter());
            }
        }
        // maxGaugeSpeed is static, so it is cleared after choosing cycle; the 60 read after the
        // restart can then only come from the stored mode.
        activity.findViewById(R.id.ivCycle).performClick();
        SpeedoConfig.maxGaugeSpeed = 0;
        Activity_SpeedoMeter again = start();
        assertEquals(60, SpeedoConfig.maxGaugeSpeed, 0);
        assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) again.findViewById(R.id.ivCycle)).getColorFilter());
    }

    /** Starts a trip, runs its service and feeds three fixes at 10, 20 and 30 m/s, 111.2 m apart. */
    private Activity_SpeedoMeter trip() {
        Activity_SpeedoMeter activity = start();
        // meterState is static; presetting 90000 ms elapsed means the start click sets the
        // chronometer base to now minus 90 s.
        Activity_SpeedoMeter.meterState.elapsedTime = 90000;
        activity.findViewById(R.id.ivSpeedStart).performClick();
        assertEquals(SystemClock.elapsedRealtime() - 90000, activity.timeView.getBase());
        // The start click only requests the service, so the test builds it and sends one start
        // command (flags 0, start id 1) to let it take fixes.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(GpsServices.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(GpsServices.class, service).create().startCommand(0, 1);
        fix(10, true);
        fix(20, true);
        fix(30, true);
        return activity;
    }

    @Test
    public void aTripShowsMaxAverageAndDistanceInKm() {
        Activity_SpeedoMeter activity = trip();
        assertEquals(R.drawable.iv_speedo_pause, shadowOf(activity.startButton.getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, activity.resetButton.getVisibility());
        // Values trace from the three fixes: max 30 m/s × 3.6 = 108 km/h, average 72 km/h (the
        // mean of 10, 20 and 30 m/s times 3.6), and two 111.2 m steps give 222.4 m, shown as 0.22
        // km.
        assertEquals("108 KMP", text(activity, R.id.tvMaxSpeed));
        assertEquals("072 KMP", text(activity, R.id.tvAvgSpeed));
        assertEquals("0.22 KM", text(activity, R.id.tvDistance));
        assertEquals(108, activity.speedometer.speed, 0.01);

        // A second click on the same button stops the service, shows the play icon and shows the
        // reset button.
        activity.findViewById(R.id.ivSpeedStart).performClick();
        assertEquals(GpsServices.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(R.drawable.iv_speedo_play, shadowOf(activity.startButton.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.resetButton.getVisibility());

        // Reset zeroes the static distance and the labels and hides itself again.
        activity.resetButton.performClick();
        assertEquals("000KMP", text(activity, R.id.tvMaxSpeed));
        assertEquals("000km", text(activity, R.id.tvDistance));
        assertEquals(0, Activity_SpeedoMeter.meterState.distance, 0);
        assertEquals(View.INVISIBLE, activity.resetButton.getVisibility());
    }

    @Test
    public void aTripInMilesShowsMphAndMiles() {
        // The miles flag is committed to SPEEDO_METER before the trip starts, so the activity
        // reads it while being set up.
        app.getSharedPreferences("SPEEDO_METER", Context.MODE_PRIVATE).edit().putBoolean("enable_miles", true).commit();
        Activity_SpeedoMeter activity = trip();
        // The same trip in miles: 108 / 1.609 ≈ 67.1 gives 067, 72 / 1.609 ≈ 44.7 gives 045, and
        // 0.2224 / 1.609 ≈ 0.138 gives 0.14 mi.
        assertEquals("067 MPH", text(activity, R.id.tvMaxSpeed));
        assertEquals("045 MPH", text(activity, R.id.tvAvgSpeed));
        assertEquals("0.14 mi", text(activity, R.id.tvDistance));
    }

    @Test
    public void aFixWithoutSpeedPausesUntilTheNextFix() {
        Activity_SpeedoMeter activity = trip();
        // A fix with no speed and no accuracy ends the running state, stops the service, hides the
        // start button and shows the no-GPS message.
        fix(-1, false);
        assertFalse(Activity_SpeedoMeter.meterState.running);
        assertEquals(GpsServices.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(View.INVISIBLE, activity.startButton.getVisibility());
        assertEquals(app.getString(R.string.speedo_meter_no_gps), text(activity, R.id.tvGPSNotFixed));

        // The next usable fix shows the button again and clears the message; max stays 108 because
        // 5 m/s is only 18 km/h.
        fix(5, true);
        assertEquals(View.VISIBLE, activity.startButton.getVisibility());
        assertEquals("", text(activity, R.id.tvGPSNotFixed));
        assertEquals("108 KMP", text(activity, R.id.tvMaxSpeed));
    }

    @Test
    public void theTripStateIsSavedAsJsonOnPause() {
        trip();
        controller.pause();
        // On pause the state is saved as JSON under the key data in the default preferences.
        String json = PreferenceManager.getDefaultSharedPreferences(app).getString("data", "");
        MeterState saved = new Gson().fromJson(json, MeterState.class);
        assertTrue(saved.running);
        // maxSpeed is stored in m/s (30), not the 108 km/h shown on screen.
        assertEquals(30, saved.maxSpeed, 0.01);
        assertEquals(Activity_SpeedoMeter.meterState.distance, saved.distance, 0.01);
        // The text provider must not appear anywhere in the saved JSON.
        assertFalse(json.contains("provider"));
    }

    @Test
    public void withCoarseLocationOnlyTheScreenOpensAndAsksNoGpsFixes() {
        // Fine location is revoked before start, leaving only coarse.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity_SpeedoMeter activity = start();
        // Without fine location the activity must not be among the GPS update listeners, and the
        // max label stays at its zero text.
        assertFalse(shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).contains(activity));
        assertEquals("000 KMP", text(activity, R.id.tvMaxSpeed));
    }

    @Test
    public void theAlertIconOpensTheSettingsAndBackOpensTheTools() {
        Activity_SpeedoMeter activity = start();
        activity.findViewById(R.id.ivSpeedAlert).performClick();
        assertEquals(SpeedoMeterSettings.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        activity.onBackPressed();
        assertEquals(GPSToolsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedBannerFallsBackToTheFacebookBanner() {
        // With AdMob loads forced to fail, banner_container must still end up with exactly one
        // child.
        MobileAds.failLoads = true;
        Activity_SpeedoMeter activity = start();
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.banner_container)).getChildCount());
    }
}
