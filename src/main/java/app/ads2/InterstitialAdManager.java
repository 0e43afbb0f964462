/*
 * Keeps one interstitial ad for the whole app behind a lazily made instance. init builds the ad
 * and starts its first load, and showAd records who to tell and shows it. On close, that listener
 * runs first and then a fresh load begins, so a new ad is loading for the next showAd.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the one interstitial ad the screens share: loads it, shows it, and loads the next one
 * once it is closed.
 */
public class InterstitialAdManager {

    public static InterstitialAd interstitialAd;

    private static InterstitialAdManager instance;

    private AdClosedListener adClosedListener;

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    /**
     * init must run before showAd, which otherwise finds interstitialAd null; calling it again
     * replaces the shared ad and its close handling.
     */
    public void init(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (adClosedListener != null) {
                    adClosedListener.onAdClosed();
                }
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showAd(AdClosedListener listener) {
        // Each call replaces the previous listener, so only the latest caller hears the next
        // close.
        adClosedListener = listener;
        interstitialAd.show();
    }
}
