package app.highlight;

import android.view.View;

/**
 * Shows and hides a highlight view.
 */
public interface AnimationFactory {
    void animateIn(View view, long duration);

    /**
     * onEnd runs once the view is fully hidden.
     */
    void animateOut(View view, long duration, Runnable onEnd);
}
