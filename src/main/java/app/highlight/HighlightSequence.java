package app.highlight;

import android.app.Activity;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Shows its queued views one after another, each once the previous one is dismissed, and keeps
 * its progress in preferences under its id.
 */
public class HighlightSequence {

    public interface SequenceListener {
        default void onShow(HighlightView view, int position) {
        }
    }

    public final Activity activity;
    public final Queue<HighlightView> queue = new LinkedList<>();
    public final HighlightPrefs prefs;
    public final boolean rememberProgress;
    public HighlightConfig config;
    public SequenceListener listener;
    /**
     * How many views of the sequence have been shown and dismissed.
     */
    public int position = 0;

    public HighlightSequence(Activity activity, String id) {
        this.activity = activity;
        this.prefs = new HighlightPrefs(activity, id);
        this.rememberProgress = id != null;
    }

    public void addView(HighlightView view) {
        if (config != null) {
            view.setConfig(config);
        }
        queue.add(view);
    }

    public void showNext() {
        HighlightView view = queue.poll();
        if (view == null) {
            return;
        }
        view.sequence = this;
        if (listener != null) {
            listener.onShow(view, position);
        }
        view.show(activity);
    }

    /**
     * Called by a view of this sequence once it is gone.
     */
    public void onDismissed(HighlightView view) {
        position++;
        if (queue.isEmpty()) {
            if (rememberProgress) {
                prefs.setStatus(-1);
            }
        } else {
            if (rememberProgress) {
                prefs.setStatus(position);
            }
            showNext();
        }
    }
}
