/*
 * Keeps a rectangle centred on the origin, sized from anchor bounds, and draws it shifted to the
 * given point and enlarged by padding on every side. When unbounded is set, the width becomes
 * Integer.MAX_VALUE, so the rectangle stretches far beyond any screen horizontally while keeping
 * the anchor's height.
 */
package app.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.highlight.anchor.Anchor;

/**
 * Draws a rect behind the anchor
 */
public class RectHighlight implements HighlightShape {
    public Rect bounds;
    public boolean unbounded = false;
    public int width = 0;
    public int height = 0;
    public boolean autoUpdate = true;

    /**
     * Only the size of the given Rect is used. Its position is ignored because bounds are always
     * recentred on the origin.
     */
    public RectHighlight(Rect bounds, boolean unbounded) {
        this.unbounded = unbounded;
        height = bounds.height();
        // Example: with unbounded set, width / 2 is 1073741823, so the drawn rectangle spans
        // roughly a billion pixels on each side of x.
        width = (unbounded) ? Integer.MAX_VALUE : bounds.width();
        computeBounds();
    }

    @Override
    public void updateBounds(Anchor anchor) {
        if (autoUpdate) {
            Rect bounds = anchor.getBounds();
            height = bounds.height();
            width = (unbounded) ? Integer.MAX_VALUE : bounds.width();
            computeBounds();
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int x, int y, int padding) {
        // computeBounds runs in the constructor, so bounds is set here. A zero width or height
        // makes it empty, and nothing is drawn.
        if (!bounds.isEmpty()) {
            canvas.drawRect(bounds.left + x - padding,
                            bounds.top + y - padding,
                            bounds.right + x + padding,
                            bounds.bottom + y + padding,
                            paint);
        }
    }

    // recalculates the centered bounds
    public final void computeBounds() {
        // Integer halving drops odd pixels. Example: a width of 101 gives left -50 and right 50,
        // so the rectangle is 100 wide.
        bounds = new Rect(-width/2, -height/2, width/2, height/2);
    }

    @Override
    public int getHeight() {
        return height;
    }
}
