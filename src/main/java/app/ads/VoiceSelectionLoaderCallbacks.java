package app.ads;

import androidx.loader.app.LoaderManager;

/**
 * Callbacks bound to the voice selection screen
 */
public abstract class VoiceSelectionLoaderCallbacks implements LoaderManager.LoaderCallbacks<String[]> {

    /**
     * Inits the callbacks
     *
     * @param screen    Voice selection screen
     */
    public VoiceSelectionLoaderCallbacks(VoiceSelectionFragment screen) {
        // The screen is fixed at construction and shared by every callback made through this
        // object.
        this.screen = screen;
    }

    /**
     * Voice selection screen
     */
    public final VoiceSelectionFragment screen;

}
