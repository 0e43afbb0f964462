/*
 * Robolectric tests for the TrafficAlerts map screen: the traffic dialog and its interstitial
 * order, map type settings, location fixes and the rating dialog on back. Each test starts the
 * screen through screen(), which loads the shared interstitial first, as the main screen does, and
 * then idles the main looper. The GoogleMap is read through getMapAsync, and the static ad failure
 * flags and HomeActivity.clickCount are reset around each test.
 */
package maps.GPS.offlinemaps.FreeGPS.Navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.time.Duration;
import java.util.Scanner;

import app.ads2.InterstitialAdManager;
import maps.GPS.offlinemaps.FreeGPS.HomeActivity;
import maps.gps.offlinemaps.navigation.R;

@RunWith(RobolectricTestRunner.class)
public class TrafficAlertsTest {

    /**
     * The Robolectric application, used to grant permissions, start the ad manager and reach the
     * location service and shared preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The click counter is static and other screens raise it, so it is cleared before each
        // test.
        HomeActivity.clickCount = 0;
    }

    @After
    public void tearDown() {
        // Both failure flags are static, so they are cleared to keep a failed load from reaching
        // later tests.
        MobileAds.failLoads = false;
        AudienceNetworkAds.failLoads = false;
    }

    /** Starts the screen as the main screen does, after it has loaded the shared interstitial. */
    private ActivityController<TrafficAlerts> screen(boolean permission) {
        if (permission) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The shared interstitial is loaded before the screen starts, which is the state the
        // screen expects when reached from the main screen.
        InterstitialAdManager.getInstance().init(app);
        ActivityController<TrafficAlerts> screen = Robolectric.buildActivity(TrafficAlerts.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private TrafficAlerts start(boolean permission) {
        return screen(permission).get();
    }

    private static GoogleMap map(TrafficAlerts activity) {
        // The callback can't assign a local variable, so a one-element array holds the map; the
        // idle delivers the callback before it is read.
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    private static void ok(TrafficAlerts activity) {
        // A click on OK has posted work, so the looper is idled before the map state is checked.
        activity.dialog.findViewById(R.id.show_traffic_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTrafficDialogTurnsTrafficOnAfterTheInterstitial() {
        TrafficAlerts activity = start(true);
        GoogleMap map = map(activity);
        assertTrue(activity.dialog.isShowing());
        assertTrue(map.isMyLocationEnabled());
        assertTrue(map.getUiSettings().isZoomControlsEnabled());
        // Traffic stays off while the dialog is showing and is only turned on through its OK
        // button.
        assertFalse(map.isTrafficEnabled());

        ok(activity);
        assertTrue(map.isTrafficEnabled());
        assertFalse(activity.dialog.isShowing());
    }

    @Test
    public void withoutAnAdMobAdTheFacebookInterstitialIsShownFirst() {
        MobileAds.failLoads = true;
        TrafficAlerts activity = start(true);
        // With AdMob failing, the Facebook interstitial is the one loaded when the screen starts.
        assertTrue(activity.interstitialAd.isAdLoaded());

        ok(activity);
        // The first OK uses the Facebook interstitial, so it is no longer loaded, traffic is still
        // off and the dialog stays up; only the second OK turns traffic on.
        assertFalse(activity.interstitialAd.isAdLoaded());
        assertFalse(map(activity).isTrafficEnabled());
        assertTrue(activity.dialog.isShowing());

        ok(activity);
        assertTrue(map(activity).isTrafficEnabled());
        assertFalse(activity.dialog.isShowing());
    }

    @Test
    public void withoutAnyAdOkTurnsTrafficOnAtOnce() {
        MobileAds.failLoads = true;
        AudienceNetworkAds.failLoads = true;
        TrafficAlerts activity = start(true);
        // With no ad loaded, one OK turns traffic on and closes the dialog.
        ok(activity);
        assertTrue(map(activity).isTrafficEnabled());
        assertFalse(activity.dialog.isShowing());
    }

    @Test
    public void withoutLocationPermissionNoDialog() {
        TrafficAlerts activity = start(false);
        // Without location permission no traffic dialog is created, and the map keeps its normal
        // type with my-location off.
        assertNull(activity.dialog);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map(activity).getMapType());
        assertFalse(map(activity).isMyLocationEnabled());
    }

    @Test
    public void settingsOpenThePanelWhoseChoicesSetTheMapType() throws Exception {
        TrafficAlerts activity = start(true);
        activity.dialog.dismiss();
        GoogleMap map = map(activity);
        View panel = activity.findViewById(R.id.ll_traffic_settings);
        View settings = activity.findViewById(R.id.iv_my_location_settings);
        assertEquals(View.GONE, panel.getVisibility());

        // Pairs of panel choice and expected map type; night mode keeps MAP_TYPE_NORMAL and
        // changes only the style.
        int[][] choices = {{R.id.hybrid, GoogleMap.MAP_TYPE_HYBRID}, {R.id.satellite, GoogleMap.MAP_TYPE_SATELLITE},
                {R.id.terrain, GoogleMap.MAP_TYPE_TERRAIN}, {R.id.nightmode, GoogleMap.MAP_TYPE_NORMAL}};
        // Each pass opens the panel, picks one choice and checks that the choice both sets the
        // type and hides the panel again.
        for (int[] choice : choices) {
            settings.performClick();
            assertEquals(View.VISIBLE, panel.getVisibility());
            activity.findViewById(choice[0]).performClick();
            assertEquals(choice[1], map.getMapType());
            assertEquals(View.GONE, panel.getVisibility());
        }
        try (InputStream in = app.getResources().openRawResource(R.raw.mapstyle_night)) {
            // The "\\A" delimiter makes next() return the whole resource, so the night style must
            // equal the raw file exactly.
            assertEquals(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), map.mapStyle.json);
        }

        settings.performClick();
        activity.findViewById(R.id.normal).performClick();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
        // Choosing normal both resets the type and clears the night style to null.
        assertNull(map.mapStyle);
    }

    private void fix(double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(-3.7038);
        // The clock moves one second before stamping the fix, so each simulated fix has a later
        // elapsed time than the one before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // Longitude is the same for every fix, so only the latitude tells the fixes apart.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fixesCentreTheMapWhileTheScreenIsShownAndAFixBeforeTheMapIsIgnored() {
        ActivityController<TrafficAlerts> screen = screen(true);
        TrafficAlerts activity = screen.get();
        GoogleMap map = map(activity);
        fix(40.4168);
        assertEquals(40.4168, map.getCameraPosition().target.latitude, 1e-9);
        // A fix moves the camera to the position at zoom 15.
        assertEquals(15f, map.getCameraPosition().zoom, 0f);

        screen.pause().stop();
        fix(41.0);
        // While the screen is paused and stopped, a fix leaves the camera where it was.
        assertEquals(40.4168, map.getCameraPosition().target.latitude, 1e-9);
        screen.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        fix(41.5);
        assertEquals(41.5, map.getCameraPosition().target.latitude, 1e-9);

        activity.map = null;
        // With no map set, a fix must go through without throwing; the test has no assertion after
        // it.
        fix(42.0);
    }

    @Test
    public void backAsksForARatingUntilTheUserSaysNever() {
        TrafficAlerts activity = start(false);
        activity.onBackPressed();
        assertTrue(activity.ratingDialog.isShowing());
        // "Later" only closes the dialog and finishes, so the next start still asks again.
        activity.ratingDialog.findViewById(R.id.button_later).performClick();
        assertFalse(activity.ratingDialog.isShowing());
        assertTrue(activity.isFinishing());

        TrafficAlerts again = start(false);
        again.onBackPressed();
        again.ratingDialog.findViewById(R.id.button_never).performClick();
        assertFalse(again.ratingDialog.isShowing());
        // "Never" stores "TRUE" under NOT_RATE_APP in the "status_app" preferences, and the third
        // screen then finishes on back without building a rating dialog.
        assertEquals("TRUE", app.getSharedPreferences("status_app", 0).getString("NOT_RATE_APP", null));
        assertTrue(again.isFinishing());

        TrafficAlerts third = start(false);
        third.onBackPressed();
        assertNull(third.ratingDialog);
        assertTrue(third.isFinishing());
    }
}
