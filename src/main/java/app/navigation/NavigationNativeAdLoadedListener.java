/*
 * When a unified native ad finishes loading, inflates the native ad layout, has
 * Navigation_Main.populateNativeAdView fill it from the ad, and shows it in the activity's
 * fl_adplaceholder frame.
 */
package app.navigation;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import maps.GPS.offlinemaps.FreeGPS.Navigation.Navigation_Main;
import maps.gps.offlinemaps.navigation.R;

public class NavigationNativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final Navigation_Main activity;

    public NavigationNativeAdLoadedListener(Navigation_Main activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        FrameLayout frameLayout = activity.findViewById(R.id.fl_adplaceholder);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.admob_native_home, null);
        Navigation_Main.populateNativeAdView(this.activity, unifiedNativeAd, adView);
        // The frame is emptied first, so each newly loaded ad replaces the previous one instead of
        // stacking beside it.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
