/*
 * Robolectric tests for the more apps screen. It fetches a list of twelve apps, loads their icons
 * and opens each app's store page on click, showing a toast instead when offline. Its two buttons
 * open the publisher page or finish, and back asks before leaving. Background work is made to run
 * inline and the static list is cleared before each test, so every test starts with no list
 * fetched.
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
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;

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

import maps.gps.offlinemaps.navigation.R;
import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MoreApps activity;

    @Before
    public void setUp() throws Exception {
        // LocalServer is started before each test, and the twelve-app list asserted below comes
        // from it.
        LocalServer.start();
        // AsyncTask work runs inline on the calling thread, so the fetch finishes during setup
        // rather than on a background thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The list is static and outlives an activity, so it is cleared to keep one test's fetch
        // from leaking into the next.
        MoreApps.appList = null;
    }

    private void start() {
        activity = Robolectric.buildActivity(MoreApps.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String nextUri() {
        return shadowOf(app).getNextStartedActivity().getDataString();
    }

    @Test
    public void twelveIconsFromTheFetchedListOpenTheStore() throws Exception {
        start();
        assertEquals(12, MoreApps.appList.size());
        ImageView last = activity.findViewById(R.id.app12);
        // Polls at most 50 times at 100 ms each, about five seconds, until the last icon has a
        // drawable.
        for (int i = 0; i < 50 && last.getDrawable() == null; i++) {
            Thread.sleep(100); // Picasso's threads; their replies wait for the clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(last.getDrawable());

        click(R.id.app1);
        // The first icon opens the store page of the first package in the fetched list.
        assertEquals("market://details?id=com.example.apps.compasspro", nextUri());
        click(R.id.app12);
        // The twelfth icon maps to index 11 of the list.
        assertEquals("market://details?id=" + MoreApps.appList.get(11).get("apppackage"), nextUri());
    }

    @Test
    public void offlineTheIconsSayThereIsNoConnection() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).clearAllNetworks();
        start();
        // Offline the fetch never runs, so the list stays null.
        assertNull(MoreApps.appList);
        click(R.id.app5);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // The toast is the only effect, and no store page is opened.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void exitLeavesAndCancelOpensThePublisherPage() {
        start();
        click(R.id.cancel);
        // Cancel opens a publisher search in the store but leaves this screen running.
        assertTrue(nextUri().startsWith("market://search?q=pub:"));
        assertFalse(activity.isFinishing());
        click(R.id.exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksToLeave() {
        start();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit?", shadowOf(dialog).getMessage().toString());
        // The negative button goes to the home screen without finishing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // The positive button finishes the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
