/*
 * Places each loaded native ad on the home screen: inflates the home native layout, lets
 * HomeActivity.populateAdView fill it, then puts it in the activity's ad placeholder frame.
 */
package app.ads;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import maps.GPS.offlinemaps.FreeGPS.HomeActivity;
import maps.gps.offlinemaps.navigation.R;

/**
 * Listener for the Unified Native Ad
 */
public class HomeNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    /**
     * Inits listener
     *
     * @param activity    Home activity
     */
    public HomeNativeAdListener(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Home activity
     */
    public final HomeActivity activity;


    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        FrameLayout frameLayout =
                activity.findViewById(R.id.fl_adplaceholder);
        // Inflated with no parent, so the layout root's own layout params are not applied; the
        // frame's defaults are used when addView attaches it.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.admob_native_home, null);
        HomeActivity.populateAdView(activity, unifiedNativeAd, adView);
        // Clearing first keeps only the newest ad in the frame.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
