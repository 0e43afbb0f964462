package app.highlight.anchor;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * An interface that returns location and bounds information about whatever should be highlighted.
 *
 * You can implement this interface to return any kind of anchor information, but most of the time
 * {@link ViewAnchor} is enough.
 */
public interface Anchor {
    /**
     * @return the bounds of the anchored object that should be highlighted
     */
    Rect getBounds();

    /**
     * @return the center of the anchored object that should be highlighted
     */
    Point getCenter();
}
