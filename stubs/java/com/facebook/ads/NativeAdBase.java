// Stand-in for the Audience Network native ad base: a load delivers a plain ad at once, or no fill.
package com.facebook.ads;

import android.view.View;

import java.util.List;

public abstract class NativeAdBase implements Ad {

    private final String placementId;
    private NativeAdListener adListener;
    private boolean loaded;

    NativeAdBase(String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        loaded = !AudienceNetworkAds.failLoads;
        if (adListener == null) {
            return;
        }
        if (loaded) {
            adListener.onAdLoaded(this);
        } else {
            adListener.onError(this, AdError.NO_FILL);
        }
    }

    public void destroy() {
        adListener = null;
        loaded = false;
    }

    public void unregisterView() {
    }

    /**
     * Only paints the media and icon views and ignores the view and the clickable views, whereas
     * the Audience Network SDK attaches click and impression tracking to them.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView,
            List<View> clickableViews) {
        if (loaded) {
            mediaView.setBackgroundColor(0xFF458AE6);
            adIconView.setBackgroundColor(0xFFF2A33A);
        }
    }

    public String getAdvertiserName() {
        return loaded ? "Advertiser of " + placementId : null;
    }

    public String getAdBodyText() {
        return loaded ? "Plain ad of placement " + placementId : null;
    }

    public String getAdSocialContext() {
        return loaded ? "Social context" : null;
    }

    public boolean hasCallToAction() {
        return loaded;
    }

    public String getAdCallToAction() {
        return loaded ? "Open" : null;
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }
}
