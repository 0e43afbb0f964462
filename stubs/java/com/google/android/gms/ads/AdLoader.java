// Stand-in for the Google Mobile Ads native ad loader: a load delivers a plain ad at once, or no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.Collections;
import java.util.List;

public class AdLoader {

    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;

    AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        nativeAdListener = builder.nativeAdListener;
        adListener = builder.adListener;
    }

    /**
     * The request is ignored, and both listeners are called synchronously inside loadAd before it
     * returns. In the Google Mobile Ads SDK, loads go over the network and report back later.
     */
    public void loadAd(AdRequest request) {
        if (MobileAds.failLoads) {
            if (adListener != null) {
                adListener.onAdFailedToLoad(3);
            }
            return;
        }
        if (nativeAdListener != null) {
            nativeAdListener.onUnifiedNativeAdLoaded(new PlainNativeAd(adUnitId));
        }
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public static class Builder {

        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        /**
         * The options are dropped here, unlike the SDK, which applies them to the ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    /** A solid-colour image. */
    private static final class PlainImage extends NativeAd.Image {

        private final Drawable drawable;

        PlainImage(int color) {
            drawable = new ColorDrawable(color);
        }

        @Override
        public Drawable getDrawable() {
            return drawable;
        }
    }

    /** The plain ad a load delivers: texts that name the ad unit, a solid image and icon. */
    private static final class PlainNativeAd extends UnifiedNativeAd {

        private final String adUnitId;
        private final NativeAd.Image icon = new PlainImage(Color.rgb(0xF2, 0xA3, 0x3A));
        private final List<NativeAd.Image> images =
                Collections.<NativeAd.Image>singletonList(new PlainImage(Color.rgb(0x45, 0x8A, 0xE6)));
        private final VideoController videoController = new VideoController();

        PlainNativeAd(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        @Override
        public String getHeadline() {
            return "Ad " + adUnitId;
        }

        @Override
        public String getBody() {
            return "Plain ad of unit " + adUnitId;
        }

        @Override
        public String getCallToAction() {
            return "Open";
        }

        @Override
        public NativeAd.Image getIcon() {
            return icon;
        }

        @Override
        public List<NativeAd.Image> getImages() {
            return images;
        }

        @Override
        public String getPrice() {
            return "0.00";
        }

        @Override
        public String getStore() {
            return "Store";
        }

        @Override
        public Double getStarRating() {
            return 4.0;
        }

        @Override
        public String getAdvertiser() {
            return "Advertiser of " + adUnitId;
        }

        @Override
        public VideoController getVideoController() {
            return videoController;
        }
    }
}
