/*
 * Fills a GPSToolsActivity's native ad slot when a unified native ad loads. It inflates
 * admob_native_home, shows either video media or a still image, has AdUtils register the asset
 * views, and sets the headline, body, call to action and icon. Price, store, rating and advertiser
 * are then shown or hidden according to whether the ad supplies them. setNativeAd is called only
 * after all assets are bound, and then the view replaces whatever fl_adplaceholder held. Each load
 * also overwrites activity.bannerAdContainer with the new layout's ll_ad_price_source view and
 * attaches a VideoLifecycleListener to the ad's video controller.
 */
package app.ads3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.util.AdUtils;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import maps.GPS.offlinemaps.FreeGPS.MainScreens.GPSToolsActivity;
import maps.gps.offlinemaps.navigation.R;

public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final GPSToolsActivity activity;

    public NativeAdLoadedListener(GPSToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        FrameLayout frameLayout = activity.findViewById(R.id.fl_adplaceholder);
        UnifiedNativeAdView adView = (UnifiedNativeAdView)activity.getLayoutInflater().inflate(R.layout.admob_native_home, null);
        // Every load replaces this activity field with the view from the newly inflated layout.
        activity.bannerAdContainer = adView.findViewById(R.id.ll_ad_price_source);
        VideoController vc = ad.getVideoController();
        // The callbacks are attached on every load, whether or not the ad has video.
        vc.setVideoLifecycleCallbacks(new VideoLifecycleListener(activity));
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);
        // A video ad gets the MediaView and an image ad gets the ImageView. The unused one is
        // set to GONE so it takes no space.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            // A non-video ad must have at least one image, because the first entry is read without
            // a size check.
            mainImageView.setImageDrawable(ad.getImages().get(0).getDrawable());
        }

        // This must run before getBodyView, getCallToActionView and getIconView are used below,
        // since those read the views registered on adView.
        AdUtils.setAssetViews(adView, R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon);
        TextView headlineView = (TextView) AdUtils.setDetailViews(adView, R.id.ad_price, R.id.ad_stars, R.id.ad_store, R.id.ad_advertiser);
        headlineView.setText(ad.getHeadline());
        ((TextView)adView.getBodyView()).setText(ad.getBody());
        ((TextView)adView.getCallToActionView()).setText(ad.getCallToAction());

        // A missing icon is GONE. A present icon is set back to VISIBLE, since the view may
        // have been hidden before.
        if (ad.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView)adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Missing price, store, rating and advertiser are INVISIBLE, not GONE, so they
        // keep their space and the layout does not shift.
        if (ad.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) AdUtils.showPriceView(adView, View.VISIBLE)).setText(ad.getPrice());
        }

        if (ad.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) AdUtils.showStoreView(adView, View.VISIBLE)).setText(ad.getStore());
        }

        if (ad.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            // The rating bar is set only when the ad has a star rating, and it is made visible
            // again in case an earlier ad hid it.
            AdUtils.showStarRating(ad, (RatingBar)adView.getStarRatingView(), adView, View.VISIBLE);
        }

        if (ad.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            AdUtils.showAdvertiser(ad, (TextView)adView.getAdvertiserView(), adView, View.VISIBLE);
        }

        // Called last, after every asset view has been set and filled, so the ad is bound to the
        // finished view.
        adView.setNativeAd(ad);
        // Removing the old children first leaves only the newest ad in the placeholder.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
