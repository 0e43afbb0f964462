/*
 * Tests the home screen. The cards open their screens, a counted click brings up the interstitial
 * on its turn, and the traffic card checks location permission, GPS and network in that order. The
 * rate, share and more-apps actions send store intents, the promoted icons come from a list
 * fetched from the LocalServer, and back opens an exit dialog filled with native ads. setUp resets
 * the static click counter and app list and turns GPS on. tearDown clears the failLoads switches
 * on MobileAds and AudienceNetworkAds, so a forced ad failure does not reach the next test. next
 * consumes the started-activity queue one entry at a time.
 */
package maps.GPS.offlinemaps.FreeGPS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.ads.ExitDialogAdListener;
import app.ads2.InterstitialAdManager;
import maps.GPS.offlinemaps.FreeGPS.MainScreens.GPSToolsActivity;
import maps.GPS.offlinemaps.FreeGPS.MainScreens.MainScreen;
import maps.GPS.offlinemaps.FreeGPS.MainScreens.MapFeaturesActivity;
import maps.GPS.offlinemaps.FreeGPS.Navigation.TrafficAlerts;
import maps.gps.offlinemaps.navigation.R;
import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static final String[] FINE = {android.Manifest.permission.ACCESS_FINE_LOCATION};
    private final Application app = RuntimeEnvironment.getApplication();
    private HomeActivity activity;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        // Static fields outlive a test in the same process, so they are reset before each one.
        HomeActivity.clickCount = 0;
        HomeActivity.appList = null;
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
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

    /** The class name, or the action and address, of the last screen started. */
    private String next() {
        Intent i = shadowOf(app).getNextStartedActivity();
        // Implicit intents have no component, so the action and data string describe them instead;
        // the data string prints as "null" when absent.
        return i.getComponent() != null ? i.getComponent().getClassName() : i.getAction() + " " + i.getDataString();
    }

    private static boolean adWaiting() {
        // True while an interstitial is loaded and not yet shown.
        return InterstitialAdManager.interstitialAd.isLoaded();
    }

    private void offline() {
        // Clears both the active network info and the network list, so either way of checking
        // connectivity finds no connection.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        shadowOf(app.getSystemService(ConnectivityManager.class)).clearAllNetworks();
    }

    private static AlertDialog press(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void theCardsOpenTheirScreensAndTheInterstitialComesOnItsTurns() {
        start();
        MobileAds.failLoads = true; // the interstitial loaded at start stays until it is shown
        // Starting from 1, the next three counted clicks make the count 2, 3 and 4.
        HomeActivity.clickCount = 1;
        click(R.id.iv_mainscreen_maps); // count 2: no ad
        assertEquals(MapFeaturesActivity.class.getName(), next());
        click(R.id.traveltools); // 3: no ad
        assertEquals(Traveltools.class.getName(), next());
        // The ad loaded at start is still waiting after the two clicks that showed none.
        assertTrue(adWaiting());
        click(R.id.traveltools); // 4: the ad, then the screen once it closes
        assertFalse(adWaiting());
        assertEquals(Traveltools.class.getName(), next());
        click(R.id.iv_mainscreen_gpstools); // offers the ad on every click, uncounted
        assertEquals(GPSToolsActivity.class.getName(), next());
        // The tools card did not raise the counter, which stays at 4.
        assertEquals(4, HomeActivity.clickCount);
    }

    @Test
    public void trafficAsksForLocationThenChecksGpsAndNetwork() {
        start();
        MobileAds.failLoads = true;
        click(R.id.iv_mainscreen_traffic); // count 1: the ad first, then the permission
        assertFalse(adWaiting());
        // The permission is requested with request code 0.
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
        // -1 is PackageManager.PERMISSION_DENIED, which brings up the explanation dialog.
        activity.onRequestPermissionsResult(0, FINE, new int[] {-1});
        assertEquals("Free GPS Location permission is required for this feature",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        shadowOf(app).grantPermissions(FINE);
        // With the permission now granted, the positive button asks again, closes the dialog and
        // opens traffic alerts.
        assertFalse(press(AlertDialog.BUTTON_POSITIVE).isShowing()); // asks again
        assertEquals(TrafficAlerts.class.getName(), next());

        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        click(R.id.iv_mainscreen_traffic);
        assertEquals("Traffic Alerts GPS is off", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        // With GPS off, the dialog's positive button opens the location source settings with no
        // data.
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS null", next());

        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        offline();
        // Clears the earlier starts so the null check below can only see activities from this
        // click.
        shadowOf(app).clearNextStartedActivities();
        click(R.id.iv_mainscreen_traffic);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void rateShareAndMoreAppsSendTheirIntents() {
        start();
        click(R.id.imageView1);
        // Rate opens the store page for this app's own package.
        assertEquals("android.intent.action.VIEW https://play.google.com/store/apps/details?id=" + app.getPackageName(), next());
        click(R.id.imageView3);
        // Share is wrapped in a chooser, and the send intent sits in its EXTRA_INTENT extra.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Install now"));
        click(R.id.m);
        assertTrue(next().startsWith("android.intent.action.VIEW market://search?q=pub:"));
    }

    @Test
    public void thePromotedIconsComeFromTheFetchedListAndOpenTheStore() throws Exception {
        // Runs AsyncTasks inline on the caller, so the promoted list is fetched during start.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        start();
        assertEquals(3, HomeActivity.appList.size());
        ImageView icon3 = activity.findViewById(R.id.app3_id);
        // Up to 50 rounds of 100 ms, both real and looper time, while the icon image loads.
        for (int i = 0; i < 50 && icon3.getDrawable() == null; i++) {
            Thread.sleep(100); // Picasso's threads; their replies wait for the clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(icon3.getDrawable());
        click(R.id.app3_id);
        // Each promoted icon opens the market page of its own package.
        assertEquals("android.intent.action.VIEW market://details?id=com.example.apps.speedcameraalerts", next());
    }

    @Test
    public void offlineNoListIsFetchedAndTheIconsOpenNothing() {
        // Offline before start, so no list is fetched and the icons have nothing to open.
        offline();
        start();
        assertNull(HomeActivity.appList);
        click(R.id.app1_id);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void backShowsTheExitDialogLeadingToMoreAppsAfterTheAdElseToMainScreen() {
        start();
        // At start, both the exit dialog's ad slot and the screen's native ad container hold one
        // ad view.
        assertEquals(1, ((ViewGroup) activity.exitDialog.findViewById(R.id.fl_adplaceholder)).getChildCount());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.native_ad_container)).getChildCount());
        activity.onBackPressed();
        assertTrue(activity.exitDialog.isShowing());
        activity.exitDialog.findViewById(R.id.no).performClick();
        assertFalse(activity.exitDialog.isShowing());
        activity.onBackPressed();
        // While an ad is available, yes leads to MoreApps.
        activity.exitDialog.findViewById(R.id.yes).performClick();
        assertEquals(MoreApps.class.getName(), next());

        AudienceNetworkAds.failLoads = true; // AdMob stands in for Facebook
        start();
        // With those loads failing, the on-screen container stays empty, while the dialog slot is
        // still filled.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.native_ad_container)).getChildCount());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.fl_adplaceholder)).getChildCount());
        MobileAds.failLoads = true;
        start();
        activity.onBackPressed();
        activity.exitDialog.findViewById(R.id.yes).performClick();
        // With both ad sources failing, yes goes straight to MainScreen.
        assertEquals(MainScreen.class.getName(), next());
    }

    /** An ad with no video and no image (empty list, or none) still fills the exit dialog. */
    @Test
    public void theExitDialogTakesAnAdWithoutImages() {
        start();
        // Runs once with an empty image list and once with null.
        for (final List<NativeAd.Image> images : Arrays.asList(Collections.<NativeAd.Image>emptyList(), null)) {
            new ExitDialogAdListener(activity, activity.exitDialog).onUnifiedNativeAdLoaded(new UnifiedNativeAd() {
                public String getHeadline() { return "No image"; }
                public String getBody() { return "Body"; }
                public String getCallToAction() { return "Open"; }
                public NativeAd.Image getIcon() { return null; }
                public List<NativeAd.Image> getImages() { return images; }
                public String getPrice() { return null; }
                public String getStore() { return null; }
                public Double getStarRating() { return null; }
                public String getAdvertiser() { return null; }
                public VideoController getVideoController() { return new VideoController(); }
            });
            ArrayList<View> shown = new ArrayList<>();
            activity.exitDialog.getWindow().getDecorView().findViewsWithText(shown, "No image", View.FIND_VIEWS_WITH_TEXT);
            // Exactly one view shows the headline after each load, so the second load replaces the
            // first rather than adding a second ad.
            assertEquals(1, shown.size());
        }
    }

    /** On a short screen the ad gives way. */
    @Test
    @Config(qualifiers = "h360dp")
    public void theExitDialogShowsTheQuestionAndBothButtonsBesideItsAd() {
        start();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        View window = activity.exitDialog.getWindow().getDecorView();
        ArrayList<View> shown = new ArrayList<>();
        window.findViewsWithText(shown, app.getString(R.string.exit_summary), View.FIND_VIEWS_WITH_TEXT);
        shown.add(activity.exitDialog.findViewById(R.id.no));
        shown.add(activity.exitDialog.findViewById(R.id.yes));
        int[] at = new int[2];
        for (View view : shown) {
            view.getLocationInWindow(at);
            // Each view must have a height and end within the window, so it is fully on screen
            // vertically.
            assertTrue(view.getHeight() > 0 && at[1] + view.getHeight() <= window.getHeight());
        }
        // The question text must be found exactly once besides the two buttons.
        assertEquals(3, shown.size());
    }
}
