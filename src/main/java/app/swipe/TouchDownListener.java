/*
 * Keeps the frame snapshot passed on from SwipeStartListener so that the final stage can redraw
 * the same row.
 */
package app.swipe;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Second stage while a side is open. It waits for the next finger-down, then hands over
 * to TouchUpListener.
 */
public class TouchDownListener implements View.OnTouchListener {
    public final SwipeRevealCallback swipeCallback;
    public final Canvas canvas;
    public final RecyclerView recyclerView;
    public final RecyclerView.ViewHolder viewHolder;
    public final float dX;
    public final float dY;
    public final int actionState;
    public final boolean isCurrentlyActive;

    public TouchDownListener(SwipeRevealCallback swipeCallback, Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        this.swipeCallback = swipeCallback;
        this.canvas = canvas;
        this.recyclerView = recyclerView;
        this.viewHolder = viewHolder;
        this.dX = dX;
        this.dY = dY;
        this.actionState = actionState;
        this.isCurrentlyActive = isCurrentlyActive;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only a finger-down moves the chain on; any other event is ignored. dX is not handed on,
        // because TouchUpListener redraws the row at offset zero.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.recyclerView.setOnTouchListener(new TouchUpListener(this.swipeCallback, this.canvas, this.recyclerView, this.viewHolder, this.dY, this.actionState, this.isCurrentlyActive));
        }
        // Returning false lets the RecyclerView, and through it ItemTouchHelper, still handle the
        // touch.
        return false;
    }
}
