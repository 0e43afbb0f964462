// Stand-in for the Audience Network banner view: a plain view that shows a solid colour once loaded.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    public void loadAd() {
        if (AudienceNetworkAds.failLoads) {
            return;
        }
        setMinimumHeight(Math.round(adSize.heightDp * getResources().getDisplayMetrics().density));
        setBackgroundColor(Color.rgb(0x45, 0x8A, 0xE6));
    }

    public void destroy() {
    }
}
