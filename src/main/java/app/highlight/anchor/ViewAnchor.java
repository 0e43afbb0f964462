/*
 * Reports a view's window-relative bounds and centre for highlighting, using getLocationInWindow
 * plus the view's size.
 */
package app.highlight.anchor;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

/**
 * Anchors a View so it can be highlighted.
 */
public class ViewAnchor implements Anchor {
    public final View view;

    public ViewAnchor(View view) {
        this.view = view;
    }


    @Override
    public Rect getBounds() {
        int [] location = new int[2];
        view.getLocationInWindow(location);
        // Uses the measured size, while getCenter uses the laid-out size. Example: a view at (100,
        // 50) measuring 80 by 40 gives Rect(100, 50, 180, 90).
        return new Rect(location[0], location[1], location[0] + view.getMeasuredWidth(), location[1] + view.getMeasuredHeight());
    }

    @Override
    public Point getCenter() {
        int [] location = new int[2];
        view.getLocationInWindow(location);
        // Integer halving rounds down. For the same view this gives (140, 70), and a width of 81
        // would still give x 140.
        return new Point(location[0] + view.getWidth()/2,
                         location[1] + view.getHeight()/2);
    }
}
