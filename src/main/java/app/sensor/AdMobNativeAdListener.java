/*
 * Renders a loaded Google Mobile Ads native ad into the activity's fl_adplaceholder. It inflates
 * admob_native_home, picks video media or the first static image, and binds the headline, body,
 * call to action and icon. It shows or hides price, store, star rating and advertiser depending on
 * whether each is null. AdUtils helpers bind the asset views and reveal the optional ones. The ad
 * is attached with setNativeAd only after every view is filled, and then it replaces whatever the
 * placeholder held before.
 */
package app.sensor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.util.AdUtils;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import maps.GPS.offlinemaps.FreeGPS.Sensor.SensorActivity;
import maps.gps.offlinemaps.navigation.R;

public class AdMobNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final SensorActivity activity;

    public AdMobNativeAdListener(SensorActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

        FrameLayout adPlaceholder = activity.findViewById(R.id.fl_adplaceholder);

        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.admob_native_home
                , null);

        // Kept on the activity so the price/source row can be reached outside this callback.
        activity.adPriceSourceLayout = adView.findViewById(R.id.ll_ad_price_source);
        VideoController videoController = unifiedNativeAd.getVideoController();
        // Attaches AdMobVideoLifecycleListener, whose video-end handling only calls its
        // superclass.
        videoController.setVideoLifecycleCallbacks(new AdMobVideoLifecycleListener(activity));

        com.google.android.gms.ads.formats.MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        // With video content, the MediaView is registered and the static image is hidden;
        // otherwise the reverse happens, so only one of the two is visible.
        if (videoController.hasVideoContent()) {

            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {

            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            // Requires the ad to have at least one image, or get(0) fails.
            mainImageView.setImageDrawable(unifiedNativeAd.getImages().get(0).getDrawable());
        }

        AdUtils.setAssetViews(adView, R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon); //bind assetviews with icons

        // The view returned by AdUtils.setDetailViews gets the headline text.
        TextView headlineView = (TextView) AdUtils.setDetailViews(adView, R.id.ad_price, R.id.ad_stars, R.id.ad_store, R.id.ad_advertiser);
        headlineView.setText(unifiedNativeAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        // Sets the app's gradient background on the call-to-action view after its text is set.
        adView.getCallToActionView().setBackgroundResource(R.drawable.ad_gradient_btn_mainscreen);

        // The icon comes from getIcon(). When it is null the icon view is removed from the layout.
        if (unifiedNativeAd.getIcon() == null) {

            adView.getIconView().setVisibility(View.GONE);
        } else {

            ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Missing optional fields use INVISIBLE rather than GONE, so they keep their space and the
        // layout does not shift. The icon above uses GONE instead.
        if (unifiedNativeAd.getPrice() == null) {

            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {

            ((TextView) AdUtils.showPriceView(adView, View.VISIBLE)).setText(unifiedNativeAd.getPrice());
        }

        if (unifiedNativeAd.getStore() == null) {

            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {

            ((TextView) AdUtils.showStoreView(adView, View.VISIBLE)).setText(unifiedNativeAd.getStore());
        }

        if (unifiedNativeAd.getStarRating() == null) {

            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {

            AdUtils.showStarRating(unifiedNativeAd, (RatingBar) adView.getStarRatingView(), adView, View.VISIBLE);
        }

        if (unifiedNativeAd.getAdvertiser() == null) {

            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {

            AdUtils.showAdvertiser(unifiedNativeAd, (TextView) adView.getAdvertiserView(), adView, View.VISIBLE);
        }

        // setNativeAd comes after every asset view is filled. The placeholder is cleared before
        // adding, so only this ad view remains in it.
        adView.setNativeAd(unifiedNativeAd);
        adPlaceholder.removeAllViews();
        adPlaceholder.addView(adView);
    }
}
