package app.highlight;

/**
 * Settings a sequence hands to each of its views.
 */
public class HighlightConfig {
    /**
     * Milliseconds between a view being asked to show and it appearing.
     */
    public long delay = 0L;
}
