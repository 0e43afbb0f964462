/*
 * Drives the area-measuring map through its buttons. The camera is moved to a point, and the add
 * button drops a lettered marker at the camera target. The tests cover the computed area and
 * length, the units dialog, undo and clear, the A-to-Z letter limit, and the map type, grid, zoom
 * and location buttons. They also cover saving a named area to the database and the six-step help
 * walkthrough. The controller, activity and map fields belong to the current test, and start()
 * must run first because every helper reads them.
 */
package maps.GPS.offlinemaps.FreeGPS.AreaCalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.areas.AreaDatabaseHelper;
import app.highlight.HighlightPrefs;
import app.highlight.HighlightView;
import maps.gps.offlinemaps.navigation.R;

@RunWith(RobolectricTestRunner.class)
public class AreaMeasureMapActivityTest {

    /** One side of a 0.001 degree square at the equator, in metres (Earth radius 6371009 m). */
    static final double SIDE = 6371009 * Math.toRadians(0.001);
    /**
     * Corners as {lat, lng} in order around the square; each side comes to about 111.195 m, so all
     * four corners enclose about 12364 m².
     */
    static final double[][] SQUARE = {{0, 0}, {0, 0.001}, {0.001, 0.001}, {0.001, 0}};

    ActivityController<AreaMeasureMapActivity> controller;
    AreaMeasureMapActivity activity;
    GoogleMap map;

    /**
     * Fetches the GoogleMap through getMapAsync and idles the main looper so the callback has run;
     * the one-element array lets the lambda hand the map out, and null is returned if no callback
     * arrived.
     */
    static GoogleMap mapOf(FragmentActivity activity) {
        GoogleMap[] found = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.area_calculator_map))
                .getMapAsync(m -> found[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return found[0];
    }

    void start() {
        controller = Robolectric.buildActivity(AreaMeasureMapActivity.class).setup();
        activity = controller.get();
        map = mapOf(activity);
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Points are placed at the camera target, so the camera is centred on the wanted spot at zoom
     * 18 and the looper idled before the add button is pressed.
     */
    void addPointAt(double lat, double lng) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 18));
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.ac_add_points);
    }

    /**
     * Adds the first corners of SQUARE in order; a count above 4 would run past the array.
     */
    void addSquare(int corners) {
        for (int i = 0; i < corners; i++) addPointAt(SQUARE[i][0], SQUARE[i][1]);
    }

    String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Strips every character except ASCII digits and dots, so a text such as "Area: 12364.35 m²"
     * parses as 12364.35, with the superscript 2 dropped.
     */
    double number(int id) {
        return Double.parseDouble(text(activity.getWindow().getDecorView(), id).replaceAll("[^0-9.]", ""));
    }

    List<String> titles() {
        List<String> titles = new ArrayList<>();
        map.markers.forEach(m -> titles.add(m.getTitle()));
        return titles;
    }

    int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }
    @Test
    public void pointsAtKnownTargetsGiveTheAreaLengthAndUnits() {
        start();
        assertEquals(View.GONE, visibility(R.id.ac_ll_unitsvalues));
        addSquare(4);
        assertEquals(List.of("A", "B", "C", "D"), titles());
        // The area is within 1 m² of SIDE squared, about 12364 m². The length is the open path
        // A-B-C-D, three sides or about 333.6 m, with no closing side.
        assertEquals(SIDE * SIDE, number(R.id.areaTextView), 1.0);
        assertEquals(3 * SIDE, number(R.id.lengthTextView), 0.05);
        assertEquals(View.VISIBLE, visibility(R.id.ac_ll_unitsvalues));
        click(R.id.ac_units);
        View units = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Hectares are square metres divided by 10000, so about 12364 m² shows as 1.2364 ha.
        assertEquals("1.2364 ha", text(units, R.id.tvACHectares));
        assertEquals("3.0552 ac", text(units, R.id.tvACAcres));

        click(R.id.ac_undo);
        assertEquals(List.of("A", "B", "C"), titles());
        assertEquals(3, map.polygons.get(0).getPoints().size());
        // After one undo only A, B and C remain, a right triangle with half the square's area.
        assertEquals(SIDE * SIDE / 2, number(R.id.areaTextView), 1.0);

        click(R.id.ac_clear);
        assertTrue(map.markers.isEmpty() && map.polygons.isEmpty());
        assertEquals("Area: 0.00 m²", text(activity.getWindow().getDecorView(), R.id.areaTextView));
        assertEquals(View.GONE, visibility(R.id.ac_ll_unitsvalues));
        // After clear, lettering starts again from A.
        addPointAt(1, 1);
        assertEquals(List.of("A"), titles());
    }

    @Test
    public void pastTheLastLetterPointsAndMarkersStayInStep() {
        start();
        // 27 additions alternating between longitude 0 and 0.001; only 26 are accepted, one per
        // letter A to Z, and the 27th is refused with a toast.
        for (int i = 0; i < 27; i++) addPointAt(i * 0.001, (i % 2) * 0.001);
        assertEquals("You can't add more points", ShadowToast.getTextOfLatestToast());
        assertEquals(26, map.markers.size());
        // The polygon must hold exactly as many points as there are markers, even after the
        // refused add.
        assertEquals(26, map.polygons.get(0).getPoints().size());
        // Undo is pressed once more than there are points, so it also runs with nothing left, and
        // the next add must still be lettered A.
        for (int i = 0; i < 27; i++) click(R.id.ac_undo);
        assertTrue(map.markers.isEmpty());
        addPointAt(0, 0);
        assertEquals(List.of("A"), titles());
    }

    @Test
    public void mapButtonsSwitchTypeGridZoomAndLocation() {
        // Permission is granted before start(), because the test later expects the activity to be
        // registered as a location listener.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        start();
        // The map opens in satellite mode, and one press of the map-type button switches it to
        // normal.
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        click(R.id.ac_maptype);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());

        click(R.id.ac_gridlines);
        // The grid button hides both the grid overlay and the add-points button.
        assertEquals(View.GONE, visibility(R.id.ac_rl_gridlines));
        assertEquals(View.GONE, visibility(R.id.ac_add_points));

        // Zoom buttons step by exactly 1: from 10, one press in gives 11 and two presses out give
        // 9.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(10, 10), 10));
        click(R.id.ac_zoomin);
        assertEquals(11f, map.getCameraPosition().zoom, 0);
        click(R.id.ac_zoomout);
        click(R.id.ac_zoomout);
        assertEquals(9f, map.getCameraPosition().zoom, 0);

        // Pressed before any location is known, the button only shows a toast; after the simulated
        // network location it centres the camera there at zoom 18, even from zoom 5.
        click(R.id.ac_currentlocation);
        assertEquals("Please wait", ShadowToast.getTextOfLatestToast());
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(48.85);
        fix.setLongitude(2.35);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(10, 10), 5));
        click(R.id.ac_currentlocation);
        assertEquals(new LatLng(48.85, 2.35), map.getCameraPosition().target);
        assertEquals(18f, map.getCameraPosition().zoom, 0);

        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // The activity itself is the only registered location listener, and destroying the screen
        // must remove it.
        assertEquals(List.of(activity), shadowOf(manager).getLocationUpdateListeners());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void saveAsksForANameAndStoresThePoints() throws Exception {
        start();
        // Two points are refused for saving; three more make five points in all, which opens the
        // name dialog.
        addSquare(2);
        click(R.id.ac_save);
        assertEquals("Add at least three points", ShadowToast.getTextOfLatestToast());
        addSquare(3);
        click(R.id.ac_save);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.et_areaName);
        dialog.findViewById(R.id.btn_add_area).performClick();
        // An empty name sets an error on the field and leaves the dialog open.
        assertEquals("Please enter a name", name.getError().toString());
        assertTrue(dialog.isShowing());

        name.setText("Field");
        dialog.findViewById(R.id.btn_add_area).performClick();
        assertTrue(!dialog.isShowing());
        AreaDatabaseHelper helper = new AreaDatabaseHelper(activity);
        helper.openDatabase();
        Cursor rows = helper.getAllLocations();
        assertTrue(rows.getCount() == 1 && rows.moveToFirst());
        assertEquals("Field", rows.getString(2));
        // The lat column is a JSON array of objects with latitude and longitude in the order
        // added. Entry 4 is SQUARE's third corner, latitude 0.001, because the second addSquare
        // call started again at SQUARE's first corner.
        JSONArray saved = new JSONArray(rows.getString(1));
        assertEquals(5, saved.length());
        assertEquals(0.001, saved.getJSONObject(4).getDouble("latitude"), 0);
    }

    HighlightView shownHighlight() {
        // Advances the main looper by two seconds so a pending highlight can appear, then returns
        // the first HighlightView attached to the decor view, or null if none is there.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof HighlightView) return (HighlightView) decor.getChildAt(i);
        }
        return null;
    }

    @Test
    public void helpRunsTheSixStepsOncePerReset() {
        start();
        // The "showcase" HighlightPrefs records walkthrough progress, which the loop reads after
        // each step.
        HighlightPrefs prefs = new HighlightPrefs(activity, "showcase");
        click(R.id.ac_help);
        int[] texts = {R.string.ac_sc_disc_addpoint, R.string.ac_sc_disc_units, R.string.ac_sc_disc_clear,
                R.string.ac_sc_disc_save, R.string.ac_sc_disc_maptype, R.string.ac_sc_disc_saved_area};
        for (int step = 0; step < texts.length; step++) {
            HighlightView view = shownHighlight();
            assertEquals(activity.getString(texts[step]), view.contentView.getText().toString());
            if (step == 0) {
                // the first step also goes away on a touch anywhere
                view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
            } else {
                view.dismissView.performClick();
            }
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            // After dismissing step n the stored status is n + 1, except after the sixth step,
            // when it becomes -1.
            assertEquals(step == 5 ? -1 : step + 1, prefs.getStatus());
        }
        // With the walkthrough finished nothing more is shown, but pressing help again restarts it
        // from the first step.
        assertNull(shownHighlight());
        click(R.id.ac_help);
        assertEquals(activity.getString(texts[0]), shownHighlight().contentView.getText().toString());
    }
}
