/*
 * Handles a native ad from the Audience Network library for SensorActivity. On error it calls
 * SensorActivity.loadNativeAd to request another ad. On load it inflates fb_ad_unit into
 * native_ad_container, adds an AdOptionsView, fills the texts through AdUtils and registers the
 * views for interaction. It acts only when the loaded ad is the one the activity currently holds
 * in nativeAd. The media, click and impression callbacks do nothing.
 */
package app.sensor;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AdUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;

import maps.GPS.offlinemaps.FreeGPS.Sensor.SensorActivity;
import maps.gps.offlinemaps.navigation.R;

public class NativeAdLoadListener implements NativeAdListener {

    public final SensorActivity activity;

    public NativeAdLoadListener(SensorActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

        // Each error immediately starts a new load through the activity.
        SensorActivity.loadNativeAd(activity);
    }

    @Override
    public void onAdLoaded(Ad ad) {

        // Ignores callbacks for an ad that is not the activity's current one, for example one
        // replaced by a later load.
        if (activity.nativeAd == null || activity.nativeAd != ad) return;

        // Releases any views from an earlier registration before new ones are registered below.
        activity.nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        activity.nativeAdLayout = activity.findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflate the Ad view.
        activity.nativeAdView = (LinearLayout) inflater.inflate(R.layout.fb_ad_unit, activity.nativeAdLayout, false);
        // attachToRoot is false above, so the view is added here explicitly. The container is not
        // cleared, so each load adds another ad view.
        activity.nativeAdLayout.addView(activity.nativeAdView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, activity.nativeAd, activity.nativeAdLayout);
        // Cleared before adding, so only one options view is shown after repeated loads.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIcon = activity.nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = activity.nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = activity.nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = activity.nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = activity.nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = activity.nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = activity.nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // You can use the following to specify the clickable areas.
        ArrayList<View> clickableViews = AdUtils.collectClickableViews(nativeAdCallToAction, (!AdUtils.setNativeAdTexts(activity.nativeAd, nativeAdTitle, nativeAdBody, nativeAdSocialContext)) ? View.INVISIBLE : View.VISIBLE, activity.nativeAd, sponsoredLabel, nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Registers the whole ad view together with its media and icon views. Only the views in
        // clickableViews respond to clicks.
        activity.nativeAd.registerViewForInteraction(
                activity.nativeAdView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
