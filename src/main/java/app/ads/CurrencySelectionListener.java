/*
 * Handles picks in the first currency spinner: takes the rate item at the picked position, records
 * its code as the first exchange currency, logs it and has the converter recalculate.
 */
package app.ads;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import maps.GPS.offlinemaps.FreeGPS.CurrencyConverter;

/**
 * Currency item selection listener
 */
public class CurrencySelectionListener implements AdapterView.OnItemSelectedListener {

    /**
     * Inits listener
     *
     * @param converter    Currency converter
     */
    public CurrencySelectionListener(CurrencyConverter converter) {
        this.converter = converter;
    }

    /**
     * Currency converter
     */
    public final CurrencyConverter converter;

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Position indexes rateItems, so the spinner's entries must follow its order; selectedRate
        // is also written by CurrencySpinnerListener.
        converter.selectedRate = converter.rateItems.get(position);
        converter.firstCountryExchange = converter.selectedRate.code;
        Log.d("KSAKSK", converter.firstCountryExchange);
        CurrencyConverter.recalculateConversion(converter);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Nothing
    }
}
