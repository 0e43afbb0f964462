/*
 * Serves as the end action of the picker's shake animation, clearing `shaking` so
 * `DateTextWatcher` handles typing again.
 */
package app.datepicker;

import maps.GPS.offlinemaps.FreeGPS.DatePickerUtils.LazyDatePicker;

public class ResetFlagRunnable implements Runnable {
    public final LazyDatePicker picker;

    public ResetFlagRunnable(LazyDatePicker lazyDatePicker) {
        this.picker = lazyDatePicker;
    }

    @Override
    public void run() {
        this.picker.shaking = false;
    }
}
