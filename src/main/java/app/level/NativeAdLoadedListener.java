/*
 * Fills a native ad layout once an ad has loaded and places it in the level screen's ad
 * placeholder. The layout is inflated and either the video or the first image is chosen. Headline,
 * body and call to action are filled in, and each optional asset is shown or hidden depending on
 * whether the ad supplies it. The ad is then bound to the view and swapped into the placeholder.
 */
package app.level;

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
import maps.GPS.offlinemaps.FreeGPS.LevelMeter.LevelMeterActivity;
import maps.gps.offlinemaps.navigation.R;

public class NativeAdLoadedListener implements
		UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

	public final LevelMeterActivity activity;

	public NativeAdLoadedListener(LevelMeterActivity levelMeterActivity) {
		activity = levelMeterActivity;
	}

	// Displays a native ad in the Activity.
	@Override
	public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {

		FrameLayout frameLayout = activity.findViewById(R.id.fl_adplaceholder);
		// Inflated without a parent; it is attached to the placeholder at the end.
		UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.admob_native_home, null);
		activity.adPriceSourceLayout = adView.findViewById(R.id.ll_ad_price_source);

		VideoController videoController = ad.getVideoController();
		videoController.setVideoLifecycleCallbacks(new VideoEndListener(activity));
		MediaView mediaView = adView.findViewById(R.id.ad_media);
		ImageView mainImageView = adView.findViewById(R.id.ad_image);
		// Video ads use the media view. Otherwise the first image is shown, so such an ad needs at
		// least one image.
		if (videoController.hasVideoContent()){
			adView.setMediaView(mediaView);
			mainImageView.setVisibility(View.GONE);
		} else {

			adView.setImageView(mainImageView);
			mediaView.setVisibility(View.GONE);
			mainImageView.setImageDrawable(ad.getImages().get(0).getDrawable());
		}

		AdUtils.setAssetViews(adView, R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon);
		// The headline goes on the TextView that AdUtils.setDetailViews returns.
		TextView headlineView = (TextView) AdUtils.setDetailViews(adView, R.id.ad_price, R.id.ad_stars, R.id.ad_store, R.id.ad_advertiser);
		headlineView
				.setText(ad.getHeadline());
		((TextView) adView.getBodyView()).setText(ad.getBody());
		((TextView) adView.getCallToActionView()).setText(ad.getCallToAction());
		adView.getCallToActionView().setBackgroundResource(R.drawable.ad_gradient_btn_mainscreen);
		// A missing icon is set to GONE and frees its space. Missing price, store, rating or
		// advertiser views are set to INVISIBLE and keep theirs.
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
			AdUtils.showStarRating(ad, (RatingBar) adView.getStarRatingView(),adView, View.VISIBLE);
		}

		if (ad.getAdvertiser() == null) {
			adView.getAdvertiserView().setVisibility(View.INVISIBLE);
		} else {
			AdUtils.showAdvertiser(ad, (TextView) adView.getAdvertiserView(),adView, View.VISIBLE);
		}

		// Binds the ad to the view after its asset views have been set.
		adView.setNativeAd(ad);
		// Clearing first leaves only the newest ad in the placeholder.
		frameLayout.removeAllViews();
		frameLayout.addView(adView);
	}
}
