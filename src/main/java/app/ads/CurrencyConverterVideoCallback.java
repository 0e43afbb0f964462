/*
 * Video lifecycle callback bound to a CurrencyConverter; when ad video playback ends it only runs
 * the library's default onVideoEnd handling.
 */
package app.ads;

import com.google.android.gms.ads.VideoController;

import maps.GPS.offlinemaps.FreeGPS.CurrencyConverter;

public class CurrencyConverterVideoCallback extends VideoController.VideoLifecycleCallbacks {

    public final CurrencyConverter converter;

    public CurrencyConverterVideoCallback(CurrencyConverter converter) {
        this.converter = converter;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
