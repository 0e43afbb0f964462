/*
 * Reacts to Facebook native ad callbacks for a GPSToolsActivity. Any load error hands control to
 * GPSToolsActivity.initAds. A successful load builds an fb_ad_unit view inside
 * native_ad_container, fills the AdChoices slot, sets the texts through AdUtils and registers the
 * clickable views. The load is acted on only when the loaded ad is the same object as
 * activity.nativeAd, so that field must hold the requested ad before its load completes. The
 * inflated container and its parent layout are written back into the activity's fields, so they
 * are shared state.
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

import maps.GPS.offlinemaps.FreeGPS.MainScreens.GPSToolsActivity;
import maps.gps.offlinemaps.navigation.R;

public class FacebookAdListener implements NativeAdListener {
    public final GPSToolsActivity activity;

    public FacebookAdListener(GPSToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // Every error, whatever its code, takes the same fallback path with this activity.
        GPSToolsActivity.initAds(activity);
    }

    @Override
    public void onAdLoaded(Ad loadedAd) {
        NativeAd nativeAd = this.activity.nativeAd;
        if (nativeAd != null) {
            // Identity check: callbacks for any ad object other than the one currently held by the
            // activity are ignored.
            if (nativeAd == loadedAd) {
                // The ad is detached from any views it was bound to on an earlier load before it
                // is bound to the new container.
                nativeAd.unregisterView();
                activity.nativeAdLayout = activity.findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(activity);
                // attachToRoot is false, so the layout only supplies layout params here, and the
                // view is added explicitly on the next line.
                activity.nativeAdContainer = (LinearLayout)inflater.inflate(R.layout.fb_ad_unit, activity.nativeAdLayout, false);
                activity.nativeAdLayout.addView(activity.nativeAdContainer);
                LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, activity.nativeAdLayout);
                // Clearing the slot first keeps a single AdOptionsView in it when a later load
                // runs this code again.
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);
                AdIconView iconView = activity.nativeAdContainer.findViewById(R.id.native_ad_icon);
                TextView titleView = activity.nativeAdContainer.findViewById(R.id.native_ad_title);
                MediaView mediaView = activity.nativeAdContainer.findViewById(R.id.native_ad_media);
                TextView socialContextView = activity.nativeAdContainer.findViewById(R.id.native_ad_social_context);
                TextView bodyView = activity.nativeAdContainer.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = activity.nativeAdContainer.findViewById(R.id.native_ad_sponsored_label);
                Button callToAction = activity.nativeAdContainer.findViewById(R.id.native_ad_call_to_action);
                // VISIBLE when the ad has a call to action, INVISIBLE otherwise; passed to
                // collectClickableViews.
                int visibility;
                if (AdUtils.setNativeAdTexts(nativeAd, titleView, bodyView, socialContextView)) {
                    visibility = View.VISIBLE;
                } else {
                    visibility = View.INVISIBLE;
                }

                // The call-to-action button is added after AdUtils builds the list, so it is
                // always in the clickable set, whatever visibility was chosen.
                ArrayList<View> clickableViews = AdUtils.collectClickableViews(callToAction, visibility, nativeAd, sponsoredLabel, titleView);
                clickableViews.add(callToAction);
                // Binds the container, media view, icon view and clickable list to the ad. Without
                // this call, the views show content but taps on them are not handled as ad clicks.
                nativeAd.registerViewForInteraction(activity.nativeAdContainer, mediaView, iconView, clickableViews);
                return;
            }
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
