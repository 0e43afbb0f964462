/*
 * Robolectric tests for the Sateelites screen, a pager of a satellite radar and a satellite list
 * with page dots, a banner, and a back action to the GPS tools screen. The compass feature flag
 * set in start() decides which page is shown first, and permission decides whether any satellite
 * updates arrive. Radar updates come from simulated GnssStatus callbacks, while the list is driven
 * through legacy GpsStatus listeners, fed by putting a GnssStatus into a static platform field and
 * calling each listener. The GpsStatusLocationManager shadow and the static field are set up
 * before each test and cleared after it, so no status leaks between tests.
 */
package maps.GPS.offlinemaps.FreeGPS.Satellites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.compat.Compatibility;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;


import app.satellite.SatelliteListFragment;
import maps.GPS.offlinemaps.FreeGPS.GpsStatusLocationManager;
import maps.gps.offlinemaps.navigation.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GpsStatusLocationManager.class)
public class SateelitesTest {

    /**
     * Hidden platform class whose static sGnssStatus field is the status legacy GpsStatus
     * listeners read.
     */
    private static final String GPS_STATUS_TRANSPORT = "android.location.LocationManager$GpsStatusTransport";

    @Before
    public void allowGpsStatus() {
        GpsStatusLocationManager.allowGpsStatus();
    }

    @After
    public void clearGpsStatus() throws Exception {
        // Undoes any compatibility-change overrides made for the test, then clears the static
        // status so the next test starts with none.
        Compatibility.clearOverrides();
        ReflectionHelpers.setStaticField(Class.forName(GPS_STATUS_TRANSPORT), "sGnssStatus", null);
    }

    private static ActivityController<Sateelites> start(boolean compass, boolean permission) {
        Context app = RuntimeEnvironment.getApplication();
        // The compass feature decides the page order: with it the radar comes first, without it
        // the list is shown first.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, compass);
        if (permission) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        ActivityController<Sateelites> controller = Robolectric.buildActivity(Sateelites.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static <T extends Fragment> T fragment(Sateelites activity, Class<T> cls) {
        // Pages sit inside a fragment's child manager, so the search looks at top-level fragments
        // and one level of their children, and fails the test if none matches.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (cls.isInstance(page)) {
                    return cls.cast(page);
                }
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static LocationManager locationManager(Context activity) {
        return (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * One GPS satellite per row: svid, C/N0, elevation, azimuth, used in fix (1/0). Robolectric's
     * GnssStatusBuilder only builds statuses up to API 29, so the platform's builder makes them.
     */
    private static GnssStatus status(float[]... rows) {
        GnssStatus.Builder builder = new GnssStatus.Builder();
        for (float[] r : rows) {
            // Ephemeris and almanac are always set, used-in-fix comes from the fifth value being
            // above 0, and no carrier frequency or baseband C/N0 is given.
            builder.addSatellite(GnssStatus.CONSTELLATION_GPS, (int) r[0], r[1], r[2], r[3], true, true, r[4] > 0, false, 0f, false, 0f);
        }
        return builder.build();
    }

    private static int image(View v) {
        // Gives the drawable resource the dot image was made from, so filled and hollow dots can
        // be told apart.
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void hostsSatelliteViewAndBanner_backOpensGpsTools() {
        Sateelites activity = start(true, false).get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.satellite_view_fragment) instanceof SatelliteView);
        assertNotNull(activity.adView);

        activity.onBackPressed();
        // Back is expected to open the GPS tools screen and finish this one.
        assertEquals("maps.GPS.offlinemaps.FreeGPS.MainScreens.GPSToolsActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withCompass_radarFirstAndDotsFollowThePage() {
        Sateelites activity = start(true, false).get();
        ViewPager pager = activity.findViewById(R.id.satellite_viewpager);
        View first = activity.findViewById(R.id.btn1);
        View second = activity.findViewById(R.id.btn2);
        assertEquals(0, pager.getCurrentItem());
        // The dot of the current page shows fill_circle and the other dots show holo_circle.
        assertEquals(R.drawable.fill_circle, image(first));

        second.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.holo_circle, image(first));
        assertEquals(R.drawable.fill_circle, image(second));

        first.performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.drawable.fill_circle, image(first));
        assertEquals(R.drawable.holo_circle, image(second));
    }

    @Test
    public void withoutCompass_listFirstAndDotsUnwired() {
        Sateelites activity = start(false, false).get();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.satellite_viewpager)).getCurrentItem());
        // Without a compass the radar page is left with no indicator wired, and the first dot
        // stays hollow although page 1 is shown.
        assertNull(fragment(activity, SatelliteView.class).firstIndicator);
        assertEquals(R.drawable.holo_circle, image(activity.findViewById(R.id.btn1)));
    }

    @Test
    public void radarPlacesTintedMarkersPerGnssStatusAndTurnsWithTheSensor() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        // The orientation sensor is added before start so the radar page can register for it.
        shadowOf(sensors).addSensor(orientation);
        Sateelites activity = start(true, true).get();

        shadowOf(locationManager(activity)).simulateGnssStatus(status(
                new float[]{7, 35, 90, 0, 1}, new float[]{12, 20, 0, 90, 0}, new float[]{21, 14, 45, 180, 0}));
        shadowOf(Looper.getMainLooper()).idle();

        RelativeLayout frame = activity.findViewById(R.id.position_radar);
        // The radar adds a marker and a label per satellite, so three satellites give six
        // children, with marker i at 2i and label at 2i + 1.
        assertEquals(6, frame.getChildCount());
        assertEquals("Satellites: 3", ((TextView) activity.findViewById(R.id.position_totalSatellite)).getText().toString());
        // 300 px radar: radius 120, marker offset 8; zenith at the centre, east on the rim.
        int[][] expected = {{142, 142}, {262, 142}, {142, 202}};
        String[] tints = {"#C899cc00", "#C8ffbb33", "#C8E40E00"};
        String[] ids = {"7", "12", "21"};
        for (int i = 0; i < 3; i++) {
            ImageView marker = (ImageView) frame.getChildAt(2 * i);
            TextView label = (TextView) frame.getChildAt(2 * i + 1);
            assertEquals(new PorterDuffColorFilter(Color.parseColor(tints[i]), PorterDuff.Mode.SRC_ATOP), marker.getColorFilter());
            assertEquals(ids[i], label.getText().toString());
            assertEquals(expected[i][0], marker.getX(), 0.5f);
            assertEquals(expected[i][1], label.getY(), 0.5f);
        }

        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[]{90.4f, 0f, 0f}).build());
        // A heading of 90.4 turns the radar frame by -90 in whole degrees, and each label is
        // turned by +90 so it stays upright.
        assertEquals(-90f, frame.getRotation(), 0f);
        assertEquals(90f, frame.getChildAt(1).getRotation(), 0f);
    }

    @Test
    public void radarUpdatesComeBackAfterPauseAndResume_noneWithoutPermission() {
        ActivityController<Sateelites> controller = start(true, true);
        controller.pause().resume();
        shadowOf(locationManager(controller.get())).simulateGnssStatus(status(new float[]{3, 40, 30, 60, 1}));
        shadowOf(Looper.getMainLooper()).idle();
        // After pause and resume one satellite still arrives, giving one marker and one label.
        assertEquals(2, ((RelativeLayout) controller.get().findViewById(R.id.position_radar)).getChildCount());
        // a recreated screen (rotation) restores its pages inside its own pager, and they go on updating
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(locationManager(controller.get())).simulateGnssStatus(status(new float[]{3, 40, 30, 60, 1}, new float[]{4, 40, 30, 90, 1}));
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate the restored radar still gets updates: two satellites give four children.
        assertEquals(4, ((RelativeLayout) controller.get().findViewById(R.id.position_radar)).getChildCount());
        controller.pause().stop().destroy();

        // Without permission no listener is registered, so a simulated status adds nothing to the
        // radar.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Sateelites denied = start(true, false).get();
        shadowOf(locationManager(denied)).simulateGnssStatus(status(new float[]{3, 40, 30, 60, 1}));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((RelativeLayout) denied.findViewById(R.id.position_radar)).getChildCount());
    }

    private static void sendGpsStatus(Context activity, GnssStatus status) throws Exception {
        // The status is put in the static field first, because legacy listeners read it from there
        // when told that satellite status changed.
        ReflectionHelpers.setStaticField(Class.forName(GPS_STATUS_TRANSPORT), "sGnssStatus", status);
        for (GpsStatus.Listener listener : shadowOf(locationManager(activity)).getGpsStatusListeners()) {
            listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String row(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Fields are read in this order, so a row {5, 35, 45, 90, 1} reads "5|true|35.0
        // dB|90.0|45.0|": SNR, then azimuth 90, then elevation 45.
        int[] ids = {R.id.tv_sat_pnr, R.id.tv_sat_usedinfix, R.id.tv_sat_snr, R.id.tv_sat_azimuth, R.id.tv_sat_elevation};
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(((TextView) row.findViewById(id)).getText()).append('|');
        }
        return text.toString();
    }

    @Test
    public void listIsRebuiltOnEachGpsStatusAndLetGoWithTheScreen() throws Exception {
        ActivityController<Sateelites> controller = start(false, true);
        Sateelites activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recycler_view_sattelites);
        TextView searching = activity.findViewById(R.id.tvGPSSearching);
        // The searching text is shown until the first status arrives and is hidden afterwards.
        assertEquals(View.VISIBLE, searching.getVisibility());

        sendGpsStatus(activity, status(new float[]{5, 35, 45, 90, 1}, new float[]{9, 12, 10, 200, 0}));
        assertEquals(View.GONE, searching.getVisibility());
        assertEquals("Satellites:2", ((TextView) activity.findViewById(R.id.tv_total_satellites)).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("5|true|35.0 dB|90.0|45.0|", row(list, 0));
        assertEquals("9|false|12.0 dB|200.0|10.0|", row(list, 1));

        // A second status with one satellite replaces the list rather than adding to it.
        sendGpsStatus(activity, status(new float[]{9, 12, 10, 200, 0}));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Satellites:1", ((TextView) activity.findViewById(R.id.tv_total_satellites)).getText().toString());

        controller.pause().stop().destroy();
        // Destroying the screen removes every GpsStatus listener it registered.
        assertTrue(shadowOf(locationManager(activity)).getGpsStatusListeners().isEmpty());
    }

    @Test
    public void listAsksForThePermissionAndItsOwnHandlerRuns() {
        Sateelites activity = start(false, false).get();
        SatelliteListFragment listFragment = fragment(activity, SatelliteListFragment.class);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Only the low 16 bits are compared, where the fragment's own request code sits within the
        // code the activity reports.
        assertEquals(1000, request.requestCode & 0xffff);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // Location updates are not requested until the permission result comes in.
        assertNull(listFragment.locationRequest);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The result is delivered to the activity and reaches the list fragment, which then
        // requests updates and stores the next fix as its last location.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(listFragment.locationRequest);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.85);
        fix.setLongitude(2.35);
        shadowOf(locationManager(activity)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(48.85, listFragment.lastLocation.getLatitude(), 1e-9);
    }
}
