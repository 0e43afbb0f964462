// Stand-in for the Google Mobile Ads banner view: a plain view that shows a solid colour once loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A load still on its way after this reaches no listener. */
    public void destroy() {
        adListener = null;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The result is delivered on the main thread's next turn, because the app sets the listener
     * right after calling loadAd.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (MobileAds.failLoads) {
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(3);
                    }
                    return;
                }
                setBackgroundColor(Color.rgb(0x45, 0x8A, 0xE6));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
