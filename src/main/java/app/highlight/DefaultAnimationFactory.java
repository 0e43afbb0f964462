/*
 * animateIn resets alpha to 0 first, so every show starts fully transparent. animateOut fades from
 * whatever alpha the view has and runs onEnd once it finishes.
 */
package app.highlight;

import android.view.View;

/**
 * Fades the view in and out.
 */
public class DefaultAnimationFactory implements AnimationFactory {
    @Override
    public void animateIn(View view, long duration) {
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(duration);
    }

    @Override
    public void animateOut(View view, long duration, Runnable onEnd) {
        view.animate().alpha(0f).setDuration(duration).withEndAction(onEnd);
    }
}
