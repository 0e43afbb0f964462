package app.highlight;

import android.view.View;

/**
 * Grows the view in from its centre and shrinks it out again.
 */
public class AlternateAnimationFactory implements AnimationFactory {
    @Override
    public void animateIn(View view, long duration) {
        view.setScaleX(0f);
        view.setScaleY(0f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(duration);
    }

    @Override
    public void animateOut(View view, long duration, Runnable onEnd) {
        view.animate().scaleX(0f).scaleY(0f).setDuration(duration).withEndAction(onEnd);
    }
}
