/*
 * Robolectric tests for the my location screen. Each location is pushed through the shadow
 * location manager. The tests then check the address, latitude, longitude and accuracy texts, the
 * map camera, and the buttons that recentre, copy and share. They also cover a location arriving
 * before the map is ready, pausing and resuming updates, and the rating dialog shown on back.
 * Geocoding goes through the PlacesGeocoder shadow, and the map is fetched through the activity's
 * map fragment each time it is checked.
 */
package maps.GPS.offlinemaps.FreeGPS.MyLocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


import maps.GPS.offlinemaps.FreeGPS.PlacesGeocoder;
import maps.gps.offlinemaps.navigation.R;

/**
 * With this shadow every lookup answers with the same address: locations in both hemispheres all
 * expect "1 Harbour Road".
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlacesGeocoder.class)
public class MyLocationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Elapsed realtime handed to simulated locations. It grows by five seconds per location, so
     * each one is newer than the last.
     */
    private long fixTime;

    @Before
    public void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private MyLocation start() {
        MyLocation activity = Robolectric.buildActivity(MyLocation.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void fix(double latitude, double longitude, float accuracy) {
        // Builds a GPS-provider location with wall-clock time and a later elapsed time. It
        // delivers the location to registered listeners and idles the looper so the screen updates
        // before any assertion.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(fixTime += 5_000_000_000L);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static GoogleMap map(MyLocation activity) {
        GoogleMap[] map = new GoogleMap[1];
        // The map arrives in a callback, so it is captured in a one-element array and the looper
        // is idled to run the callback.
        activity.mapFragment.getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    private static String text(MyLocation activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aFixShowsAddressCoordinatesAndAccuracyAndCentresTheMap() {
        MyLocation activity = start();
        fix(-33.8568, 151.2153, 4.6f);

        assertEquals("1 Harbour Road", text(activity, R.id.tv_my_location));
        // Worked example: 33.8568 degrees is 33 degrees plus 0.8568 × 60 = 51.408 minutes. Then
        // 0.408 × 60 = 24.48 seconds, shown as 24, and the negative latitude gives S.
        assertEquals("S 33°51'24\"", text(activity, R.id.tv_my_latitude));
        // 0.2153 × 60 = 12.918 minutes and 0.918 × 60 = 55.08 seconds, so the text is E
        // 151°12'55".
        assertEquals("E 151°12'55\"", text(activity, R.id.tv_my_longitude));
        // An accuracy of 4.6 m is shown rounded to 5 m.
        assertEquals("5 m", text(activity, R.id.tv_my_accuracy));
        CameraPosition camera = map(activity).getCameraPosition();
        assertEquals(-33.8568, camera.target.latitude, 1e-9);
        assertEquals(151.2153, camera.target.longitude, 1e-9);
        // The first location centres the map at zoom 18.
        assertEquals(18f, camera.zoom, 0f);
        assertTrue(map(activity).isMyLocationEnabled());
        // The map's own my-location layer is on, but its built-in button is off.
        assertFalse(map(activity).getUiSettings().isMyLocationButtonEnabled());
    }

    @Test
    public void buttonsZoomCopyAndShareTheFix() {
        MyLocation activity = start();
        fix(48.8584, 2.2945, 10f);

        activity.findViewById(R.id.iv_my_location_currentlocation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The current-location button recentres at zoom 16, not 18.
        assertEquals(16f, map(activity).getCameraPosition().zoom, 0f);

        // Tapping the address copies it and confirms with a toast.
        activity.findViewById(R.id.tv_my_location).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1 Harbour Road", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Address copied", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.iv_my_location_share).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // Sharing starts a chooser whose EXTRA_INTENT holds the actual share intent and its text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String sent = share.getStringExtra(Intent.EXTRA_TEXT);
        // The link carries latitude and longitude joined by a comma, and the text ends with the
        // address.
        assertTrue(sent, sent.contains("I am here:\nhttp://maps.google.com/maps?saddr=48.8584,2.2945"));
        assertTrue(sent, sent.endsWith("Address: 1 Harbour Road"));
    }

    @Test
    public void beforeAFixTheButtonsAskToWait() {
        MyLocation activity = start();
        activity.findViewById(R.id.iv_my_location_currentlocation).performClick();
        assertEquals("Please wait", ShadowToast.getTextOfLatestToast());
        // Without a location, the camera stays at zoom 2, its zoom before any location.
        assertEquals(2f, map(activity).getCameraPosition().zoom, 0f);
        activity.findViewById(R.id.iv_my_location_share).performClick();
        // Share starts nothing until a location exists.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkTheAddressSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).clearAllNetworks();
        MyLocation activity = start();
        fix(10.5, -66.75, 3f);

        // Offline, the address text is replaced by a notice, but the coordinates still show.
        assertEquals("Address: No Internet Connection", text(activity, R.id.tv_my_location));
        // 0.75 × 60 = 45 minutes with 0 seconds, printed without padding, and the negative
        // longitude gives W.
        assertEquals("W 66°45'0\"", text(activity, R.id.tv_my_longitude));
    }

    @Test
    public void aFixBeforeTheMapIsReadyCentresItWhenReady() {
        MyLocation activity = start();
        GoogleMap map = map(activity);
        // Clearing the activity's map field makes the next location arrive as if the map were not
        // ready yet.
        activity.map = null;
        fix(51.5, -0.12, 8f);
        // The location is kept, but the camera does not move and stays at zoom 2.
        assertEquals(2f, map.getCameraPosition().zoom, 0f);
        activity.findViewById(R.id.iv_my_location_currentlocation).performClick();
        assertEquals("Please wait", ShadowToast.getTextOfLatestToast());

        // Once the map is ready, the stored location centres it at zoom 18.
        activity.onMapReady(map);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(51.5, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(18f, map.getCameraPosition().zoom, 0f);
    }

    @Test
    public void aPausedScreenTakesNoFixesUntilResumed() {
        ActivityController<MyLocation> controller = Robolectric.buildActivity(MyLocation.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MyLocation activity = controller.get();
        fix(48.8584, 2.2945, 10f);
        controller.pause();
        // This location is sent while the screen is paused and is not taken, so the accuracy still
        // shows the earlier 10 m.
        fix(-33.8568, 151.2153, 4f);
        assertEquals("10 m", text(activity, R.id.tv_my_accuracy));

        // A lasting failure (Play services missing) is not retried at once.
        activity.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
        shadowOf(Looper.getMainLooper()).idle();
        // After the failure, the client stays disconnected.
        assertFalse(activity.googleApiClient.isConnected());

        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // After resume, locations are taken again, so the 4 m accuracy shows.
        fix(-33.8568, 151.2153, 4f);
        assertEquals("4 m", text(activity, R.id.tv_my_accuracy));
    }

    @Test
    public void neverClosesTheRatingDialogAndLeaves() {
        MyLocation activity = start();
        activity.onBackPressed();
        // Never closes the dialog, stores "TRUE" under NOT_RATE_APP and finishes.
        activity.ratingDialog.findViewById(R.id.button_never).performClick();
        assertFalse(activity.ratingDialog.isShowing());
        assertTrue(activity.isFinishing());
        assertEquals("TRUE", app.getSharedPreferences("status_app", 0).getString("NOT_RATE_APP", null));
    }

    @Test
    public void backAsksForARatingUntilTheAppIsRated() {
        MyLocation activity = start();
        activity.onBackPressed();
        // The first back shows the dialog with its later and never buttons and does not finish.
        assertTrue(activity.ratingDialog.isShowing());
        assertFalse(activity.isFinishing());
        assertNotNull(activity.ratingDialog.findViewById(R.id.button_later));
        assertNotNull(activity.ratingDialog.findViewById(R.id.button_never));

        RatingBar stars = activity.ratingDialog.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
        // Five stars close the dialog, open the store page and store the same flag that never
        // stores.
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 5f, true);
        assertFalse(activity.ratingDialog.isShowing());
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals("TRUE", app.getSharedPreferences("status_app", 0).getString("NOT_RATE_APP", null));

        Dialog asked = activity.ratingDialog;
        activity.onBackPressed();
        // Back after rating creates no new dialog, so the field keeps the same instance, and the
        // screen finishes at once.
        assertEquals(asked, activity.ratingDialog);
        assertTrue(activity.isFinishing());
    }
}
