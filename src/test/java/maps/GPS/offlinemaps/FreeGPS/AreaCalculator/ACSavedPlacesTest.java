/*
 * Exercises the saved-areas list: rows are written straight into the locations table, the screen
 * is started, and the tests check three things. With no rows the empty state shows; tapping a row
 * reopens AreaMeasureMapActivity with that area drawn; swiping a row open and releasing on its
 * delete area removes it. Rows must be saved before start() builds the screen. The swipe helper
 * calls the swipe controller the way ItemTouchHelper would, so no real drag gesture is needed.
 */
package maps.GPS.offlinemaps.FreeGPS.AreaCalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.areas.AreaDatabaseHelper;
import maps.gps.offlinemaps.navigation.R;

@RunWith(RobolectricTestRunner.class)
public class ACSavedPlacesTest {

    /**
     * Three- and four-corner outlines; FIELD's last corner, (2.002, 2), is where the map camera is
     * expected to end up when that area is reopened.
     */
    static final List<LatLng> HOME = List.of(new LatLng(1, 1), new LatLng(1, 1.001), new LatLng(1.001, 1.001));
    static final List<LatLng> FIELD = List.of(new LatLng(2, 2), new LatLng(2, 2.002), new LatLng(2.002, 2.002), new LatLng(2.002, 2));

    /**
     * Inserts one row holding the points as Gson JSON in the lat column plus the name, and returns
     * the open helper so a test can read the table afterwards; in the cursors read later, column 1
     * is that JSON and column 2 the name.
     */
    AreaDatabaseHelper save(String name, List<LatLng> points) {
        AreaDatabaseHelper helper = new AreaDatabaseHelper(RuntimeEnvironment.getApplication());
        helper.openDatabase();
        ContentValues values = new ContentValues();
        values.put("lat", new Gson().toJson(points));
        values.put("name", name);
        helper.database.insert("locations", null, values);
        return helper;
    }

    ACSavedPlaces start() {
        ACSavedPlaces activity = Robolectric.buildActivity(ACSavedPlaces.class).setup().get();
        // Idling lets work posted during setup run before the test inspects the list views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Builds a single-pointer event whose down time and event time are both 0 and sends it through
     * the view's normal touch dispatch.
     */
    static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void withNoAreasSaysNoRecordsAndBackOpensTheCalculator() {
        ACSavedPlaces activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_records_found).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.savedplaces_rcview).getVisibility());
        // With no rows, back must start the calculator map and finish this screen rather than only
        // close it.
        activity.onBackPressed();
        assertEquals(AreaMeasureMapActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTappedAreaReloadsOnTheMap() {
        save("Home", HOME);
        save("Field", FIELD);
        ACSavedPlaces activity = start();
        RecyclerView list = activity.findViewById(R.id.savedplaces_rcview);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("Home", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Field", ((TextView) list.getChildAt(1)).getText().toString());

        // Rows follow insertion order, so the second row is Field and the started intent carries
        // position 1.
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, opened.getIntExtra("positionvalue", -1));
        // The map screen is built from that intent, so Field's four corners return as four markers
        // and one polygon, with the camera on its last corner at zoom 18.
        AreaMeasureMapActivity map = Robolectric.buildActivity(AreaMeasureMapActivity.class, opened).setup().get();
        GoogleMap google = AreaMeasureMapActivityTest.mapOf(map);
        assertEquals(4, google.markers.size());
        assertEquals(FIELD, google.polygons.get(0).getPoints());
        assertEquals(new LatLng(2.002, 2), google.getCameraPosition().target);
        assertEquals(18f, google.getCameraPosition().zoom, 0);

        // On a reloaded area the add button is refused with a toast and the four markers stay as
        // they were.
        map.findViewById(R.id.ac_add_points).performClick();
        assertEquals("Sorry, you can't place a point here", ShadowToast.getTextOfLatestToast());
        assertEquals(4, google.markers.size());
    }

    /** As ItemTouchHelper does when a finger drags the first row 350 px left and lets go. */
    static void swipeFirstRowOpen(ACSavedPlaces activity, RecyclerView list, Canvas canvas) {
        // A dX of -350 with isCurrentlyActive true is a leftward swipe still held by the finger,
        // which is how the row is opened to its delete action.
        activity.swipeController.onChildDraw(canvas, list, list.findViewHolderForAdapterPosition(0), -350, 0,
                ItemTouchHelper.ACTION_STATE_SWIPE, true);
        // The release and the redraw let the controller record the open row and the rectangle of
        // its delete action, which the test later reads as actionRect.
        touch(list, MotionEvent.ACTION_UP, 10, 10);
        list.draw(canvas);
    }

    @Test
    public void releasingOnTheSwipedOpenDeleteRemovesTheRow() {
        AreaDatabaseHelper helper = save("Home", HOME);
        save("Field", FIELD);
        ACSavedPlaces activity = start();
        RecyclerView list = activity.findViewById(R.id.savedplaces_rcview);
        Canvas canvas = new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888));
        // released outside the DELETE area: the row closes and stays
        swipeFirstRowOpen(activity, list, canvas);
        // This down/up pair at (10, 10) lies outside the delete area, so the row closes: both rows
        // remain and lastViewHolder is cleared.
        touch(list, MotionEvent.ACTION_DOWN, 10, 10);
        touch(list, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(2, helper.getAllLocations().getCount());
        assertTrue(!activity.isFinishing() && activity.swipeController.lastViewHolder == null);

        swipeFirstRowOpen(activity, list, canvas);
        float x = activity.swipeController.actionRect.centerX();
        float y = activity.swipeController.actionRect.centerY();
        // The delete area must lie within the right-hand 280 px of the list and above the first
        // row's bottom, so tapping its centre hits the open row.
        assertTrue(x > list.getWidth() - 280 && y < list.getChildAt(0).getBottom());
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
        Cursor left = helper.getAllLocations();
        assertTrue(left.getCount() == 1 && left.moveToFirst());
        // Home is gone, and the one remaining row is Field, with its name in column 2.
        assertEquals("Field", left.getString(2));
        // After a delete this screen finishes and starts itself again to show the shorter list.
        assertTrue(activity.isFinishing());
        assertEquals(ACSavedPlaces.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
