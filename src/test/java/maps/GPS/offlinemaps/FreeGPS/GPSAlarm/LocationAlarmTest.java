/*
 * Exercises the location alarm screen, its two intent services and the alarm dialog activity under
 * Robolectric. Each test has fine location granted and a default radius of 500. start builds a
 * fresh activity and captures its GoogleMap through the MapFragment, and the tests read markers
 * and circles straight off that map. fix simulates a GPS fix, which makes the location manager
 * start the proximity or update service, and nextService pulls that intent so the test can run the
 * handler by hand. State shared between steps lives in the "LOCATIONALARM" preferences, the
 * default preferences, the locations table and the static Coordinates fields.
 */
package maps.GPS.offlinemaps.FreeGPS.GPSAlarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Collections;

import app.alarm.location.Coordinates;
import app.alarm.location.LocationDbHelper;

import maps.gps.offlinemaps.navigation.R;

@RunWith(RobolectricTestRunner.class)
public class LocationAlarmTest {
    private static final LatLng HOME = new LatLng(51.5, -0.12);

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Elapsed-realtime stamp of the last simulated fix. It grows by 300 s per fix, so each fix is
     * newer than the one before.
     */
    private long fixTime;
    private LocationAlarm activity;
    private GoogleMap map;

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The radius is static, so it is set on every run. With 500, picker value 2 shows as
        // "1000.0 m" in addsAnAlarmAtTheMapCentre.
        LocationAlarm.defaultRadius = 500f;
    }

    private SharedPreferences alarmPrefs() {
        return app.getSharedPreferences("LOCATIONALARM", Context.MODE_PRIVATE);
    }

    private void start() {
        // Each call replaces both the activity and the map fields. The first idle lets the map
        // fragment attach, and the second lets the getMapAsync callback assign map.
        activity = Robolectric.buildActivity(LocationAlarm.class).setup().get();
        idle();
        ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.alarm_map)).getMapAsync(m -> map = m);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(fixTime += 300_000_000_000L);
        // Delivers the fix to whatever the activity registered: proximity alerts and
        // location-update requests. The services that nextService finds come from here.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    /** The next started service of that class, skipping others; null when none. */
    private Intent nextService(Class<?> service) {
        Intent intent;
        // Intents are consumed as they are read, so services of other classes that are skipped
        // here are gone for later calls.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(service.getName())) return intent;
        }
        return null;
    }

    /** Pans the map to HOME, then adds an alarm there with the + dialog. */
    private void addAlarm(String name) {
        // An "alert_show" of 0 suppresses the intro dialog, so the latest dialog after the + click
        // is the add dialog.
        alarmPrefs().edit().putInt("alert_show", 0).commit();
        start();
        // The add dialog takes the map centre as the alarm position.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(HOME, 12));
        idle();
        click(R.id.ivAddAlarm);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_geoName)).setText(name);
        dialog.findViewById(R.id.btn_add_geo).performClick();
        idle();
    }

    @Test
    public void introShowsUntilDontShowAgain() {
        start();
        AlertDialog intro = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(intro.isShowing());
        // The positive button closes the intro and stores 1, so the intro appears again on the
        // next start.
        intro.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(intro.isShowing());
        assertEquals(1, alarmPrefs().getInt("alert_show", 1));

        start();
        intro = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button stores 0, the "don't show again" choice.
        intro.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(intro.isShowing());
        assertEquals(0, alarmPrefs().getInt("alert_show", 1));

        // Clears the remembered dialog, so a null result proves the third start showed none.
        ShadowDialog.reset();
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void addsAnAlarmAtTheMapCentre() {
        alarmPrefs().edit().putInt("alert_show", 0).commit();
        start();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(HOME, 12));
        idle();
        click(R.id.ivAddAlarm);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the map centre's coordinates as plain decimal text.
        assertEquals("51.5", ((TextView) dialog.findViewById(R.id.tv_geoLat)).getText().toString());
        assertEquals("-0.12", ((TextView) dialog.findViewById(R.id.tv_geoLng)).getText().toString());

        dialog.findViewById(R.id.btn_radius_geo).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.numberPicker1)).setValue(2);
        picker.findViewById(R.id.button_set).performClick();
        assertFalse(picker.isShowing());
        assertEquals("1000.0 m", ((TextView) dialog.findViewById(R.id.tv_radius)).getText().toString());

        EditText name = dialog.findViewById(R.id.et_geoName);
        dialog.findViewById(R.id.btn_add_geo).performClick();
        // An empty name is refused with a field error, and no marker is added.
        assertEquals("Please Enter Name", name.getError().toString());
        assertTrue(map.markers.isEmpty());

        name.setText("Home");
        dialog.findViewById(R.id.btn_add_geo).performClick();
        idle();
        assertFalse(dialog.isShowing());
        Marker marker = map.markers.get(0);
        assertEquals(HOME, marker.getPosition());
        assertEquals("Home", marker.getTitle());
        Circle circle = map.circles.get(0);
        assertEquals(HOME, circle.getCenter());
        assertEquals(1000, circle.getRadius(), 0);
        assertEquals("Home", alarmPrefs().getString("event_address", null));
        // Adding an alarm also requests location updates and records that in the default
        // preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("location-updates-requested", false));
        LocationDbHelper db = new LocationDbHelper(app);
        db.open();
        // The alarm is saved as a row of lat, lon and name in the locations table.
        Cursor rows = db.database.rawQuery("select lat, lon, name from locations", null);
        assertTrue(rows.moveToFirst());
        assertEquals(51.5, rows.getDouble(0), 0);
        assertEquals(-0.12, rows.getDouble(1), 0);
        assertEquals("Home", rows.getString(2));
    }

    @Test
    public void enteringTheAreaNotifiesAndOpensTheAlarmScreen() throws Exception {
        addAlarm("Home");
        // 0.001 degree of latitude is about 111 m, inside the 500 m radius of HOME, so this fix
        // enters the area.
        fix(51.501, -0.12);
        Intent proximity = nextService(GeofenceTrasitionService.class);
        // The service is built by Robolectric, and its handler is called directly with the
        // captured proximity intent.
        Robolectric.buildIntentService(GeofenceTrasitionService.class, proximity).get().onHandleIntent(proximity);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        // "android.text" is the notification's main text extra, built from the alarm name.
        assertEquals("You have reached Home", posted.extras.getCharSequence("android.text").toString());
        // Android 8 and later drop a notification without a channel from an app targeting 26 or more
        assertNotNull(notifications.getNotificationChannel(posted.getChannelId()));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The alarm is scheduled about one second ahead, within 100 ms.
        assertEquals(System.currentTimeMillis() + 1000, alarm.triggerAtTime, 100);
        // Firing the scheduled PendingIntent opens the alarm dialog screen.
        alarm.operation.send();
        idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), opened.getComponent().getClassName());

        // Leaving the area rings too.
        fix(51.6, -0.12);
        // About 11 km north is outside the area. The default of true makes a missing extra fail
        // too, so the assert needs an explicit "leaving" flag.
        assertFalse(nextService(GeofenceTrasitionService.class).getBooleanExtra(LocationManager.KEY_PROXIMITY_ENTERING, true));
    }

    @Test
    public void dismissStopsTheRingtoneAndClearsTheAlarm() {
        // Registers the default ringtone with ShadowMediaPlayer (1000 ms long, no preparation
        // delay) so the dialog's player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_RINGTONE_URI),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        addAlarm("Home");
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class).setup().get();
        idle();
        // The message is built from the saved alarm name.
        assertEquals("You have reached:Home", ((TextView) dialog.findViewById(R.id.dialog_alertmessage)).getText().toString());
        assertTrue(dialog.mediaPlayer.isPlaying());

        dialog.findViewById(R.id.btn_dismmis).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(dialog.mediaPlayer).getState());
        // Dismiss empties every "LOCATIONALARM" entry, including "alert_show", and returns to the
        // alarm screen.
        assertTrue(alarmPrefs().getAll().isEmpty());
        assertEquals(LocationAlarm.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dialog.isFinishing());
        // With the alarm cleared, a later fix starts no update service.
        fix(51.6, -0.12);
        assertNull(nextService(LocationUpdatesIntentService.class));

        // Back instead of dismiss stops the ringtone too.
        ActivityController<DialogActivity> left = Robolectric.buildActivity(DialogActivity.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        // END is the released state, reached here through back and the teardown of the activity.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(left.get().mediaPlayer).getState());
    }

    @Test
    public void storesReportedFixes() {
        addAlarm("Home");
        // A fix far from HOME starts no proximity handling, only the update service.
        fix(48.85, 2.35);
        Intent update = nextService(LocationUpdatesIntentService.class);
        Robolectric.buildIntentService(LocationUpdatesIntentService.class, update).get().onHandleIntent(update);
        String result = PreferenceManager.getDefaultSharedPreferences(app).getString("location-update-result", "");
        // Passing the result as the message prints the stored text if either assert fails.
        assertTrue(result, result.startsWith("1 location reported: "));
        assertTrue(result, result.endsWith("(48.85, 2.35)\n"));
        // The handled fix is also copied into the static Coordinates fields.
        assertEquals(48.85, Coordinates.latitude, 0);
        assertEquals(2.35, Coordinates.longitude, 0);

        // Another action is dropped.
        update.setAction("other");
        // A fresh service with an action other than the expected one leaves the stored result
        // untouched.
        new LocationUpdatesIntentService().onHandleIntent(update.putExtra(LocationManager.KEY_LOCATION_CHANGED, new Location("gps")));
        assertEquals(result, PreferenceManager.getDefaultSharedPreferences(app).getString("location-update-result", ""));
    }

    @Test
    public void savedAlarmsListArmsAndNavigates() {
        start();
        click(R.id.ivSavedLocation);
        // With no saved rows, the list shows its "no geo found" text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_geo_found).getVisibility());
        click(R.id.ivClose);

        LocationDbHelper db = new LocationDbHelper(app);
        db.open();
        // Inserts directly in column order lat, lon, name, bypassing the add dialog.
        db.database.execSQL("insert into locations values (48.85, 2.35, 'Paris')");
        // Coordinates act as the current position and become the start of the navigation request.
        Coordinates.latitude = 51.5;
        Coordinates.longitude = -0.12;
        click(R.id.ivSavedLocation);
        assertEquals(View.GONE, activity.findViewById(R.id.rlActionBar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_geo_found).getVisibility());
        RecyclerView list = activity.findViewById(R.id.rvLocationAlarm);
        // RecyclerView only creates its row views after a measure and layout pass, so both are
        // forced here.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        assertEquals("Paris", ((TextView) row.findViewById(R.id.tv_location_name)).getText().toString());

        row.findViewById(R.id.ivNavigation).performClick();
        Intent navigation = shadowOf(app).getNextStartedActivity();
        assertEquals("maps.GPS.offlinemaps.FreeGPS.Navigation.NavigationActivity", navigation.getComponent().getClassName());
        // "s_o" and "s_d" carry the start latitude and longitude, and "d_o" and "d_d" the
        // destination's, all as strings.
        assertEquals("51.5", navigation.getStringExtra("s_o"));
        assertEquals("-0.12", navigation.getStringExtra("s_d"));
        assertEquals("48.85", navigation.getStringExtra("d_o"));
        assertEquals("2.35", navigation.getStringExtra("d_d"));
        assertEquals("Paris", navigation.getStringExtra("h_destination"));

        // Arming a saved row puts its marker and circle on the map, saves it as the current alarm
        // and switches from the list back to the action bar.
        row.findViewById(R.id.ivStartGeoFence).performClick();
        idle();
        assertEquals(new LatLng(48.85, 2.35), map.markers.get(0).getPosition());
        assertEquals(1, map.circles.size());
        assertEquals("Paris", alarmPrefs().getString("event_address", null));
        assertEquals(View.GONE, activity.findViewById(R.id.rlRecyclerView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlActionBar).getVisibility());
    }

    @Test
    public void removeTakesTheAlarmAway() {
        addAlarm("Home");
        click(R.id.iv_gps_alarm_remove_geofence);
        assertTrue(map.markers.isEmpty());
        assertTrue(map.circles.isEmpty());
        // Removing drops the marker, the circle and every preference except "alert_show", and
        // afterwards neither service is started by a fix.
        assertEquals(Collections.singleton("alert_show"), alarmPrefs().getAll().keySet());
        fix(51.5, -0.12);
        assertNull(nextService(GeofenceTrasitionService.class));
        fix(51.6, -0.12);
        assertNull(nextService(LocationUpdatesIntentService.class));
    }

    @Test
    public void zoomsAndGoesToTheCurrentLocation() {
        start();
        float zoom = map.getCameraPosition().zoom;
        click(R.id.iv_gps_alarm_zoomin);
        // Each zoom button moves the camera by exactly one zoom level.
        assertEquals(zoom + 1, map.getCameraPosition().zoom, 0);
        click(R.id.iv_gps_alarm_zoomout);
        assertEquals(zoom, map.getCameraPosition().zoom, 0);

        click(R.id.iv_gps_alarm_current_location);
        // Before any fix, the current-location button only shows a waiting toast. After a fix, it
        // centres on that fix at zoom 16.
        assertEquals("Please Wait", ShadowToast.getTextOfLatestToast());
        fix(48.85, 2.35);
        click(R.id.iv_gps_alarm_current_location);
        assertEquals(new LatLng(48.85, 2.35), map.getCameraPosition().target);
        assertEquals(16, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void restoresTheSavedAlarmWhenConnected() {
        // The key "logtitude_source" is written exactly as the screen reads it.
        alarmPrefs().edit().putString("event_address", "Paris").putString("latitude_source", "48.85")
                .putString("logtitude_source", "2.35").commit();
        // The client may connect before the map is ready.
        Robolectric.buildActivity(LocationAlarm.class).create().get().onConnected(null);
        start();
        assertEquals(new LatLng(48.85, 2.35), map.markers.get(0).getPosition());
        assertEquals("Paris", map.markers.get(0).getTitle());
        assertEquals(new LatLng(48.85, 2.35), map.circles.get(0).getCenter());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("location-updates-requested", false));
    }
}
