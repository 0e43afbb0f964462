package app.ads;

import android.content.Context;

/**
 * Context holder
 */
public class ContextHolder {

    /**
     * Held context
     */
    public Context context;

    /**
     * Inits holder for given context
     *
     * @param context   Context to hold
     */
    public ContextHolder(Context context) {
        // The field is not final, so readers see whichever context is assigned when they read it.
        this.context = context;
    }
}
