package app.ads2;

/**
 * Told when the shared interstitial ad has been closed.
 */
public interface AdClosedListener {
    void onAdClosed();
}
