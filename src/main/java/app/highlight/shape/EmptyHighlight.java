/*
 * A shape that draws nothing and reports zero height, for highlights with no visible outline.
 * updateBounds ignores the anchor.
 */
package app.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.highlight.anchor.Anchor;

public class EmptyHighlight implements HighlightShape {
    @Override
    public void draw(Canvas canvas, Paint paint, int x, int y, int padding) {
        // no-op
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public void updateBounds(Anchor anchor) {
    }
}
