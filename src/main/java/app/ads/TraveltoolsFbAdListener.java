/*
 * Builds the Traveltools screen's native ad unit when a Facebook Audience Network native ad loads,
 * and on error calls Traveltools.loadNativeAd to request a new one. The listener and the activity
 * share the public nativeAd, nativeAdLayout and adContainer fields; nativeAd has to hold the
 * requested ad before its load finishes or the result is ignored. Each handled load inflates an
 * fb_ad_unit, fills its text views from the ad, and wires the title and call-to-action button for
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

import maps.GPS.offlinemaps.FreeGPS.Traveltools;
import maps.gps.offlinemaps.navigation.R;

public class TraveltoolsFbAdListener implements NativeAdListener {

    public final Traveltools traveltools;

    public TraveltoolsFbAdListener(Traveltools traveltools) {
        this.traveltools = traveltools;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // An error leads to one reload call per failure, with no counting or delay applied here.
        Traveltools.loadNativeAd(traveltools);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Both checks use reference comparison, so a load for a superseded or cleared ad does
        // nothing.
        if (traveltools.nativeAd == null || traveltools.nativeAd != ad) {
            // Ignore results for an ad other than the current one
            return;
        }
        // Unregister any views bound to the ad
        traveltools.nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        traveltools.nativeAdLayout = traveltools.findViewById(R.id.native_ad_container);
        // Passing the container as parent with attachToRoot false yields matching layout params
        // while leaving the attach to the addView call.
        LayoutInflater inflater = LayoutInflater.from(traveltools);
        // Inflate the Ad view.
        traveltools.adContainer =
                (LinearLayout)
                        inflater.inflate(R.layout.fb_ad_unit, traveltools.nativeAdLayout, false);
        traveltools.nativeAdLayout.addView(traveltools.adContainer);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = traveltools.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView =
                new AdOptionsView(traveltools, traveltools.nativeAd, traveltools.nativeAdLayout);
        // The choices container is emptied first, so repeated loads never pile up options views.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = traveltools.adContainer.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = traveltools.adContainer.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = traveltools.adContainer.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext =
                traveltools.adContainer.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = traveltools.adContainer.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = traveltools.adContainer.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = traveltools.adContainer.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdCallToAction.setText(traveltools.nativeAd.getAdCallToAction());
        // INVISIBLE keeps the button's space reserved when no call to action exists, so
        // surrounding views do not move.
        nativeAdCallToAction.setVisibility(
                traveltools.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(traveltools.nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(traveltools.nativeAd.getAdSocialContext());
        nativeAdBody.setText(traveltools.nativeAd.getAdBodyText());
        sponsoredLabel.setText(traveltools.nativeAd.getSponsoredTranslation());

        // The title and button are the only clickable views; media and icon are handed to the
        // registration as separate arguments.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and the CTA button to listen for clicks.
        traveltools.nativeAd.registerViewForInteraction(
                traveltools.adContainer, nativeAdMedia, nativeAdIcon, clickableViews);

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
