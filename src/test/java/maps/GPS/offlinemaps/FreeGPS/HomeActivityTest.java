package maps.GPS.offlinemaps.FreeGPS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.ads2.InterstitialAdManager;
import maps.GPS.offlinemaps.FreeGPS.MainScreens.GPSToolsActivity;
import maps.GPS.offlinemaps.FreeGPS.MainScreens.MainScreen;
import maps.GPS.offlinemaps.FreeGPS.MainScreens.MapFeaturesActivity;
import maps.GPS.offlinemaps.FreeGPS.Navigation.TrafficAlerts;
import maps.gps.offlinemaps.navigation.R;
import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private HomeActivity activity;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        HomeActivity.clickCount = 0;
        HomeActivity.appList = null;
    }

    @After
    public void tearDown() {
        MobileAds.failLoads = false;
        AudienceNetworkAds.failLoads = false;
    }

    private void start() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getDataString();
    }

    private static boolean adWaiting() {
        return InterstitialAdManager.interstitialAd.isLoaded();
    }

    private void gps(boolean on) {
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCardsOpenTheirScreensAndTheInterstitialComesOnItsTurns() {
        start();
        MobileAds.failLoads = true; // the interstitial loaded at start stays until it is shown
        HomeActivity.clickCount = 1;

        click(R.id.iv_mainscreen_maps); // turn 2: no ad
        assertEquals(MapFeaturesActivity.class.getName(), next());
        assertTrue(adWaiting());
        click(R.id.traveltools); // turn 3: no ad
        assertEquals(Traveltools.class.getName(), next());
        assertTrue(adWaiting());
        click(R.id.traveltools); // turn 4: the ad, then the screen once it closes
        assertFalse(adWaiting());
        assertEquals(Traveltools.class.getName(), next());

        click(R.id.iv_mainscreen_gpstools); // offers the ad on every click; with none it opens at once
        assertEquals(GPSToolsActivity.class.getName(), next());
        assertEquals(4, HomeActivity.clickCount); // its clicks are not counted
    }

    @Test
    public void trafficAsksForLocationThenOpensWithGpsAndNetworkOn() {
        gps(true);
        start();
        MobileAds.failLoads = true;
        click(R.id.iv_mainscreen_traffic); // turn 1: the ad first, then the permission
        assertFalse(adWaiting());
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(0, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(TrafficAlerts.class.getName(), next());

        click(R.id.iv_mainscreen_traffic); // granted already: straight on
        assertEquals(TrafficAlerts.class.getName(), next());

        shadowOf(app).clearNextStartedActivities();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).clearAllNetworks();
        click(R.id.iv_mainscreen_traffic);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void trafficWithGpsOffShowsTheGpsDialog() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gps(false);
        start();
        click(R.id.iv_mainscreen_traffic);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Traffic Alerts GPS is off", shadowOf(dialog).getMessage().toString());

        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS + " null", next());
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void trafficDeniedExplainsAndAsksAgain() {
        gps(true);
        start();
        click(R.id.iv_mainscreen_traffic);
        String[] fine = {Manifest.permission.ACCESS_FINE_LOCATION};
        activity.onRequestPermissionsResult(0, fine, new int[] {PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Free GPS Location permission is required for this feature", shadowOf(dialog).getMessage().toString());

        press(AlertDialog.BUTTON_POSITIVE); // asks again
        assertFalse(dialog.isShowing());
        shadowOf(app).grantPermissions(fine);
        activity.onRequestPermissionsResult(0, fine, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(TrafficAlerts.class.getName(), next());
    }

    @Test
    public void rateShareAndMoreAppsSendTheirIntents() {
        start();
        click(R.id.imageView1);
        assertEquals("android.intent.action.VIEW https://play.google.com/store/apps/details?id=" + app.getPackageName(), next());
        click(R.id.imageView3);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Install now"));
        click(R.id.m);
        assertTrue(next().startsWith("android.intent.action.VIEW market://search?q=pub:"));
    }

    @Test
    public void thePromotedIconsComeFromTheFetchedListAndOpenTheStore() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        start();
        assertEquals(3, HomeActivity.appList.size());
        ImageView icon3 = activity.findViewById(R.id.app3_id);
        for (int i = 0; i < 50 && icon3.getDrawable() == null; i++) {
            Thread.sleep(100); // Picasso's threads; their replies wait for the clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(icon3.getDrawable());

        click(R.id.app1_id);
        assertEquals("android.intent.action.VIEW market://details?id=com.example.apps.compasspro", next());
        click(R.id.app3_id);
        assertEquals("android.intent.action.VIEW market://details?id=com.example.apps.speedcameraalerts", next());
    }

    @Test
    public void offlineNoListIsFetchedAndTheIconsOpenNothing() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).clearAllNetworks();
        start();
        assertEquals(null, HomeActivity.appList);
        click(R.id.app1_id);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void backShowsTheExitDialogLeadingToMoreAppsAfterTheAd() {
        start();
        assertEquals(1, ((ViewGroup) activity.exitDialog.findViewById(R.id.fl_adplaceholder)).getChildCount());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.native_ad_container)).getChildCount());

        activity.onBackPressed();
        assertTrue(activity.exitDialog.isShowing());
        activity.exitDialog.findViewById(R.id.no).performClick();
        assertFalse(activity.exitDialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        activity.exitDialog.findViewById(R.id.yes).performClick();
        assertEquals(MoreApps.class.getName(), next());
    }

    @Test
    public void withoutAdsYesLeadsToMainScreenAndAdMobStandsInForFacebook() {
        MobileAds.failLoads = true;
        start();
        assertEquals(0, ((ViewGroup) activity.exitDialog.findViewById(R.id.fl_adplaceholder)).getChildCount());
        activity.onBackPressed();
        activity.exitDialog.findViewById(R.id.yes).performClick();
        assertEquals(MainScreen.class.getName(), next());

        MobileAds.failLoads = false;
        AudienceNetworkAds.failLoads = true;
        start();
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.native_ad_container)).getChildCount());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.fl_adplaceholder)).getChildCount());
    }
}
