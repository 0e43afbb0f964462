/*
 * Checks, under Robolectric, that the interstitial manager has an ad ready once initialised, calls
 * the close callback once when showing it, and has a new ad loaded afterwards.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {

    @Test
    public void showCallsBackOnCloseAndLoadsTheNextAd() {
        InterstitialAdManager.getInstance().init(RuntimeEnvironment.getApplication());
        assertTrue(InterstitialAdManager.interstitialAd.isLoaded());

        AtomicInteger closed = new AtomicInteger();
        InterstitialAdManager.getInstance().showAd(closed::incrementAndGet);

        assertEquals(1, closed.get());
        // The ad is loaded again after the close, ready for the next show.
        assertTrue(InterstitialAdManager.interstitialAd.isLoaded());
    }
}
