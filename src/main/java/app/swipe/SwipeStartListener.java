/*
 * First touch stage while no side is open. It carries the drawing arguments of the swipe frame
 * that installed it and, when the finger lifts, decides whether the row stays open. If the row
 * opens, the RecyclerView's touch listener moves on to TouchDownListener and child clicks are
 * turned off.
 */
package app.swipe;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeStartListener implements View.OnTouchListener {
    public final SwipeRevealCallback swipeCallback;
    public final float dX;
    public final Canvas canvas;
    public final RecyclerView recyclerView;
    public final RecyclerView.ViewHolder viewHolder;
    public final float dY;
    public final int actionState;
    public final boolean isCurrentlyActive;

    public SwipeStartListener(SwipeRevealCallback swipeCallback, float dX, Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dY, int actionState, boolean isCurrentlyActive) {
        this.swipeCallback = swipeCallback;
        this.dX = dX;
        this.canvas = canvas;
        this.recyclerView = recyclerView;
        this.viewHolder = viewHolder;
        this.dY = dY;
        this.actionState = actionState;
        this.isCurrentlyActive = isCurrentlyActive;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        SwipeRevealCallback swipeRevealCallback = this.swipeCallback;
        // isSwiping becomes true only once the finger has left the screen.
        swipeRevealCallback.isSwiping = motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP;
        if (swipeRevealCallback.isSwiping) {
            // An offset beyond 300 pixels opens a side: dX -450 gives RIGHT_VISIBLE and dX 450
            // gives LEFT_VISIBLE, while dX 300 or 200 keeps the current state, because the
            // comparisons are strict.
            SwipeState swipeState = this.dX < -300.0f ? SwipeState.RIGHT_VISIBLE : this.dX > 300.0f ? SwipeState.LEFT_VISIBLE : swipeRevealCallback.swipeState;
            this.swipeCallback.swipeState = swipeState;
            if (swipeState != SwipeState.GONE) {
                this.recyclerView.setOnTouchListener(new TouchDownListener(
                        this.swipeCallback, this.canvas, this.recyclerView, this.viewHolder, this.dX,
                        this.dY, this.actionState, this.isCurrentlyActive));

                // Rows stop taking clicks while open, so the next tap reaches the touch chain
                // instead of the row; TouchUpListener turns clicks back on.
                SwipeRevealCallback.setChildrenClickable(this.swipeCallback, this.recyclerView,
                        false);
            }
        }
        // Returning false leaves the event to the RecyclerView and ItemTouchHelper as well.
        return false;
    }
}
