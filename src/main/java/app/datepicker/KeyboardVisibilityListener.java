/*
 * Infers whether the soft keyboard is open on each global layout pass, by comparing the window's
 * visible frame with the root view's height. The result is stored on the picker reached through
 * the callback's `owner`. When the keyboard goes from shown to hidden while the date field still
 * has focus, that focus is cleared.
 */
package app.datepicker;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import maps.GPS.offlinemaps.FreeGPS.DatePickerUtils.LazyDatePicker;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LazyDatePicker.KeyboardVisibilityCallback listener;
    public final LazyDatePicker picker;
    public final View view;

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        this.view.getWindowVisibleDisplayFrame(rect);
        boolean shouldClear = true;
        // Example: with a root height of 2000 and a visible bottom of 1400, the hidden 600 is more
        // than 300, so the keyboard counts as shown.
        int height = this.view.getRootView().getHeight();
        // the keyboard counts as shown when it hides more than 15% of the root view
        boolean keyboardShown = height - rect.bottom > height * 0.15;
        // The callback must be a `LazyDatePickerFocusListener`; its `owner`, not the `picker`
        // field, receives the state.
        LazyDatePicker.LazyDatePickerFocusListener lazyDatePickerFocusListener = (LazyDatePicker.LazyDatePickerFocusListener) this.listener;
        LazyDatePicker lazyDatePicker = lazyDatePickerFocusListener.owner;
        // Acts only when the state flips, so repeated layout passes with the keyboard unchanged do
        // nothing.
        if (lazyDatePicker.keyboardVisible != keyboardShown) {
            lazyDatePicker.keyboardVisible = keyboardShown;
            // Focus is cleared only when the keyboard has just hidden and the field is focused.
            if (keyboardShown || !lazyDatePicker.dateEditText.isFocused()) {
                shouldClear = false;
            }
            if (shouldClear) {
                lazyDatePickerFocusListener.owner.dateEditText.clearFocus();
            }
        }
    }

    public KeyboardVisibilityListener(LazyDatePicker lazyDatePicker, View view, LazyDatePicker.KeyboardVisibilityCallback keyboardVisibilityCallback) {
        this.picker = lazyDatePicker;
        this.view = view;
        this.listener = keyboardVisibilityCallback;
    }
}
