/*
 * Runs the Compass screen under Robolectric with simulated sensors, a camera, location,
 * connectivity and system features. The sensors are one accelerometer and one magnetometer, and
 * the camera has id 0. The tests check each part the screen combines: heading and accuracy
 * readouts, the level bubble, and the clock thread. They also check the torch on both camera
 * paths, the colour choice, the satellite map and address panel, the no-compass and no-flash
 * dialogs, and the ad banner fallback. Every test builds the screen through start(), which sets
 * the compass and flash features first. Static state such as Compass.color and
 * MobileAds.failLoads, and the COMPASS preferences within a test, outlive a single screen; some
 * tests rely on that and others reset it.
 */
package maps.GPS.offlinemaps.FreeGPS.Compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.maps.GoogleMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import app.compass2.CompassSensorListener;
import app.compass2.CompassState;
import app.level.SensorValue;
import maps.GPS.offlinemaps.FreeGPS.LevelMeter.AccelerometerView;
import maps.GPS.offlinemaps.FreeGPS.LevelMeter.LevelMeterActivity;
import maps.GPS.offlinemaps.FreeGPS.PlacesGeocoder;
import maps.gps.offlinemaps.navigation.R;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Sensor accel, magnet;
    private ActivityController<Compass> controller;

    /**
     * Runs before each test: one accelerometer and one magnetic sensor are added and kept in
     * fields so feed() can send events for them, and camera 0 is registered so the torch tests
     * have a camera to switch.
     */
    @Before
    public void sensors() {
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        magnet = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(accel);
        sensors.addSensor(magnet);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
    }

    /**
     * MobileAds.failLoads is static, so it is set back to false after each test and a failing
     * setting from one test does not carry into the next.
     */
    @After
    public void adsFill() {
        MobileAds.failLoads = false;
    }

    /**
     * Both feature flags are set before the screen is built, since the dialogs about a missing
     * compass or flash appear during setup; the controller is kept for tests that later pause and
     * destroy the screen.
     */
    private Compass start(boolean compass, boolean flash) {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, compass);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
        controller = Robolectric.buildActivity(Compass.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** n readings of each sensor, a few milliseconds apart (OrientationSensor drops same-millisecond events). */
    private void feed(float[] a, float[] m, int n) throws InterruptedException {
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        for (int i = 0; i < n; i++) {
            // Accelerometer and magnetometer events alternate, so every update has a recent
            // reading of both; the timestamp is just the loop index.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accel, a).setTimestamp(i).build());
            Thread.sleep(2);
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnet, m).setTimestamp(i).build());
            Thread.sleep(2);
        }
    }

    private static String text(Compass activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void headingTurnsTheDialAndShowsDirectionFieldAndAccuracy() throws Exception {
        Compass activity = start(true, true);
        // A flat device, with gravity only on z, and a field of (30, 0, -40) μT must read 270°,
        // which is shown as West.
        feed(new float[]{0, 0, 9.81f}, new float[]{30, 0, -40}, 10);

        assertEquals("270°", text(activity, R.id.compass_heading));
        assertEquals("West", text(activity, R.id.tvAzimuth));
        assertTrue(text(activity, R.id.tvMagneticField).endsWith(" μT"));
        ImageView dial = activity.findViewById(R.id.compass_manual);
        assertTrue(dial.getAnimation() instanceof RotateAnimation);
        // The dial's last angle is expected to be the negated heading, -270, within half a degree.
        assertEquals(-270f, ((CompassSensorListener) activity.compassSensorListener).lastAngle, 0.5f);

        TextView accuracy = activity.findViewById(R.id.tvAccuracy);
        int[] levels = {SensorManager.SENSOR_STATUS_ACCURACY_LOW, SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM,
                SensorManager.SENSOR_STATUS_ACCURACY_HIGH};
        String[] names = {"Low", "Medium", "High"};
        int[] colors = {Color.RED, Color.YELLOW, Color.GREEN};
        // Each accuracy level reported for the magnetometer must set both the label and its
        // colour: low is red, medium yellow and high green.
        for (int i = 0; i < 3; i++) {
            activity.compassSensorListener.onAccuracyChanged(magnet, levels[i]);
            assertEquals(names[i], accuracy.getText().toString());
            assertEquals(colors[i], accuracy.getCurrentTextColor());
        }
    }

    @Test
    public void withoutCompassOneDialogLeadsToMapFeatures() {
        Compass activity = start(false, true);
        // Without a compass exactly one dialog appears; its positive button opens
        // MapFeaturesActivity and finishes this screen.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.compass_device_not_supported),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("maps.GPS.offlinemaps.FreeGPS.MainScreens.MapFeaturesActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void levelBubbleFollowsPitchAndRoll() throws Exception {
        Compass activity = start(true, true);
        // (0, 4.905, 8.496) splits 9.81 m/s² as sin 30° on y and cos 30° on z, a 30° tilt about
        // the x axis, so pitch must be about -30° and roll 0, each within 1°.
        feed(new float[]{0, 4.905f, 8.496f}, new float[]{0, 30, -40}, 10);
        SensorValue value = activity.levelView.getSensorValue();
        assertEquals(-30f, value.pitch, 1f);
        assertEquals(0f, value.roll, 1f);
    }

    @Test
    public void clockShowsTimeAndDateAndTicksUntilTheScreenCloses() throws Exception {
        // Threads are listed before and after the screen starts; a new thread whose class name
        // begins with Compass's class name, such as a nested or anonymous class of Compass, is
        // taken to be the clock.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        Compass activity = start(true, true);
        Set<Thread> clock = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> !before.contains(t) && t.getClass().getName().startsWith(Compass.class.getName()))
                .collect(Collectors.toSet());
        // The date must be today's in dd-MMM-yyyy form, and the time must be two digits each for
        // hours, minutes and seconds.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date()), text(activity, R.id.compass_date));
        String first = text(activity, R.id.compass_time);
        assertTrue(first.matches("\\d\\d:\\d\\d:\\d\\d"));
        // Polls for up to 50 rounds of 100 ms, about 5 seconds, idling the main looper each round
        // so posted text updates land, until the shown time changes.
        for (int i = 0; i < 50 && first.equals(text(activity, R.id.compass_time)); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotEquals(first, text(activity, R.id.compass_time));

        // Exactly one clock thread is expected, and once the screen is destroyed it must end
        // within 3 seconds.
        assertEquals(1, clock.size());
        controller.pause().stop().destroy();
        for (Thread t : clock) {
            t.join(3000);
            assertFalse(t.isAlive());
        }
    }

    @Test
    public void flashButtonTogglesTheTorchAndItsIcon() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        Compass activity = start(true, true);
        ImageView flash = activity.findViewById(R.id.compass_flash);

        // Each click flips the torch of camera 0 and swaps the icon between the on and off
        // drawables.
        flash.performClick();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.drawable.iv_compass_flash_on, shadowOf(flash.getDrawable()).getCreatedFromResId());
        flash.performClick();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.drawable.iv_compass_flash_off, shadowOf(flash.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void belowApi23TheTorchGoesOffAndTheCameraIsFreedWithTheScreen() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // SDK_INT is a static field, so it is forced to 22 to take the pre-API-23 camera path and
        // restored in the finally block for later tests.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            Compass activity = start(true, true);
            activity.findViewById(R.id.compass_flash).performClick();
            // Below API 23 the flash click starts a Camera preview; destroying the screen must
            // stop it and release the camera.
            assertTrue(shadowOf(activity.camera).isPreviewing());
            controller.pause().stop().destroy();
            assertFalse(shadowOf(activity.camera).isPreviewing());
            assertTrue(shadowOf(activity.camera).isReleased());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void deniedCameraShowsAFixedRationaleThatAsksAgain() {
        Compass activity = start(true, true);
        // Without the camera permission, the flash click only requests it.
        activity.findViewById(R.id.compass_flash).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // After a denial the rationale dialog cannot be cancelled, and its positive button must
        // request again, which shows as a new request object.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void withoutFlashTheDialogHidesTheButtonOnce() {
        Compass activity = start(true, false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.compass_no_flash),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Dismissing the no-flash dialog hides the flash button and stores idName 1 in the COMPASS
        // preferences.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.compass_flash).getVisibility());
        assertEquals(1, app.getSharedPreferences("COMPASS", 0).getInt("idName", 0));

        // ShadowDialog.reset clears the record of the first dialog, so a null latest dialog proves
        // the second screen showed none, while the stored flag keeps the button hidden.
        ShadowDialog.reset();
        Compass again = start(true, false);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, again.findViewById(R.id.compass_flash).getVisibility());
    }

    @Test
    public void colourButtonStoresAndTintsAndIsAppliedAtStart() {
        Compass activity = start(true, true);
        activity.findViewById(R.id.compass_color).performClick();
        // Compass.color is static and holds the colour chosen by the click.
        int color = Compass.color;
        // The colour is stored as "#" plus six hex digits of its low 24 bits, so alpha is dropped:
        // 0xFF3366CC is saved as #3366CC.
        assertEquals(String.format("#%06X", 0xFFFFFF & color), app.getSharedPreferences("COMPASS", 0).getString("color", null));
        // The colour goes onto the dial as a SRC_ATOP filter, onto the time text as its text
        // colour, and into CompassState.color.
        PorterDuffColorFilter tint = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        assertEquals(tint, ((ImageView) activity.findViewById(R.id.compass_manual)).getColorFilter());
        assertEquals(color, ((TextView) activity.findViewById(R.id.compass_time)).getCurrentTextColor());
        assertEquals(color, CompassState.color);

        // A newly built screen applies the stored colour at start, checked here on the map icon
        // and the coordinates text.
        Compass again = start(true, true);
        assertEquals(tint, ((ImageView) again.findViewById(R.id.compass_map)).getColorFilter());
        assertEquals(color, ((TextView) again.findViewById(R.id.tvLatLng)).getCurrentTextColor());
    }

    @Test
    public void mapButtonShowsAndHidesTheSatelliteMap() {
        Compass activity = start(true, true);
        // The map starts hidden and in satellite mode; the map button shows it in place of rlMain,
        // and a second click brings back the original layout.
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, activity.gMap.getMapType());
        View map = activity.findViewById(R.id.rlDummy);
        assertEquals(View.GONE, map.getVisibility());
        View readings = activity.findViewById(R.id.llReadings);
        activity.findViewById(R.id.compass_map).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, map.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rlMain).getVisibility());
        // the readings and the time/address panel stay below the map
        assertTrue(map.getBottom() > 0 && readings.getTop() >= map.getBottom());
        assertTrue(activity.findViewById(R.id.rlBottom).getTop() >= readings.getBottom());
        activity.findViewById(R.id.compass_map).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, map.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlMain).getVisibility());
        // Back in compass mode, the readings sit directly under rlMain.
        assertEquals(activity.findViewById(R.id.rlMain).getBottom(), readings.getTop());
    }

    /**
     * Native graphics mode makes drawing into a Bitmap produce real pixels to read back; the
     * bubble is checked after showing the map, after a colour change, and on LevelMeterActivity's
     * own level view.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void levelBubbleShowsAfterTheMapAndAColourOnCompassAndLevelMeter() {
        Compass activity = start(true, true);
        activity.findViewById(R.id.compass_map).performClick();
        assertBubbleShows(activity.levelView);
        activity.findViewById(R.id.compass_color).performClick();
        assertBubbleShows(activity.levelView);
        assertBubbleShows(Robolectric.buildActivity(LevelMeterActivity.class).setup().get().levelView);
    }

    /** At a 400 px square the bubble sits at the centre with a 15 px radius, on a 150 px disc, under the crosshair. */
    private static void assertBubbleShows(AccelerometerView level) {
        // (208, 208) is about 11.3 px from the centre, inside the 15 px bubble but off the
        // crosshair through the centre; (260, 240) is 72 px away, on the disc but outside the
        // bubble, so it must not be white.
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        level.draw(new Canvas(bitmap));
        assertEquals(Color.WHITE, bitmap.getPixel(208, 208));
        assertNotEquals(Color.WHITE, bitmap.getPixel(260, 240));
    }

    /**
     * PlacesGeocoder is installed as a shadow, so address lookups return its STREET constant.
     */
    @Test
    @Config(shadows = PlacesGeocoder.class)
    public void swipeSwitchesPanelsAndFixesShowPlaceAndMoveTheMap() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5);
        fix.setLongitude(-0.25);
        // a fix that comes before the map is ready
        Compass early = Robolectric.buildActivity(Compass.class).create().get();
        // Only create() has run, so gMap is still null; a location arriving now must still fill
        // the coordinates text, formatted as "lat, lng".
        assertNull(early.gMap);
        early.onLocationChanged(fix);
        assertEquals("51.5, -0.25", text(early, R.id.tvLatLng));

        Compass activity = start(true, true);
        // With location permission granted, the map shows the my-location layer.
        assertTrue(activity.gMap.isMyLocationEnabled());
        ImageView swipe = activity.findViewById(R.id.ivSwipe);
        // The swipe icon swaps the time panel for the address panel and turns to point left; a
        // second click swaps back and points right.
        swipe.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llAddress).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_time).getVisibility());
        assertEquals(R.drawable.iv_compass_swipe_left, shadowOf(swipe.getDrawable()).getCreatedFromResId());

        // A location delivered through the location manager updates the coordinates and the
        // address, and centres the map on it at zoom 17.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("51.5, -0.25", text(activity, R.id.tvLatLng));
        assertEquals(PlacesGeocoder.STREET, text(activity, R.id.tvAddrss));
        assertEquals(51.5, activity.gMap.getCameraPosition().target.latitude, 1e-9);
        assertEquals(17f, activity.gMap.getCameraPosition().zoom, 0f);

        swipe.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_time).getVisibility());
        assertEquals(R.drawable.iv_compass_swipe_right, shadowOf(swipe.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void swipeOfflineOnlyTellsThereIsNoInternet() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network and no networks at all, the swipe only shows a no-internet toast
        // and the address panel stays hidden.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).clearAllNetworks();
        Compass activity = start(true, true);
        activity.findViewById(R.id.ivSwipe).performClick();
        assertEquals("Address No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.llAddress).getVisibility());
    }

    @Test
    public void failedAdMobBannerIsReplacedByTheFacebookBanner() {
        // With AdMob loads forced to fail, the banner container must hold exactly one child, a
        // com.facebook.ads AdView.
        MobileAds.failLoads = true;
        Compass activity = start(true, true);
        android.view.ViewGroup container = activity.findViewById(R.id.banner_container);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);
    }
}
