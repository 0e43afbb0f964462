/*
 * Turns single taps on `RecyclerView` rows into wonder searches. The gesture detector reports a
 * tap on finger-up, and the tapped row's adapter position selects a wonder from the
 * `StreetViewActivity` behind the callback. The activity's dialog is cancelled and a `SearchTask`
 * runs with the name lowercased and spaces replaced by underscores. For example, "Great Wall"
 * becomes "great_wall".
 */
package app.wonders;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import maps.GPS.offlinemaps.FreeGPS.streetview.StreetViewActivity;

public class StreetViewTouchListener implements RecyclerView.OnItemTouchListener {
    public GestureDetector gestureDetector;
    public TapCallback tapCallback;


    public interface TapCallback {
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // The `&&` chain means the detector is only fed events that land on a row while a callback
        // is set.
        if (child != null && tapCallback != null && gestureDetector.onTouchEvent(e)) {
            TapCallback callback = tapCallback;
            int adapterPosition = -1;
            RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
            if (holder != null) {
                adapterPosition = holder.getAdapterPosition();
            }
            // A row being laid out again has no adapter position yet; the list keeps this tap.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return false;
            }
            // The callback must be a `StreetViewActivity.StreetViewTapListener`; its owner
            // supplies the wonders, the dialog and the task.
            StreetViewActivity owner = ((StreetViewActivity.StreetViewTapListener) callback).owner;
            owner.searchQuery = owner.wonders.get(adapterPosition).name;
            owner.dialog.cancel();
            String query = owner.searchQuery.replaceAll(" ", "_").toLowerCase();
            owner.new SearchTask().execute(query);
            // Returning true intercepts the event, so the row does not also handle it.
            return true;
        }
        return false;
    }

    public StreetViewTouchListener(Context context, TapCallback callback) {
        tapCallback = callback;
        // Returning true from `onSingleTapUp` makes the detector report true on a tap's up event,
        // which is what triggers the search.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

}
