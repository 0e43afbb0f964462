/*
 * Banner ad listener for the currency converter screen. It keeps a reference to the converter and
 * overrides only the load-failure callback, so every other ad event gets the library's default
 * handling.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;

import maps.GPS.offlinemaps.FreeGPS.CurrencyConverter;

public class CurrencyConverterBannerAdListener extends AdListener {

    public final CurrencyConverter converter;

    public CurrencyConverterBannerAdListener(CurrencyConverter converter) {
        this.converter = converter;
    }

    /**
     * A failed banner load is ignored; nothing is retried.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
