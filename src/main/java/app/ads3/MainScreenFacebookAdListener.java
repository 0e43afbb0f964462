/*
 * Reacts to Facebook native ad callbacks for MainScreen. On any error it falls back to
 * MainScreen.loadUnifiedNativeAd. On a load of the ad held in screen.nativeAd, it inflates
 * fb_ad_unit into native_ad_container, places an AdOptionsView in the AdChoices slot, fills the
 * texts through AdUtils and registers the clickable views. Loads of any other ad object are
 * ignored, so screen.nativeAd must be assigned before the load finishes. Every handled load adds a
 * fresh container to the layout and stores it, together with its parent, on the screen.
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

import maps.GPS.offlinemaps.FreeGPS.MainScreens.MainScreen;
import maps.gps.offlinemaps.navigation.R;

public class MainScreenFacebookAdListener implements NativeAdListener {
    public final MainScreen screen;

    @Override
    public void onError(Ad ad, AdError error) {
        // Every error takes this path, so a failed Facebook load always ends in a unified native
        // ad request on the same screen.
        MainScreen.loadUnifiedNativeAd(screen);
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    public MainScreenFacebookAdListener(MainScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad loadedAd) {
        NativeAd nativeAd = this.screen.nativeAd;
        if (nativeAd != null) {
            // Reference comparison: this acts only on the exact ad object the screen currently
            // holds, not on earlier or other ads.
            if (nativeAd == loadedAd) {
                // The ad is unbound from views registered by an earlier load before it is attached
                // to the new container.
                nativeAd.unregisterView();
                screen.nativeAdLayout = screen.findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(screen);
                // attachToRoot is false, so the parent only provides layout params, and addView on
                // the next line does the attaching.
                screen.nativeAdContainer = (LinearLayout)inflater.inflate(R.layout.fb_ad_unit, screen.nativeAdLayout, false);
                screen.nativeAdLayout.addView(screen.nativeAdContainer);
                LinearLayout adChoicesContainer = screen.findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(screen, nativeAd, screen.nativeAdLayout);
                // Emptying the slot first means a repeat load leaves one AdOptionsView, not a
                // stack of them.
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);
                AdIconView iconView = screen.nativeAdContainer.findViewById(R.id.native_ad_icon);
                TextView titleView = screen.nativeAdContainer.findViewById(R.id.native_ad_title);
                MediaView mediaView = screen.nativeAdContainer.findViewById(R.id.native_ad_media);
                TextView socialContextView = screen.nativeAdContainer.findViewById(R.id.native_ad_social_context);
                TextView bodyView = screen.nativeAdContainer.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = screen.nativeAdContainer.findViewById(R.id.native_ad_sponsored_label);
                Button callToAction = screen.nativeAdContainer.findViewById(R.id.native_ad_call_to_action);
                // VISIBLE or INVISIBLE, by whether the ad has a call to action.
                int visibility;
                if (AdUtils.setNativeAdTexts(nativeAd, titleView, bodyView, socialContextView)) {
                    visibility = View.VISIBLE;
                } else {
                    visibility = View.INVISIBLE;
                }

                // The call-to-action button is always appended after the AdUtils list is built, so
                // it stays clickable whatever visibility was chosen.
                ArrayList<View> clickableViews = AdUtils.collectClickableViews(callToAction, visibility, nativeAd, sponsoredLabel, titleView);
                clickableViews.add(callToAction);
                // Binds the ad to nativeAdContainer with its media, icon and clickable views.
                nativeAd.registerViewForInteraction(screen.nativeAdContainer, mediaView, iconView, clickableViews);
                return;
            }
        }
    }
}
