/*
 * Swipe callback for a RecyclerView that holds a row open once it has been swiped past 300 pixels
 * to one side, instead of swiping it away, and hands touch handling to a chain of listeners. While
 * no side is open, onChildDraw installs SwipeStartListener, which sets swipeState when the finger
 * lifts. TouchDownListener and then TouchUpListener later close the row and may run its action.
 * The public fields are the state that these listeners share with the callback.
 */
package app.swipe;

import android.graphics.Canvas;
import android.graphics.RectF;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeRevealCallback extends ItemTouchHelper.Callback {
    /**
     * Set on finger lift by SwipeStartListener; while it is true, convertToAbsoluteDirection
     * reports no swipe direction.
     */
    public boolean isSwiping = false;
    public SwipeState swipeState = SwipeState.GONE;
    /**
     * Hit area for the row's action; TouchUpListener acts only when this is non-null and contains
     * the lift point.
     */
    public RectF actionRect = null;
    /**
     * Updated on every draw call and cleared by TouchUpListener when the row closes.
     */
    public RecyclerView.ViewHolder lastViewHolder = null;
    public SwipeActionHandler actionHandler = null;

    public SwipeRevealCallback(SwipeActionHandler handler) {
        this.actionHandler = handler;
    }

    /**
     * Reaches only the children currently attached to the RecyclerView, so views laid out later
     * are not changed.
     */
    public static void setChildrenClickable(SwipeRevealCallback callback, RecyclerView recyclerView, boolean clickable) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            recyclerView.getChildAt(i).setClickable(clickable);
        }
    }

    /**
     * Static bridge that lets the listeners draw through the base ItemTouchHelper behaviour,
     * skipping the clamping in this class's onChildDraw.
     */
    public static void invokeSuperOnChildDraw(SwipeRevealCallback callback, Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float deltaX, float deltaY, int actionState, boolean isCurrentlyActive) {
        callback.superOnChildDraw(canvas, recyclerView, viewHolder, deltaX, deltaY, actionState, isCurrentlyActive);
    }

    private void superOnChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float deltaX, float deltaY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(canvas, recyclerView, viewHolder, deltaX, deltaY, actionState, isCurrentlyActive);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // No drag directions are allowed; rows can only be swiped left or right.
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (this.swipeState != SwipeState.GONE) {
                // Clamps the offset so the open side stays exposed: with LEFT_VISIBLE and dX 120
                // the row is drawn at 300, and with RIGHT_VISIBLE and dX -80 it is drawn at -300;
                // larger offsets pass through unchanged.
                float max = this.swipeState == SwipeState.LEFT_VISIBLE ? Math.max(dX, 300.0f) : dX;
                if (this.swipeState == SwipeState.RIGHT_VISIBLE) {
                    max = Math.min(max, -300.0f);
                }
                super.onChildDraw(canvas, recyclerView, viewHolder, max, dY, actionState, isCurrentlyActive);
            } else {
                // A new listener is set on every swipe frame while the row is closed, so the
                // listener left in place holds the offset of the latest frame when the finger
                // lifts.
                recyclerView.setOnTouchListener(new SwipeStartListener(this, dX, canvas, recyclerView, viewHolder, dY, actionState, isCurrentlyActive));
            }
        }
        // Runs for any action state while the row is closed, so idle frames are drawn normally;
        // once a side is open, frames that are not swipe frames are not drawn here.
        if (this.swipeState == SwipeState.GONE) {
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
        this.lastViewHolder = viewHolder;
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        // Returning 0 keeps the released item from being swiped away
        if (this.isSwiping) {
            // Keeps reporting no direction while a side stays open; once the state is back to
            // GONE, the next call falls through to the normal direction.
            this.isSwiping = this.swipeState != SwipeState.GONE;
            return 0;
        }
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }
}
