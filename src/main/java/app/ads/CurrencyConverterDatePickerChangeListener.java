package app.ads;

import java.util.Date;

import maps.GPS.offlinemaps.FreeGPS.CurrencyConverter;
import maps.GPS.offlinemaps.FreeGPS.DatePickerUtils.LazyDatePicker;

/**
 * Keeps a reference to the converter; the rates follow a complete date through
 * CurrencyConverterDatePickerListener, so a change alone needs nothing here.
 */
public class CurrencyConverterDatePickerChangeListener implements LazyDatePicker.DateChangeListener{

    public final CurrencyConverter converter;

    public CurrencyConverterDatePickerChangeListener(CurrencyConverter converter) {
        this.converter = converter;
    }

    @Override
    public void onDateSelected(Date date) {
    }

}
