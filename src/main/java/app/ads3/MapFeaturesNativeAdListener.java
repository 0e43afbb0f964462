/*
 * When a unified native ad finishes loading, inflates the native ad layout, has
 * MapFeaturesActivity.populateNativeAdView fill it from the ad, and shows it in the activity's
 * fl_adplaceholder frame.
 */
package app.ads3;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import maps.GPS.offlinemaps.FreeGPS.MainScreens.MapFeaturesActivity;
import maps.gps.offlinemaps.navigation.R;

public class MapFeaturesNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final MapFeaturesActivity activity;

    public MapFeaturesNativeAdListener(MapFeaturesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        FrameLayout frameLayout = activity.findViewById(R.id.fl_adplaceholder);
        UnifiedNativeAdView adView = (UnifiedNativeAdView)activity.getLayoutInflater().inflate(R.layout.admob_native_home, null);
        MapFeaturesActivity.populateNativeAdView(this.activity, unifiedNativeAd, adView);
        // The frame is emptied first, so each newly loaded ad replaces the previous one instead of
        // stacking beside it.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
