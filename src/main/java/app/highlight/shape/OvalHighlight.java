/*
 * Draws an oval centred on the given point. Its horizontal half-axis is size plus padding and its
 * vertical half-axis is half of that, so the oval is always twice as wide as it is tall. When
 * autoSize is on, size follows the anchor's larger side.
 */
package app.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import app.highlight.anchor.Anchor;

/**
 * Draws an oval around the anchor.
 */
public class OvalHighlight implements HighlightShape {
    public int size = 200;
    public boolean autoSize = true;

    /** Creates an oval around the anchor's bounds, sized from half the larger dimension */
    public OvalHighlight(Anchor anchor) {
        Rect bounds = anchor.getBounds();
        // Example: anchor bounds of 300 by 100 give a size of 150.
        size = Math.max(bounds.width(), bounds.height()) / 2;
    }

    @Override
    public void updateBounds(Anchor anchor) {
        if (autoSize) {
            Rect bounds = anchor.getBounds();
            size = Math.max(bounds.width(), bounds.height()) / 2;
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int x, int y, int padding) {
        if (size > 0) {
            // Example: size 150 with padding 10 gives a half-width of 160 and a half-height of 80,
            // so the oval is 320 by 160 around (x, y).
            float width = size + padding;
            float height = width / 2.0F;
            canvas.drawOval(new RectF(x-width, y-height, x+width, y+height), paint);
        }
    }

    @Override
    public int getHeight() {
        // This equals the drawn oval's full height only when padding is zero, since the
        // half-height is then size / 2.
        return size;
    }
}
