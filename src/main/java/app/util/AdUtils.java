package app.util;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.ads.NativeAdBase;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps the ad screens share when they fill a native ad view or load an ad.
 */
public class AdUtils {

    // Registers the headline, body, call-to-action and icon views of the ad view.
    public static void setAssetViews(UnifiedNativeAdView adView, int headlineId, int bodyId, int callToActionId, int iconId) {
        adView.setHeadlineView(adView.findViewById(headlineId));
        adView.setBodyView(adView.findViewById(bodyId));
        adView.setCallToActionView(adView.findViewById(callToActionId));
        adView.setIconView(adView.findViewById(iconId));
    }

    // Registers the price, star-rating, store and advertiser views; returns the headline view.
    public static View setDetailViews(UnifiedNativeAdView adView, int priceId, int starsId, int storeId, int advertiserId) {
        adView.setPriceView(adView.findViewById(priceId));
        adView.setStarRatingView(adView.findViewById(starsId));
        adView.setStoreView(adView.findViewById(storeId));
        adView.setAdvertiserView(adView.findViewById(advertiserId));
        return adView.getHeadlineView();
    }

    // Registers the image view, sets the media view's visibility and returns the ad's images.
    public static List<NativeAd.Image> setImageView(UnifiedNativeAdView adView, ImageView imageView, MediaView mediaView, int mediaVisibility, UnifiedNativeAd ad) {
        adView.setImageView(imageView);
        mediaView.setVisibility(mediaVisibility);
        return ad.getImages();
    }

    public static void showIcon(UnifiedNativeAd ad, ImageView iconView, UnifiedNativeAdView adView, int visibility) {
        iconView.setImageDrawable(ad.getIcon().getDrawable());
        adView.getIconView().setVisibility(visibility);
    }

    public static View showPriceView(UnifiedNativeAdView adView, int visibility) {
        adView.getPriceView().setVisibility(visibility);
        return adView.getPriceView();
    }

    public static View showStoreView(UnifiedNativeAdView adView, int visibility) {
        adView.getStoreView().setVisibility(visibility);
        return adView.getStoreView();
    }

    public static void showStarRating(UnifiedNativeAd ad, RatingBar ratingBar, UnifiedNativeAdView adView, int visibility) {
        ratingBar.setRating(ad.getStarRating().floatValue());
        adView.getStarRatingView().setVisibility(visibility);
    }

    public static void showAdvertiser(UnifiedNativeAd ad, TextView advertiserView, UnifiedNativeAdView adView, int visibility) {
        advertiserView.setText(ad.getAdvertiser());
        adView.getAdvertiserView().setVisibility(visibility);
    }

    public static void loadAd(AdLoader adLoader) {
        adLoader.loadAd(buildAdRequest());
    }

    public static AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    // Fills the Audience Network ad's title, body and social texts; returns whether it has a call to action.
    public static boolean setNativeAdTexts(NativeAdBase ad, TextView title, TextView body, TextView socialContext) {
        title.setText(ad.getAdvertiserName());
        body.setText(ad.getAdBodyText());
        socialContext.setText(ad.getAdSocialContext());
        return ad.hasCallToAction();
    }

    // Sets the call-to-action and sponsored texts; returns the clickable views, the title first.
    public static ArrayList<View> collectClickableViews(Button callToAction, int visibility, NativeAdBase ad, TextView sponsoredLabel, TextView title) {
        callToAction.setText(ad.getAdCallToAction());
        callToAction.setVisibility(visibility);
        sponsoredLabel.setText(ad.getSponsoredTranslation());
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(title);
        return clickableViews;
    }

    // Math.round(value * factor) / divisor: factor = divisor = 10 rounds to one decimal, 100 to two.
    public static double roundScaled(double value, double factor, double divisor) {
        return Math.round(value * factor) / divisor;
    }
}
