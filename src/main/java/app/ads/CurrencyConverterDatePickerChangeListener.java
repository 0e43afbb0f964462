package app.ads;

import maps.GPS.offlinemaps.FreeGPS.CurrencyConverter;
import maps.GPS.offlinemaps.FreeGPS.DatePickerUtils.LazyDatePicker;

/**
 * Keeps a reference to the converter and declares no callback methods of its own.
 */
public class CurrencyConverterDatePickerChangeListener implements LazyDatePicker.DateChangeListener{

    public final CurrencyConverter converter;

    public CurrencyConverterDatePickerChangeListener(CurrencyConverter converter) {
        this.converter = converter;
    }

}
