package app.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.highlight.anchor.Anchor;

/**
 * Draws a shape around the anchor (view to be highlighted).
 *
 * Padding is how many pixels the highlight should be expanded to be larger than
 * the anchor box
 */
public interface HighlightShape {
    /**
     * x and y give the center to draw at; padding enlarges the shape on every side.
     */
    void draw(Canvas canvas, Paint paint, int x, int y, int padding);
    void updateBounds(Anchor anchor);

    /**
     * @return the desired height of this object
     */
    int getHeight();
}
