/*
 * Fills the CurrencyConverter screen's native ad slot when a Facebook Audience Network native ad
 * loads, and asks the converter to refresh the ad when loading fails. onAdLoaded reads and writes
 * the converter's public nativeAd, nativeAdLayout and adContainer fields, so the converter must
 * already hold the requested ad in nativeAd when the load completes. A handled load inflates a new
 * ad unit, fills its text from the ad and registers the title and call-to-action button for
 * clicks.
 */
package app.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;

import maps.GPS.offlinemaps.FreeGPS.CurrencyConverter;
import maps.gps.offlinemaps.navigation.R;

public class CurrencyConverterFbAdListener implements NativeAdListener {

    public final CurrencyConverter converter;

    public CurrencyConverterFbAdListener(CurrencyConverter converter) {
        this.converter = converter;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Each error makes exactly one refresh call; no retry count or delay is kept here.
        CurrencyConverter.refreshNativeAd(converter);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Identity, not equality, decides which ad is current, so a late callback for a replaced
        // ad is dropped.
        if (converter.nativeAd == null || converter.nativeAd != ad) {
            // Ignore results for an ad other than the current one
            return;
        }
        // Unregister any views bound to the ad
        converter.nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        converter.nativeAdLayout = converter.findViewById(R.id.native_ad_container);
        // Inflating with the container as parent but attachToRoot false gives the unit the
        // container's layout params without attaching it, leaving the addView below as the single
        // attach.
        LayoutInflater inflater = LayoutInflater.from(converter);
        // Inflate the Ad view.
        converter.adContainer =
                (LinearLayout)
                        inflater.inflate(R.layout.fb_ad_unit, converter.nativeAdLayout, false);
        converter.nativeAdLayout.addView(converter.adContainer);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = converter.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView =
                new AdOptionsView(converter, converter.nativeAd, converter.nativeAdLayout);
        // Clearing first keeps one options view in the choices container even if onAdLoaded runs
        // again.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = converter.adContainer.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = converter.adContainer.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = converter.adContainer.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext =
                converter.adContainer.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = converter.adContainer.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = converter.adContainer.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = converter.adContainer.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdCallToAction.setText(converter.nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                converter.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(converter.nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(converter.nativeAd.getAdSocialContext());
        nativeAdBody.setText(converter.nativeAd.getAdBodyText());
        sponsoredLabel.setText(converter.nativeAd.getSponsoredTranslation());

        // Only the title and button are listed; the body, social context and sponsored label are
        // not passed as clickable views.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and the CTA button to listen for clicks.
        converter.nativeAd.registerViewForInteraction(
                converter.adContainer, nativeAdMedia, nativeAdIcon, clickableViews);

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }
}
