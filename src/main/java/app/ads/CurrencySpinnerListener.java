/*
 * Handles picks in the second currency spinner, storing the picked rate item on the shared
 * converter and its code as the second exchange currency before recalculating.
 */
package app.ads;

import android.view.View;
import android.widget.AdapterView;

import maps.GPS.offlinemaps.FreeGPS.CurrencyConverter;

/**
 * Currency item selection listener
 */
public class CurrencySpinnerListener implements AdapterView.OnItemSelectedListener {

    /**
     * Inits listener
     *
     * @param converter    Currency converter
     */
    public CurrencySpinnerListener(CurrencyConverter converter) {
        this.converter = converter;
    }

    /**
     * Currency converter
     */
    public final CurrencyConverter converter;

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        converter.selectedRate = converter.rateItems.get(position);
        converter.secondCountryExchange = converter.selectedRate.code;
        // Recalculation runs only after both fields are set, so it sees the new second currency.
        CurrencyConverter.recalculateConversion(converter);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Nothing
    }
}
