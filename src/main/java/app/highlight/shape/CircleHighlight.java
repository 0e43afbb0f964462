package app.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.highlight.anchor.Anchor;

/**
 * Draws a circle around the anchor.
 */
public class CircleHighlight implements HighlightShape {
    /**
     * Radius in pixels, excluding padding; only replaced from the anchor while autoSize is true.
     */
    public int radius = 200;
    public boolean autoSize = true;

    public CircleHighlight() {}

    /** Creates a circle around the anchor's bounds, with a radius of half the larger dimension */
    public CircleHighlight(Anchor anchor) {
        Rect bounds = anchor.getBounds();
        // Half the larger side, so a 300x120 anchor gives radius 150.
        radius = Math.max(bounds.width(), bounds.height()) / 2;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int x, int y, int padding) {
        // A zero or negative radius draws nothing; padding grows the drawn radius.
        if (radius > 0) canvas.drawCircle(x, y, radius + padding, paint);
    }

    @Override
    public void updateBounds(Anchor anchor) {
        if (autoSize) {
            Rect bounds = anchor.getBounds();
            radius = Math.max(bounds.width(), bounds.height()) / 2;
        }
    }

    @Override
    public int getHeight() {
        // Full diameter without padding.
        return 2*radius;
    }
}
