/*
 * Places a loaded Google Mobile Ads native ad on the Traveltools screen: it inflates
 * admob_native_home, lets Traveltools.populateUnifiedNativeAdView fill it, then swaps it into the
 * fl_adplaceholder frame.
 */
package app.ads;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import maps.GPS.offlinemaps.FreeGPS.Traveltools;
import maps.gps.offlinemaps.navigation.R;

public class TraveltoolsAdmobListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final Traveltools traveltools;

    public TraveltoolsAdmobListener(Traveltools traveltools) {
        this.traveltools = traveltools;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {

        FrameLayout frameLayout = traveltools.findViewById(R.id.fl_adplaceholder);
        // Inflating with a null root drops the layout's root size attributes; the frame supplies
        // default params on addView.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) traveltools.getLayoutInflater()
                .inflate(R.layout.admob_native_home, null);
        Traveltools.populateUnifiedNativeAdView(traveltools, ad, adView);

        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
