/*
 * Listener for a native ad from the com.facebook.ads library shown in Navigation_Main. A load
 * error asks the activity for another load through Navigation_Main.loadNativeAd. When the
 * activity's current nativeAd loads, it inflates the fb_ad_unit layout into native_ad_container,
 * puts an AdOptionsView in the ad choices container, fills the texts through AdUtils and registers
 * the layout with its media, icon and clickable views. Click, impression and media callbacks do
 * nothing.
 */
package app.navigation;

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

import java.util.List;

import maps.GPS.offlinemaps.FreeGPS.Navigation.Navigation_Main;
import maps.gps.offlinemaps.navigation.R;

public class NavigationNativeAdListener implements NativeAdListener {

    public final Navigation_Main activity;

    public NavigationNativeAdListener(Navigation_Main activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Navigation_Main.loadNativeAd(activity);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Navigation_Main main = this.activity;
        // Only the ad object the activity currently holds is shown; a callback from any other ad
        // is ignored.
        if (main.nativeAd != null && main.nativeAd == ad) {
            // Clears any view registration left from an earlier ad before the new views are
            // registered.
            main.nativeAd.unregisterView();
            main.nativeAdLayout = main.findViewById(R.id.native_ad_container);
            LayoutInflater layoutInflater = LayoutInflater.from(main);
            main.layout = (LinearLayout) layoutInflater.
                    inflate(R.layout.fb_ad_unit, main.nativeAdLayout, false);
            main.nativeAdLayout.addView(main.layout);
            LinearLayout adChoicesContainer = main.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(main, main.nativeAd, main.nativeAdLayout);
            // Emptied first so the options view ends up as the container's only child.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            AdIconView nativeAdIcon = main.layout.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = main.layout.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = main.layout.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = main.layout.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = main.layout.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = main.layout.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = main.layout.findViewById(R.id.native_ad_call_to_action);
            // The call to action starts INVISIBLE and becomes VISIBLE only when
            // AdUtils.setNativeAdTexts returns true; this value is then passed with the button to
            // AdUtils.collectClickableViews.
            int visibility = View.INVISIBLE;
            if (AdUtils.setNativeAdTexts(main.nativeAd, nativeAdTitle, nativeAdBody, nativeAdSocialContext)) {
                visibility = View.VISIBLE;
            }
            List<View> clickableViews = AdUtils.collectClickableViews(nativeAdCallToAction, visibility, main.nativeAd, sponsoredLabel, nativeAdTitle);
            // The button is appended to the returned list here, so it is registered as clickable
            // whatever the helper returned.
            clickableViews.add(nativeAdCallToAction);
            main.nativeAd.registerViewForInteraction(main.layout, nativeAdMedia, nativeAdIcon, clickableViews);
        }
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
