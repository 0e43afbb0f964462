/*
 * Fills the weather screen's ad slot when a native ad finishes loading. It inflates the native ad
 * layout, registers and fills each asset view from the ad, and hides the views whose assets are
 * missing. It then binds the ad to the view and swaps it into the placeholder frame. A video
 * callback is attached to the ad's controller, and the price-and-source row is kept on the
 * activity.
 */
package app.weather.ads;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.util.AdUtils;

import maps.GPS.offlinemaps.FreeGPS.Weather.CurrentWeatherActivity;
import maps.gps.offlinemaps.navigation.R;

public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final CurrentWeatherActivity activity;

    public NativeAdLoadedListener(CurrentWeatherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        FrameLayout frameLayout  = this.activity.findViewById(R.id.fl_adplaceholder);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) this.activity.getLayoutInflater().inflate(R.layout.admob_native_home, null);
        // Set on each load, so the activity holds the row from the newest inflated ad view.
        this.activity.extraLayout = adView.findViewById(R.id.ll_ad_price_source);
        VideoController vc = ad.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoLifecycleListener(this.activity));

        MediaView mediaView = adView.findViewById(R.id.ad_media);

        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        // A video ad uses the media view and hides the image; any other ad hides the media view
        // and shows its first image, so it needs at least one image.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            mainImageView.setImageDrawable( ad.getImages().get(0).getDrawable());

        }
        // Registers the headline, body, call-to-action and icon views by id; the view returned by
        // the detail helper is cast to TextView and given the headline.
        AdUtils.setAssetViews(adView, R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon);
        ((TextView) AdUtils.setDetailViews(adView, R.id.ad_price, R.id.ad_stars, R.id.ad_store, R.id.ad_advertiser)).setText(ad.getHeadline());
        ((TextView) adView.getBodyView()).setText(ad.getBody());
        ((TextView) adView.getCallToActionView()).setText(ad.getCallToAction());
        // The call-to-action gets the app's gradient button background after its text is set.
        adView.getCallToActionView().setBackgroundResource(R.drawable.ad_gradient_btn_mainscreen);
        // A missing icon is collapsed with GONE, while a missing price, store, rating or
        // advertiser below uses INVISIBLE and keeps its space in the layout.
        if (ad.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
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
            AdUtils.showStarRating(ad, (RatingBar) adView.getStarRatingView(), adView, View.VISIBLE);
        }
        if (ad.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            AdUtils.showAdvertiser(ad, (TextView) adView.getAdvertiserView(), adView, View.VISIBLE);
        }
        // Bound after every asset view is registered and filled; any earlier ad in the placeholder
        // is then removed, so only this one shows.
        adView.setNativeAd(ad);
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
