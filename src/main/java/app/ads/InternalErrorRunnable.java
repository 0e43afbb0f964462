package app.ads;

import maps.gps.offlinemaps.navigation.R;

/**
 * Shows the internal error message
 */
public class InternalErrorRunnable implements Runnable {

    /**
     * Inits error message
     *
     * @param holder    Context holder
     */
    public InternalErrorRunnable(final ContextHolder holder)
    {
        this.holder = holder;
    }

    /**
     * Context holder
     */
    public final ContextHolder holder;

    /**
     * The context is read when this runs, not when it is built, so the holder must still hold one
     * then.
     */
    @Override
    public void run() {
        // Shows error message
        VoiceSelectionFragment.showMessage(holder.context.getString(R.string.internal_error), holder.context);
    }
}
