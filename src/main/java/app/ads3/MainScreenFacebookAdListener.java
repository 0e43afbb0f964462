package app.ads3;

import android.view.LayoutInflater;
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
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;

import maps.GPS.offlinemaps.FreeGPS.MainScreens.MainScreen;
import maps.gps.offlinemaps.navigation.R;

/**
 * Audience Network native ad listener for MainScreen. On error it hands over to
 * MainScreen.loadUnifiedNativeAd.
 */
public class MainScreenFacebookAdListener implements NativeAdListener {
    public final MainScreen screen;

    @Override
    public void onError(Ad ad, AdError error) {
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
            // Only the ad MainScreen currently holds is rendered. Callbacks for other ad objects
            // are ignored.
            if (nativeAd == loadedAd) {
                if (this.screen == null) {
                    throw null;
                } else {
                    MainScreen screen1 = this.screen;
                    // The previous registration is cleared before the new unit is wired up.
                    nativeAd.unregisterView();
                    screen1.nativeAdContainer = (NativeAdLayout)screen1.findViewById(R.id.native_ad_container);
                    LayoutInflater inflater = LayoutInflater.from(screen1);
                    // Here nativeAdContainer is the NativeAdLayout and contentLayout is the
                    // inflated unit placed inside it.
                    screen1.contentLayout = (LinearLayout)inflater.inflate(R.layout.fb_ad_unit, screen1.nativeAdContainer, false);
                    // The container is not cleared, so every handled load appends another unit.
                    screen1.nativeAdContainer.addView(screen1.contentLayout);
                    LinearLayout adChoicesContainer = (LinearLayout)screen1.findViewById(R.id.ad_choices_container);
                    AdOptionsView adOptionsView = new AdOptionsView(screen1, nativeAd, screen1.nativeAdContainer);
                    // Clearing the container leaves only the new AdOptionsView, at index 0.
                    adChoicesContainer.removeAllViews();
                    adChoicesContainer.addView(adOptionsView, 0);
                    AdIconView iconView = (AdIconView)screen1.contentLayout.findViewById(R.id.native_ad_icon);
                    TextView titleView = (TextView)screen1.contentLayout.findViewById(R.id.native_ad_title);
                    MediaView mediaView = (MediaView)screen1.contentLayout.findViewById(R.id.native_ad_media);
                    TextView socialContextView = (TextView)screen1.contentLayout.findViewById(R.id.native_ad_social_context);
                    TextView bodyView = (TextView)screen1.contentLayout.findViewById(R.id.native_ad_body);
                    TextView sponsoredLabel = (TextView)screen1.contentLayout.findViewById(R.id.native_ad_sponsored_label);
                    Button callToAction = (Button)screen1.contentLayout.findViewById(R.id.native_ad_call_to_action);
                    // 0 is VISIBLE and 4 is INVISIBLE, chosen by hasNativeContent.
                    int visibility;
                    if (AdUtils.setNativeAdTexts(nativeAd, titleView, bodyView, socialContextView)) {
                        visibility = 0;
                    } else {
                        visibility = 4;
                    }

                    ArrayList clickableViews = AdUtils.collectClickableViews(callToAction, visibility, nativeAd, sponsoredLabel, titleView);
                    // Appended after collection, so the call-to-action button is always clickable.
                    clickableViews.add(callToAction);
                    // Binds the ad to contentLayout with its media, icon and clickable views.
                    nativeAd.registerViewForInteraction(screen1.contentLayout, mediaView, iconView, clickableViews);
                    return;
                }
            }
        }
    }
}
