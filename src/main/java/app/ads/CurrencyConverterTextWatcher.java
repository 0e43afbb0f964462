/*
 * Text watcher that reruns the converter's recalculation on every edit of the amount field. It
 * acts in onTextChanged, when the field already holds the new text; the before and after hooks do
 * nothing.
 */
package app.ads;

import android.text.Editable;
import android.text.TextWatcher;

import maps.GPS.offlinemaps.FreeGPS.CurrencyConverter;

/**
 * Recalculates the converted amount whenever the amount changes.
 */
public class CurrencyConverterTextWatcher implements TextWatcher {

    public final CurrencyConverter converter;

    public CurrencyConverterTextWatcher(CurrencyConverter converter) {
        this.converter = converter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs once per change, so each keystroke and any programmatic setText on the field
        // triggers a recalculation.
        CurrencyConverter.recalculateConversion(converter);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
