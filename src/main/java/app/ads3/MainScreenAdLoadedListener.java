/*
 * When a unified native ad loads, this inflates admob_native_home, lets
 * MainScreen.populateUnifiedNativeAdView fill it from the ad, and then shows it in the
 * fl_adplaceholder frame.
 */
package app.ads3;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import maps.GPS.offlinemaps.FreeGPS.MainScreens.MainScreen;
import maps.gps.offlinemaps.navigation.R;

public class MainScreenAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final MainScreen screen;

    public MainScreenAdLoadedListener(MainScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        FrameLayout frameLayout = screen.findViewById(R.id.fl_adplaceholder);
        // The view is inflated with no parent, so it gets its layout params only when it is added
        // to the frame below.
        UnifiedNativeAdView adView = (UnifiedNativeAdView)screen
                .getLayoutInflater()
                .inflate(R.layout.admob_native_home, null);
        MainScreen.populateUnifiedNativeAdView(screen, ad, adView);
        // Removing the old children first leaves only the newest ad in the placeholder.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
