/*
 * Places each loaded native ad on the UV index screen, reusing the home native layout but filling
 * it through UVIndexActivity.populateNativeAd before swapping it into the placeholder frame.
 */
package app.ads;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import maps.GPS.offlinemaps.FreeGPS.UVIndexActivity;
import maps.gps.offlinemaps.navigation.R;

/**
 * Listener for the Unified Native Ad
 */
public class UvIndexNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    /**
     * Inits listener
     *
     * @param activity    Uv activity
     */
    public UvIndexNativeAdListener(UVIndexActivity activity) {
        this.activity = activity;
    }

    /**
     * UV activity
     */
    public final UVIndexActivity activity;

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // findViewById looks in the activity's current content view, so the placeholder must exist
        // there or the later calls fail on null.
        FrameLayout frameLayout =
                activity.findViewById(R.id.fl_adplaceholder);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.admob_native_home, null);
        UVIndexActivity.populateNativeAd(activity, unifiedNativeAd, adView);
        // Removing old children means a later ad replaces an earlier one.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
