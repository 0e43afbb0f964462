/*
 * Shows a loaded native ad on the MoreApps screen by inflating ad_unified_exit, filling it through
 * MoreApps.populateAdView and placing it in the fl_adplaceholder frame.
 */
package app.ads;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import maps.GPS.offlinemaps.FreeGPS.MoreApps;
import maps.gps.offlinemaps.navigation.R;

public class MoreAppsAdmobListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final MoreApps apps;

    public MoreAppsAdmobListener(MoreApps moreApps) {
        this.apps = moreApps;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        FrameLayout frameLayout = apps.findViewById(R.id.fl_adplaceholder);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) apps.getLayoutInflater().inflate(R.layout.ad_unified_exit, null);
        MoreApps.populateAdView(apps, ad, adView);
        // Removing the frame's children first makes each new ad replace the previous one rather
        // than stack.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
