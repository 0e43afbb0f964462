package app.swipe;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Second stage while a side is open. It waits for the next finger-down (action 0), then hands over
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

    public TouchDownListener(SwipeRevealCallback _swipeCallback, Canvas _canvas, RecyclerView _recyclerView, RecyclerView.ViewHolder _viewHolder, float _dX, float _dY, int _actionState, boolean _isCurrentlyActive) {
        this.swipeCallback = _swipeCallback;
        this.canvas = _canvas;
        this.recyclerView = _recyclerView;
        this.viewHolder = _viewHolder;
        this.dX = _dX;
        this.dY = _dY;
        this.actionState = _actionState;
        this.isCurrentlyActive = _isCurrentlyActive;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            // dY goes into TouchUpListener's dX field, which that class passes on as the vertical
            // offset.
            this.recyclerView.setOnTouchListener(new TouchUpListener(this.swipeCallback, this.canvas, this.recyclerView, this.viewHolder, this.dY, this.actionState, this.isCurrentlyActive));
        }
        return false;
    }
}
