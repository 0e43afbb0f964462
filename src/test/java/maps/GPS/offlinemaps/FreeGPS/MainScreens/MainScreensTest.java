package maps.GPS.offlinemaps.FreeGPS.MainScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import maps.GPS.offlinemaps.FreeGPS.Altimeter.AltimeterActivity;
import maps.GPS.offlinemaps.FreeGPS.AreaCalculator.AreaMeasureMapActivity;
import maps.GPS.offlinemaps.FreeGPS.Compass.Compass;
import maps.GPS.offlinemaps.FreeGPS.GPSAlarm.LocationAlarm;
import maps.GPS.offlinemaps.FreeGPS.HomeActivity;
import maps.GPS.offlinemaps.FreeGPS.LevelMeter.LevelMeterActivity;
import maps.GPS.offlinemaps.FreeGPS.MyLocation.MyLocation;
import maps.GPS.offlinemaps.FreeGPS.Navigation.Navigation_Main;
import maps.GPS.offlinemaps.FreeGPS.Navigation.TrafficAlerts;
import maps.GPS.offlinemaps.FreeGPS.Satellites.Sateelites;
import maps.GPS.offlinemaps.FreeGPS.Sensor.SensorActivity;
import maps.GPS.offlinemaps.FreeGPS.SpeedMeter.Activity_SpeedoMeter;
import maps.GPS.offlinemaps.FreeGPS.UVIndexActivity;
import maps.GPS.offlinemaps.FreeGPS.Weather.CurrentWeatherActivity;
import maps.GPS.offlinemaps.FreeGPS.streetview.StreetViewActivity;
import maps.gps.offlinemaps.navigation.R;

/** MainScreen, GPS tools and map features: their cards, permission and GPS checks, and back. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    private static final String[] FINE = {Manifest.permission.ACCESS_FINE_LOCATION};
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;

    @Before
    public void setUp() {
        HomeActivity.clickCount = 0;
        MobileAds.failLoads = true; // no interstitial: every card opens at once (the turns: HomeActivityTest)
        shadowOf(app).grantPermissions(FINE);
        gps(true);
    }

    @After
    public void tearDown() {
        MobileAds.failLoads = false;
    }

    private void gps(boolean on) {
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    private void offline() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).clearAllNetworks();
    }

    private <T extends Activity> T start(Class<T> cls) {
        T a = Robolectric.buildActivity(cls).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity = a;
        return a;
    }

    /** Clicks the card and returns what it opened (a class name or an action), or null. */
    private String open(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(android.app.Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private String press(android.app.Dialog dialog, int which) {
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getAction();
    }

    @Test
    public void mainScreenCardsOpenTheirScreensAndBackGoesHome() {
        start(MainScreen.class);
        assertEquals(MapFeaturesActivity.class.getName(), open(R.id.iv_mainscreen_maps));
        assertEquals(GPSToolsActivity.class.getName(), open(R.id.iv_mainscreen_gpstools));
        assertEquals(TrafficAlerts.class.getName(), open(R.id.iv_mainscreen_traffic));
        assertEquals(CurrentWeatherActivity.class.getName(), open(R.id.iv_mainscreen_weather));

        activity.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mainScreenChecksGpsNetworkAndPermission() {
        gps(false);
        start(MainScreen.class);
        assertNull(open(R.id.iv_mainscreen_weather));
        assertEquals("Weather GPS is off", message(latestDialog()));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, press(latestDialog(), DialogInterface.BUTTON_POSITIVE));

        gps(true);
        offline();
        assertNull(open(R.id.iv_mainscreen_traffic));
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());

        shadowOf(app).denyPermissions(FINE);
        open(R.id.iv_mainscreen_traffic); // the permission request
        activity.onRequestPermissionsResult(0, FINE, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Free GPS Location permission is required for this feature", message(latestDialog()));
    }

    @Test
    public void theNineToolCardsOpenTheirScreens() {
        start(GPSToolsActivity.class);
        assertEquals(AltimeterActivity.class.getName(), open(R.id.iv_gpstools_altimeter));
        assertEquals(Activity_SpeedoMeter.class.getName(), open(R.id.iv_gpstools_speedo_meter));
        assertEquals("Speedometer", ((GPSToolsActivity) activity).selectedTool);
        assertEquals(Sateelites.class.getName(), open(R.id.iv_gpstools_gps_satellites));
        assertEquals(AreaMeasureMapActivity.class.getName(), open(R.id.iv_mapsfeatures_area_calulator));
        assertEquals(Compass.class.getName(), open(R.id.iv_mapsfeatures_compass));
        assertEquals(CurrentWeatherActivity.class.getName(), open(R.id.weather));
        assertEquals(SensorActivity.class.getName(), open(R.id.iv_gpstools_sensors));
        assertEquals(LevelMeterActivity.class.getName(), open(R.id.iv_gpstools_level_meter));
        assertEquals(UVIndexActivity.class.getName(), open(R.id.iv_gpstools_uvindex));
        assertEquals(9, HomeActivity.clickCount);
    }

    @Test
    public void weatherGoesThroughThePermissionAndGps() {
        shadowOf(app).denyPermissions(FINE);
        gps(false);
        start(GPSToolsActivity.class);
        open(R.id.weather);
        activity.onRequestPermissionsResult(0, FINE, new int[] {PackageManager.PERMISSION_DENIED});
        android.app.AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Free GPS Location permission is required for this feature", shadowOf(rationale).getMessage().toString());
        assertFalse(shadowOf(rationale).isCancelable());

        shadowOf(app).grantPermissions(FINE);
        press(rationale, DialogInterface.BUTTON_POSITIVE); // asks again: granted, GPS off
        android.app.AlertDialog noGps = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Weather GPS is off", shadowOf(noGps).getMessage().toString());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, press(noGps, DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void backAsksForARatingUntilRatedOrDeclined() {
        GPSToolsActivity tools = start(GPSToolsActivity.class);
        tools.onBackPressed();
        assertTrue(tools.ratingDialog.isShowing());
        RatingBar stars = tools.ratingDialog.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 3f, true); // 3 stars: just closes
        assertFalse(tools.ratingDialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());

        tools.onBackPressed();
        stars = tools.ratingDialog.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 4f, true);
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        assertFalse(tools.ratingDialog.isShowing());
        tools.onBackPressed(); // rated: leaves at once
        assertTrue(tools.isFinishing());
        assertEquals("TRUE", app.getSharedPreferences("status_app", 0).getString("NOT_RATE_APP", null));
    }

    @Test
    public void ratingLaterClosesAndNeverStopsAsking() {
        GPSToolsActivity tools = start(GPSToolsActivity.class);
        tools.onBackPressed();
        tools.ratingDialog.findViewById(R.id.button_later).performClick();
        assertFalse(tools.ratingDialog.isShowing());
        assertNull(app.getSharedPreferences("status_app", 0).getString("NOT_RATE_APP", null));

        tools = start(GPSToolsActivity.class);
        tools.onBackPressed();
        tools.ratingDialog.findViewById(R.id.button_never).performClick();
        assertTrue(tools.isFinishing());
        assertEquals("TRUE", app.getSharedPreferences("status_app", 0).getString("NOT_RATE_APP", null));
    }

    @Test
    public void mapFeatureCardsOpenTheirScreensAndBackGoesHome() {
        start(MapFeaturesActivity.class);
        assertEquals(MyLocation.class.getName(), open(R.id.iv_mapsfeatures_my_location));
        assertEquals(Navigation_Main.class.getName(), open(R.id.iv_mapsfeatures_navigation));
        assertEquals(StreetViewActivity.class.getName(), open(R.id.iv_mapsfeatures_street_view));
        assertEquals(LocationAlarm.class.getName(), open(R.id.iv_mapsfeatures_gps_alarm));

        activity.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mapFeaturesCheckGpsNetworkAndPermission() {
        offline();
        start(MapFeaturesActivity.class);
        assertNull(open(R.id.iv_mapsfeatures_street_view)); // street view and the alarm need the network
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(MyLocation.class.getName(), open(R.id.iv_mapsfeatures_my_location));

        gps(false);
        assertNull(open(R.id.iv_mapsfeatures_navigation));
        assertEquals("Route Finder GPS is off", message(latestDialog()));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, press(latestDialog(), DialogInterface.BUTTON_POSITIVE));

        shadowOf(app).denyPermissions(FINE);
        open(R.id.iv_mapsfeatures_gps_alarm);
        activity.onRequestPermissionsResult(0, FINE, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Free GPS Location permission is required for this feature", message(latestDialog()));
    }
}
