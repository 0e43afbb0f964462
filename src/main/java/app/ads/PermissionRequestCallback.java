package app.ads;

import b.p.a.a_2;

/**
 * Callbacks bound to the voice selection screen
 */
public class PermissionRequestCallback implements a_2.a_3<String[]> {

    /**
     * Inits the callbacks
     *
     * @param screen    Voice selection screen
     */
    public PermissionRequestCallback(VoiceSelectionFragment screen) {
        // The screen is fixed at construction and shared by every callback made through this
        // object.
        this.screen = screen;
    }

    /**
     * Voice selection screen
     */
    public final VoiceSelectionFragment screen;

}
