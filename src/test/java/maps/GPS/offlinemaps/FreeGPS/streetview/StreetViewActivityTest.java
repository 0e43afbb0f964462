/*
 * Robolectric tests for the street-view screen, which opens with a dialog listing wonders. The
 * PlacesGeocoder shadow is used, and the tests fill its places map to decide what a tapped name
 * resolves to. The start helper builds the screen and lays out the dialog's list so its rows exist
 * as child views. The tap helper then sends real touch events to a row, so the list's own click
 * handling picks the wonder.
 */
package maps.GPS.offlinemaps.FreeGPS.streetview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;


import maps.GPS.offlinemaps.FreeGPS.PlacesGeocoder;
import maps.gps.offlinemaps.navigation.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlacesGeocoder.class)
public class StreetViewActivityTest {

    /**
     * The controller is kept so a test can later drive the same screen through stop and restart.
     */
    private ActivityController<StreetViewActivity> screen;

    private StreetViewActivity start() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        screen = Robolectric.buildActivity(StreetViewActivity.class).setup();
        StreetViewActivity activity = screen.get();
        RecyclerView list = activity.dialog.findViewById(R.id.wonders_list);
        // The list is measured and laid out at 480 by 800 pixels so that rows are bound as child
        // views. Without this, getChildAt could return null and tap would have nothing to hit.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return activity;
    }

    /**
     * The helper sends a down event and then an up event 50 ms later at the row's centre. For
     * example, a row with top 100 and height 80 is tapped at y 140. The main looper is idled
     * afterwards so the resulting click work completes.
     */
    private static void tap(RecyclerView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensTheListOfWondersInADialog() {
        StreetViewActivity activity = start();
        assertTrue(activity.dialog.isShowing());
        RecyclerView list = activity.dialog.findViewById(R.id.wonders_list);
        // The list holds 7 rows. Row 0 is Great Wall of China, as the no-place test's message
        // shows, and row 1 is Petra.
        assertEquals(7, list.getAdapter().getItemCount());
        TextView name = list.getChildAt(1).findViewById(R.id.w_textview);
        assertEquals("Petra", name.getText().toString());
    }

    @Test
    public void tapOnAWonderOpensTheStreetViewAtItsPlace() {
        StreetViewActivity activity = start();
        // The place is registered under the lowercase key after start and before the tap, so the
        // lookup triggered by the tap finds it.
        PlacesGeocoder.places.put("petra", PlacesGeocoder.place(30.3285, 35.4444));
        RecyclerView list = activity.dialog.findViewById(R.id.wonders_list);
        tap(list, list.getChildAt(1));

        assertEquals("Petra", activity.searchQuery);
        assertTrue(!activity.dialog.isShowing());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The street-view URI carries the registered latitude and longitude, comma-separated,
        // after cbll=.
        assertEquals("google.streetview:cbll=30.3285,35.4444", started.getDataString());

        // back from the street view: the wonders again
        screen.pause().stop().restart().start().resume();
        assertTrue(activity.dialog.isShowing());
    }

    @Test
    public void aNameThatFindsNoPlaceShowsAMessage() {
        StreetViewActivity activity = start();
        // An empty places map makes every name resolve to nothing. In that case no activity may
        // start, a toast names the wonder, and the dialog stays open.
        PlacesGeocoder.places.clear();
        RecyclerView list = activity.dialog.findViewById(R.id.wonders_list);
        tap(list, list.getChildAt(0));

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("No place found for Great Wall of China", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.dialog.isShowing());
    }
}
