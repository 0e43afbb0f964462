/*
 * Robolectric tests for three menu screens, each card checked by the simple class name or action
 * of the activity it starts. Every test starts with the fine location permission granted, GPS on
 * and ad loading failing. Tests then turn off GPS, the network or the permission to reach the
 * dialog or toast each check shows. A denial is simulated by denying the permission, clicking the
 * card and calling the activity's result handler directly. One activity field, set by start, is
 * what open, click, ok and deny act on.
 */
package maps.GPS.offlinemaps.FreeGPS.MainScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import maps.GPS.offlinemaps.FreeGPS.HomeActivity;
import maps.gps.offlinemaps.navigation.R;

/** MainScreen, GPS tools and map features: their cards, the permission, GPS and network checks, back. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    /**
     * The one permission the cards request. It is used both to grant or deny the permission and as
     * the array passed back to the result handler.
     */
    private static final String[] FINE = {android.Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Message the rationale dialog is expected to show after a denial.
     */
    private static final String RATIONALE = "Free GPS Location permission is required for this feature";
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;

    @Before
    public void setUp() {
        // The static click counter is reset so the nine-card test can expect an exact total.
        HomeActivity.clickCount = 0;
        MobileAds.failLoads = true; // no interstitial, so every card opens at once (its turns: HomeActivityTest)
        shadowOf(app).grantPermissions(FINE);
        gps(true);
    }

    @After
    public void tearDown() {
        // The static flag is restored after each test so later test classes load ads normally.
        MobileAds.failLoads = false;
    }

    private void gps(boolean on) {
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    private <T extends Activity> T start(Class<T> cls) {
        // Setup runs create, start and resume, and idling then runs anything those steps posted.
        T a = Robolectric.buildActivity(cls).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity = a;
        return a;
    }

    private void offline() {
        // Both the active network info and the network list are cleared, so neither way of asking
        // reports a connection.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        shadowOf(app.getSystemService(ConnectivityManager.class)).clearAllNetworks();
    }

    /** Clicks the view; what it started (a class's simple name or an action), or null. */
    private String open(int id) {
        return click(activity.findViewById(id));
    }

    private String click(android.view.View view) {
        view.performClick();
        return started();
    }

    private String started() {
        // Idling first lets posted clicks start their activities. getNextStartedActivity also
        // removes the intent it returns, so each call sees only newer starts.
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(app).getNextStartedActivity();
        // The greedy pattern strips everything up to the last dot, so
        // ".MainScreens.GPSToolsActivity" becomes "GPSToolsActivity". An intent with no component,
        // such as a settings action, yields its action, and nothing started yields null.
        return i == null ? null : i.getComponent() != null ? i.getComponent().getShortClassName().replaceAll(".*\\.", "") : i.getAction();
    }

    private static String message() {
        // Reads the message view of the most recently shown dialog, whichever screen showed it.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private String ok() {
        // button1 is the framework id of a dialog's positive button.
        return click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
    }

    private void deny(int card) {
        shadowOf(app).denyPermissions(FINE);
        open(card);
        // Request code 0 with result -1, the value of PERMISSION_DENIED, is fed straight to the
        // activity. The rationale therefore comes from its result handler, not from the system
        // prompt.
        activity.onRequestPermissionsResult(0, FINE, new int[] {-1});
        assertEquals(RATIONALE, message());
    }

    @Test
    public void mainScreenCardsOpenTheirScreensAndBackGoesHome() {
        start(MainScreen.class);
        assertEquals("MapFeaturesActivity", open(R.id.iv_mainscreen_maps));
        assertEquals("GPSToolsActivity", open(R.id.iv_mainscreen_gpstools));
        assertEquals("TrafficAlerts", open(R.id.iv_mainscreen_traffic));
        assertEquals("CurrentWeatherActivity", open(R.id.iv_mainscreen_weather));
        // Back from the main screen opens the home screen and finishes this one.
        activity.onBackPressed();
        assertEquals("HomeActivity", started());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mainScreenChecksGpsNetworkAndPermission() {
        gps(false);
        start(MainScreen.class);
        // With GPS off, the weather card starts nothing and instead shows a dialog naming the
        // feature.
        assertNull(open(R.id.iv_mainscreen_weather));
        assertEquals("Weather GPS is off", message());
        // OK on the GPS dialog opens the system location source settings.
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", ok());
        gps(true);
        offline();
        assertNull(open(R.id.iv_mainscreen_traffic));
        // Offline, the traffic card starts nothing and only shows a toast.
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        deny(R.id.iv_mainscreen_traffic);
    }

    @Test
    public void theNineToolCardsOpenTheirScreens() {
        start(GPSToolsActivity.class);
        assertEquals("AltimeterActivity", open(R.id.iv_gpstools_altimeter));
        assertEquals("Activity_SpeedoMeter", open(R.id.iv_gpstools_speedo_meter));
        // The speedometer card also records its name in selectedTool.
        assertEquals("Speedometer", ((GPSToolsActivity) activity).selectedTool);
        assertEquals("Sateelites", open(R.id.iv_gpstools_gps_satellites));
        assertEquals("AreaMeasureMapActivity", open(R.id.iv_mapsfeatures_area_calulator));
        assertEquals("Compass", open(R.id.iv_mapsfeatures_compass));
        assertEquals("CurrentWeatherActivity", open(R.id.weather));
        assertEquals("SensorActivity", open(R.id.iv_gpstools_sensors));
        assertEquals("LevelMeterActivity", open(R.id.iv_gpstools_level_meter));
        assertEquals("UVIndexActivity", open(R.id.iv_gpstools_uvindex));
        // One count per card, nine cards in all.
        assertEquals(9, HomeActivity.clickCount);
    }

    @Test
    public void weatherGoesThroughThePermissionAndGps() {
        gps(false);
        start(GPSToolsActivity.class);
        deny(R.id.weather);
        // The rationale dialog cannot be cancelled, so OK is the only way out.
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        shadowOf(app).grantPermissions(FINE);
        ok(); // asks again: granted, GPS off
        // With the permission now granted but GPS still off, the next check in line shows the GPS
        // dialog.
        assertEquals("Weather GPS is off", message());
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", ok());
    }

    @Test
    public void uvIndexAsksForThePermissionAndOpensOnceAllowed() {
        shadowOf(app).denyPermissions(FINE);
        start(GPSToolsActivity.class);
        // Robolectric records a permission request as a started intent with this action, so open
        // returns the action instead of a screen name.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", open(R.id.iv_gpstools_uvindex));
        assertEquals(FINE[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(FINE);
        // Result 0 is PERMISSION_GRANTED. Once the permission is granted, the handler goes on to
        // open the UV index screen.
        activity.onRequestPermissionsResult(0, FINE, new int[] {0});
        assertEquals("UVIndexActivity", started());
    }

    @Test
    public void backAsksForARatingUntilRatedOrDeclined() {
        GPSToolsActivity tools = start(GPSToolsActivity.class);
        tools.onBackPressed();
        // Later closes the rating dialog and leaves without storing anything.
        tools.ratingDialog.findViewById(R.id.button_later).performClick(); // closes and leaves
        assertFalse(tools.ratingDialog.isShowing());
        assertTrue(tools.isFinishing());

        // A new activity is started, so its rating dialog is fresh.
        tools = start(GPSToolsActivity.class);
        for (float stars : new float[] {3, 4}) { // 3 only closes; above 3 opens the store
            tools.onBackPressed();
            RatingBar bar = tools.ratingDialog.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
            // Calls the listener directly with fromUser true, as a touch on the stars would.
            bar.getOnRatingBarChangeListener().onRatingChanged(bar, stars, true);
            assertFalse(tools.ratingDialog.isShowing());
        }
        // Only the four-star rating started an activity. The next line confirms that three stars
        // started none.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        assertNull(shadowOf(app).getNextStartedActivity());
        // After the four-star rating, back no longer shows the dialog and finishes at once.
        tools.onBackPressed(); // rated: leaves at once
        assertTrue(tools.isFinishing());

        // Clearing the "status_app" preferences forgets the rating, so the next screen asks again.
        app.getSharedPreferences("status_app", 0).edit().clear().commit();
        tools = start(GPSToolsActivity.class);
        tools.onBackPressed();
        tools.ratingDialog.findViewById(R.id.button_never).performClick();
        // Never stores "TRUE" under NOT_RATE_APP and leaves.
        assertEquals("TRUE", app.getSharedPreferences("status_app", 0).getString("NOT_RATE_APP", null));
        assertTrue(tools.isFinishing());
    }

    @Test
    public void mapFeatureCardsOpenTheirScreensAndBackGoesHome() {
        start(MapFeaturesActivity.class);
        assertEquals("MyLocation", open(R.id.iv_mapsfeatures_my_location));
        assertEquals("Navigation_Main", open(R.id.iv_mapsfeatures_navigation));
        assertEquals("StreetViewActivity", open(R.id.iv_mapsfeatures_street_view));
        assertEquals("LocationAlarm", open(R.id.iv_mapsfeatures_gps_alarm));
        activity.onBackPressed();
        assertEquals("HomeActivity", started());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mapFeaturesCheckGpsNetworkAndPermission() {
        offline();
        start(MapFeaturesActivity.class);
        assertNull(open(R.id.iv_mapsfeatures_street_view)); // street view and the alarm need the network
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // My location still opens while offline, unlike street view and the alarm.
        assertEquals("MyLocation", open(R.id.iv_mapsfeatures_my_location));
        gps(false);
        // With GPS off, route finding is blocked by its own named dialog.
        assertNull(open(R.id.iv_mapsfeatures_navigation));
        assertEquals("Route Finder GPS is off", message());
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", ok());
        // Even while still offline with GPS off, the alarm card's simulated denial ends in the
        // rationale dialog.
        deny(R.id.iv_mapsfeatures_gps_alarm);
    }
}
