package app.highlight;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored progress of a sequence, one status per sequence id: 0 (none stored) to start from the
 * first view, n to skip the first n views, -1 once the whole sequence has been shown.
 */
public class HighlightPrefs {
    private static final String PREFS_NAME = "highlight_sequences";
    public final String id;
    private final SharedPreferences prefs;

    public HighlightPrefs(Context context, String id) {
        this.id = id;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int getStatus() {
        return prefs.getInt("status_" + id, 0);
    }

    public void setStatus(int status) {
        prefs.edit().putInt("status_" + id, status).apply();
    }

    /**
     * Forgets the progress of every sequence.
     */
    public static void resetAll(Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
