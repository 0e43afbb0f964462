/*
 * Reacts to Facebook native ad callbacks for MapFeaturesActivity. Any error falls back to
 * MapFeaturesActivity.loadUnifiedNativeAd. A load of the exact ad held in activity.nativeAd is
 * turned into an fb_ad_unit view inside native_ad_container, with an AdOptionsView in the
 * AdChoices slot, texts set through AdUtils and clickable views registered. activity.nativeAd must
 * be set before the load completes, or the callback is ignored. The new container and its parent
 * are stored back on the activity, and each handled load adds another container to that parent.
 */
package app.ads3;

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
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;

import maps.GPS.offlinemaps.FreeGPS.MainScreens.MapFeaturesActivity;
import maps.gps.offlinemaps.navigation.R;

public class MapFeaturesFacebookAdListener implements NativeAdListener {
    public final MapFeaturesActivity activity;

    @Override
    public void onError(Ad ad, AdError error) {
        // The same fallback runs for every error code.
        MapFeaturesActivity.loadUnifiedNativeAd(activity);
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    public MapFeaturesFacebookAdListener(MapFeaturesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad loadedAd) {
        NativeAd nativeAd = this.activity.nativeAd;
        // Both conditions are needed: a null field or a different ad object means this callback is
        // skipped entirely.
        if (nativeAd != null && nativeAd == loadedAd) {
            // Unbinds the ad from views registered on an earlier load before it is bound to the
            // new container.
            nativeAd.unregisterView();
            activity.nativeAdLayout = activity.findViewById(R.id.native_ad_container);
            LayoutInflater inflater = LayoutInflater.from(activity);
            // nativeAdContainer is inflated against nativeAdLayout for layout params and added
            // explicitly on the next line.
            activity.nativeAdContainer = (LinearLayout)inflater.inflate(R.layout.fb_ad_unit, activity.nativeAdLayout, false);
            activity.nativeAdLayout.addView(activity.nativeAdContainer);
            LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, activity.nativeAdLayout);
            // The slot is cleared first so that repeated loads keep a single AdOptionsView.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            AdIconView iconView = activity.nativeAdContainer.findViewById(R.id.native_ad_icon);
            TextView titleView = activity.nativeAdContainer.findViewById(R.id.native_ad_title);
            MediaView mediaView = activity.nativeAdContainer.findViewById(R.id.native_ad_media);
            TextView socialContextView = activity.nativeAdContainer.findViewById(R.id.native_ad_social_context);
            TextView bodyView = activity.nativeAdContainer.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = activity.nativeAdContainer.findViewById(R.id.native_ad_sponsored_label);
            Button callToAction = activity.nativeAdContainer.findViewById(R.id.native_ad_call_to_action);
            // VISIBLE or INVISIBLE, depending on whether the ad has a call to action.
            int visibility;
            if (AdUtils.setNativeAdTexts(nativeAd, titleView, bodyView, socialContextView)) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.INVISIBLE;
            }

            // The call-to-action button is appended to the AdUtils list on the next line, so it is
            // clickable whatever visibility was chosen.
            ArrayList<View> clickableViews = AdUtils.collectClickableViews(callToAction, visibility, nativeAd, sponsoredLabel, titleView);
            clickableViews.add(callToAction);
            // Attaches the ad to nativeAdContainer with its media, icon and clickable views.
            nativeAd.registerViewForInteraction(activity.nativeAdContainer, mediaView, iconView, clickableViews);
            return;
        }
    }
}
