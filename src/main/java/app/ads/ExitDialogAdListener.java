package app.ads;

import android.app.Dialog;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import maps.GPS.offlinemaps.FreeGPS.HomeActivity;
import maps.gps.offlinemaps.navigation.R;

/**
 * Unified native ad listener for the exit dialog
 */
public class ExitDialogAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    /**
     * Inits the listener
     *
     * @param activity activity
     * @param dialog   Exit dialog hosting ad
     */
    public ExitDialogAdListener(HomeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Home activity
     */
    public final HomeActivity activity;

    /**
     * Exit dialog hosting ad
     */
    public final Dialog dialog;

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The placeholder is looked up in the dialog, not the activity, so the dialog's content
        // must already be set when the ad arrives.
        FrameLayout frameLayout =
                dialog.findViewById(R.id.fl_adplaceholder);
        // Uses the exit-specific layout, not the home native ad layout.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) dialog.getLayoutInflater()
                .inflate(R.layout.ad_unified_exit, null);
        // Filled by the video populator before it is attached.
        HomeActivity.populateVideoAdView(activity, unifiedNativeAd, adView);
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }

}
