/*
 * Final stage of the open-row touch chain. On finger lift it draws the row back at offset zero,
 * ends the chain with a listener that does nothing, restores clicks and clears the shared swipe
 * state. If the lift lands inside actionRect while the right side is open, it deletes that row's
 * saved place from the database and restarts the activity.
 */
package app.swipe;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import maps.GPS.offlinemaps.FreeGPS.AreaCalculator.ACSavedPlaces;

public class TouchUpListener implements View.OnTouchListener {
    public final SwipeRevealCallback swipeCallback;
    public final Canvas canvas;
    public final RecyclerView recyclerView;
    public final RecyclerView.ViewHolder viewHolder;
    public final float dY;
    public final int actionState;
    public final boolean isCurrentlyActive;

    public TouchUpListener(SwipeRevealCallback swipeCallback, Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dY, int actionState, boolean isCurrentlyActive) {
        this.swipeCallback = swipeCallback;
        this.canvas = canvas;
        this.recyclerView = recyclerView;
        this.viewHolder = viewHolder;
        this.dY = dY;
        this.actionState = actionState;
        this.isCurrentlyActive = isCurrentlyActive;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // Draws through the base class so that the zero offset is not clamped back to ±300 by
            // SwipeRevealCallback.onChildDraw.
            SwipeRevealCallback.invokeSuperOnChildDraw(this.swipeCallback, this.canvas, this.recyclerView, this.viewHolder, 0.0f, this.dY, this.actionState, this.isCurrentlyActive);
            // Replaces this listener so later touches start no new stage; SwipeRevealCallback
            // installs SwipeStartListener again on the next swipe frame while closed.
            this.recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override // android.view.View.OnTouchListener
                public boolean onTouch(View view, MotionEvent motionEvent2) {
                    return false;
                }
            });

            SwipeRevealCallback.setChildrenClickable(this.swipeCallback, this.recyclerView, true);
            SwipeRevealCallback swipeRevealCallback = this.swipeCallback;
            // Cleared here so that convertToAbsoluteDirection returns the normal direction again.
            swipeRevealCallback.isSwiping = false;
            // Acts only when a handler exists, actionRect is set and the lift point lies inside
            // it.
            if (!(swipeRevealCallback.actionHandler == null || swipeRevealCallback.actionRect == null || !swipeRevealCallback.actionRect.contains(motionEvent.getX(), motionEvent.getY()))) {
                if (swipeRevealCallback.swipeState == SwipeState.LEFT_VISIBLE) {
                    // No action is bound to the left side
                    this.viewHolder.getAdapterPosition();
                } else {
                    if (swipeRevealCallback.swipeState == SwipeState.RIGHT_VISIBLE) {
                        int adapterPosition = this.viewHolder.getAdapterPosition();
                        // The handler must be an ACSavedPlaces.SwipeHandler here; any other
                        // subclass makes this cast throw ClassCastException.
                        ACSavedPlaces.SwipeHandler handler = (ACSavedPlaces.SwipeHandler) swipeRevealCallback.actionHandler;
                        // Delete the swiped place and reload the list
                        ACSavedPlaces places = handler.places;
                        // Assumes the cursor rows are in adapter order, so position 2 reads the
                        // third row and takes its first column as the id.
                        places.cursor.moveToPosition(adapterPosition);
                        String id = places.cursor.getString(0);
                        places.databaseHelper.database.delete("locations", "id=" + id, null);
                        places.cursor.close();
                        // The old cursor is closed before the new query replaces it; the adapter
                        // is then rebound and notified, and the activity is finished and restarted
                        // with its own intent.
                        places.cursor = places.databaseHelper.database.rawQuery("select * from locations", null);
                        places.recyclerView.setAdapter(places.adapter);
                        places.adapter.notifyDataSetChanged();
                        places.finish();
                        places.startActivity(places.getIntent());
                    }
                }
            }
            // Reset whether or not an action ran, so the next swipe starts closed.
            swipeRevealCallback.swipeState = SwipeState.GONE;
            swipeRevealCallback.lastViewHolder = null;
        }
        return false;
    }
}
