/*
 * Robolectric tests for the UV-index screen and the current-weather screen, fed by simulated
 * location fixes. Before each test, LocalServer is started, AsyncTasks are set to run inline on
 * the calling thread, and both location permissions are granted. The fix helper delivers a
 * location and then idles the main looper, so whatever the screens do in response has finished
 * before the assertions read their views. One test points the weather.url property at an
 * unreachable address to check the failure message, and another checks that a destroyed screen
 * ignores later fixes.
 */
package maps.GPS.offlinemaps.FreeGPS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.Date;

import maps.GPS.offlinemaps.FreeGPS.Weather.CurrentWeatherActivity;
import maps.gps.offlinemaps.navigation.R;
import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class UVIndexActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        // With an inline executor, doInBackground and the posting of onPostExecute both happen
        // inside fix, so the idle() there is enough to reach the final screen state.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Sends one network-provider location, stamped with the current time, to the shadow
     * LocationManager, which hands it to the registered listeners. The looper is then idled so
     * work they post to the main thread also runs before the helper returns.
     */
    private static void fix(Activity activity, double lat, double lng) {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFixShowsTodaysUvAndOneForecast() {
        UVIndexActivity activity = Robolectric.buildActivity(UVIndexActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.linear_layout).getVisibility());
        // The test sends a second fix at another latitude, and the list must still hold 5 items
        // afterwards, so repeated fixes must not add rows.
        fix(activity, 30.0, 31.0);
        fix(activity, 30.5, 31.0);

        double uv = Double.parseDouble(((TextView) activity.findViewById(R.id.today_uv)).getText().toString());
        // UV values run from 0 up to but not including 13, and the text must parse as a double, so
        // an empty or non-numeric label fails here.
        assertTrue(uv >= 0 && uv < 13);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_layout).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_UV_loading).getVisibility());
        RecyclerView list = activity.findViewById(R.id.uv_recycler_view);
        assertEquals(5, list.getAdapter().getItemCount());
        // 86,400,000 ms is 24 hours, so the first forecast row must carry tomorrow's date and not
        // today's. It is formatted in the default locale as an abbreviated month, the day, a comma
        // and the year, with no space after the comma.
        String tomorrow = new SimpleDateFormat("MMM dd,yyyy").format(new Date(System.currentTimeMillis() + 86400000L));
        assertEquals(tomorrow, activity.uvItems.get(0).get("date"));
        // A child in the placeholder shows that an ad view was attached while the screen loaded.
        assertTrue(((FrameLayout) activity.findViewById(R.id.fl_adplaceholder)).getChildCount() > 0);
    }

    @Test
    public void aFailedFetchSaysTheUvIndexIsNotAvailable() {
        // Port 1 on the loopback address is expected to refuse the connection, which drives the
        // screen down its failure path.
        System.setProperty("weather.url", "http://127.0.0.1:1/data/2.5");
        try {
            UVIndexActivity activity = Robolectric.buildActivity(UVIndexActivity.class).setup().get();
            fix(activity, 30.0, 31.0);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_UV_loading).getVisibility());
            assertEquals(activity.getString(R.string.uv_unavailable),
                    ((TextView) activity.findViewById(R.id.tv_UV_loading)).getText().toString());
            assertEquals(View.GONE, activity.findViewById(R.id.linear_layout).getVisibility());
        } finally {
            // Clearing the property in finally keeps the unreachable address from leaking into
            // later tests, even when an assertion above fails.
            System.clearProperty("weather.url");
        }
    }

    @Test
    public void backOpensGpsToolsAndTheClosedScreenTakesNoMoreFixes() {
        ActivityController<UVIndexActivity> screen = Robolectric.buildActivity(UVIndexActivity.class).setup();
        UVIndexActivity activity = screen.get();
        activity.onBackPressed();
        assertEquals("maps.GPS.offlinemaps.FreeGPS.MainScreens.GPSToolsActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The screen is driven through pause, stop and destroy before the fix is sent. The
        // today_uv label must still be empty afterwards, which shows that location updates stop
        // once the screen is gone.
        screen.pause().stop().destroy();
        fix(activity, 30.0, 31.0);
        assertEquals("", ((TextView) activity.findViewById(R.id.today_uv)).getText().toString());
    }

    @Test
    public void currentWeatherShowsTheTemperatureAndDescriptionWhereTheDeviceIs() {
        CurrentWeatherActivity activity = Robolectric.buildActivity(CurrentWeatherActivity.class).setup().get();
        fix(activity, 48.85, 2.35);

        String temperature = ((TextView) activity.findViewById(R.id.weather_temperature)).getText().toString();
        // The pattern requires an optional minus sign, one or more digits, exactly one decimal
        // digit, a space and °C, so "21.4 °C" and "-3.0 °C" both match.
        assertTrue(temperature, temperature.matches("-?\\d+\\.\\d °C"));
        String description = ((TextView) activity.findViewById(R.id.weather_description)).getText().toString();
        assertTrue(description, description.startsWith("clear"));
        assertTrue(((FrameLayout) activity.findViewById(R.id.fl_adplaceholder)).getChildCount() > 0);
    }
}
