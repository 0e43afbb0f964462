/*
 * Date picker listener bound to a CurrencyConverter; it only stores the converter and overrides
 * none of the interface's methods.
 */
package app.ads;

import maps.GPS.offlinemaps.FreeGPS.CurrencyConverter;
import maps.GPS.offlinemaps.FreeGPS.DatePickerUtils.LazyDatePicker;

public class CurrencyConverterDatePickerListener implements LazyDatePicker.DatePickerListener {

    public final CurrencyConverter currencyConverter;

    public CurrencyConverterDatePickerListener(CurrencyConverter converter) {
        this.currencyConverter = converter;
    }
}
