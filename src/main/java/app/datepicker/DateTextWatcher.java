/*
 * Keeps the picker's own digit buffer, `input`, in step with typing in its edit text, and accepts
 * at most eight digits that can still form a date in range. A deletion (`before > 0`) drops the
 * last buffered digit. An insertion either appends the new character or, if it is rejected, starts
 * a shake animation. While that animation runs the `shaking` flag makes every change be ignored,
 * until `ResetFlagRunnable` clears the flag. After each handled change the picker redraws its text
 * from the buffer and passes `getDate()` to its date change listener. When the eighth digit lands,
 * the date is shown in a toast and given to the currency converter as yyyy-MM-dd, and the
 * converter fetches rates for it.
 */
package app.datepicker;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.Toast;

import app.ads.CurrencyConverterDatePickerListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import maps.GPS.offlinemaps.FreeGPS.CurrencyConverter;
import maps.GPS.offlinemaps.FreeGPS.DatePickerUtils.LazyDatePicker;

public class DateTextWatcher implements TextWatcher {
    /**
     * Shared mutable state lives on the picker: the buffer `input`, the `shaking` flag, the
     * listeners, the format and the min and max dates are all read or written here.
     */
    public final LazyDatePicker picker;

    public DateTextWatcher(LazyDatePicker lazyDatePicker) {
        this.picker = lazyDatePicker;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        LazyDatePicker lazyDatePicker = this.picker;
        // While shaking, the whole change is skipped, deletions included, so the buffer and the
        // display stay as they were before the rejected key.
        if (!lazyDatePicker.shaking) {
            // Any replaced or removed text removes exactly one buffered digit, whatever `before`
            // is.
            if (before > 0) {
                // Guard for an empty buffer: deleting with nothing buffered leaves it empty.
                if (lazyDatePicker.input.length() > 0) {
                    String input = lazyDatePicker.input;
                    lazyDatePicker.input = input.substring(0, input.length() - 1);
                }
            } else if (lazyDatePicker.input.length() >= 8 || s.length() <= 0 || !isValidInput(lazyDatePicker, lazyDatePicker.input, s.charAt(s.length() - 1))) {
                // Rejected character: shake the input, further typing is ignored until the animation ends
                View inputLayout = lazyDatePicker.inputLayout;
                // The flag is set before the animation starts, so changes that arrive during the
                // animation are dropped. The animation's end action clears it.
                lazyDatePicker.shaking = true;
                // The later `setDuration(150)` replaces the earlier 30 ms. `CycleInterpolator(5)`
                // runs five sine cycles, so the view sways and ends back at its starting offset.
                inputLayout.animate().translationX(-15.0f).translationX(15.0f).setDuration(30L)
                        .setInterpolator(new CycleInterpolator(5.0f)).setDuration(150L)
                        .withEndAction(new ResetFlagRunnable(lazyDatePicker)).start();
            } else {
                // Only the last character of the edit text's content is taken, since one key press
                // is expected per change.
                lazyDatePicker.input += s.charAt(s.length() - 1);
                // Eight digits is a full date. Because a buffer of eight already rejects more
                // input, this block runs once each time the date is completed.
                if (lazyDatePicker.input.length() == 8) {
                    LazyDatePicker.DatePickerListener datePickerListener = lazyDatePicker.datePickerListener;
                    if (datePickerListener != null) {
                        Date selectedDate = lazyDatePicker.getDate();
                        // The registered listener must be a `CurrencyConverterDatePickerListener`;
                        // any other implementation makes this cast throw `ClassCastException`.
                        CurrencyConverterDatePickerListener listener = (CurrencyConverterDatePickerListener) datePickerListener;
                        Toast.makeText(listener.currencyConverter,
                                "Selected date: " + LazyDatePicker.formatDate(selectedDate, "MM-dd-yyyy"), Toast.LENGTH_SHORT).show();
                        // The date is turned into MM-dd-yyyy text, parsed back, and written again
                        // as yyyy-MM-dd, the form stored on the converter.
                        String formatted = LazyDatePicker.formatDate(selectedDate, "MM-dd-yyyy");
                        SimpleDateFormat inputFormat = new SimpleDateFormat("MM-dd-yyyy");
                        Date date = null;
                        try {
                            // If parsing fails, `date` stays null and the stack trace is printed.
                            date = inputFormat.parse(formatted);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
                        listener.currencyConverter.selectedDate = outputFormat.format(date);
                        CurrencyConverter converter = listener.currencyConverter;
                        // Rates are fetched for the yyyy-MM-dd string just stored in
                        // `selectedDate`.
                        converter.fetchRates(converter.selectedDate);
                        Log.d("SJJKSS", listener.currencyConverter.selectedDate);
                    }
                }
            }
            // Runs for every handled change, rejected keys included, so the shown text is rebuilt
            // from the buffer rather than from what was typed.
            LazyDatePicker.updateText(lazyDatePicker, lazyDatePicker.input, true);
            LazyDatePicker.DateChangeListener dateChangeListener = lazyDatePicker.dateChangeListener;
            if (dateChangeListener != null) {
                dateChangeListener.onDateSelected(lazyDatePicker.getDate());
            }
        }
    }

    /**
     * Checks whether the digit may be appended to the entered digits: month and day
     * digits must stay in range for the picker's format, and once the year is being
     * typed the possible dates must still fall within the minimum and maximum dates.
     */
    private static boolean isValidInput(LazyDatePicker picker, String input, char c) {
        // Letters, signs and any other non-digit are refused at once.
        if (!Character.isDigit(c)) {
            return false;
        }
        int length = input.length();
        int digit = Character.getNumericValue(c);
        LazyDatePicker.DateFormat format = picker.dateFormat;
        boolean allowed;
        // Month-first rules. First digit 0–1. After 1 the second is 0–2, and after 0 it must not
        // be 0. Day tens is 0–3. After 3 the units digit is 0–1, and after 0 it must not be 0. For
        // example, "1" then '3' fails because it would be month 13.
        if (format == LazyDatePicker.DateFormat.MM_DD_YYYY) {
            allowed = (length != 0 || digit <= 1)
                    && (length != 1
                    || (Character.getNumericValue(input.charAt(0)) != 1 || digit <= 2)
                    && (Character.getNumericValue(input.charAt(0)) != 0 || digit != 0))
                    && (length != 2 || digit <= 3)
                    && (length != 3
                    || (Character.getNumericValue(input.charAt(2)) != 3 || digit <= 1)
                    && (Character.getNumericValue(input.charAt(2)) != 0 || digit != 0));
        } else {
            // Formats other than `DD_MM_YYYY` skip the field checks. Day-first applies the same
            // limits in swapped order: day tens 0–3, then 0–1 after 3, month tens 0–1, then 0–2
            // after 1, with no zero after a leading 0.
            allowed = format != LazyDatePicker.DateFormat.DD_MM_YYYY
                    || (length != 0 || digit <= 3)
                    && (length != 1
                    || (Character.getNumericValue(input.charAt(0)) != 3 || digit <= 1)
                    && (Character.getNumericValue(input.charAt(0)) != 0 || digit != 0))
                    && (length != 2 || digit <= 1)
                    && (length != 3
                    || (Character.getNumericValue(input.charAt(2)) != 1 || digit <= 2)
                    && (Character.getNumericValue(input.charAt(2)) != 0 || digit != 0));
        }
        if (!allowed) {
            return false;
        }
        // From the fifth digit on (year digits), the prefix padded with 9s is the latest date it
        // can reach. For example, "0315" plus '2' becomes "03152999".
        if (length > 3 && picker.minDate != null) {
            // latest date reachable with this prefix must not be before the minimum
            StringBuilder builder = new StringBuilder(input + c);
            while (builder.length() < 8) {
                builder.append("9");
            }
            Date date = LazyDatePicker.parseDate(builder.toString(), picker.dateFormat.getPattern());
            // A padded text that `parseDate` cannot turn into a date also rejects the digit.
            if (date == null || date.before(picker.minDate)) {
                return false;
            }
        }
        // Padding with 0s gives the earliest reachable date. If even that is past the maximum, no
        // completion can be valid.
        if (length > 3 && picker.maxDate != null) {
            // earliest date reachable with this prefix must not be after the maximum
            StringBuilder builder = new StringBuilder(input + c);
            while (builder.length() < 8) {
                builder.append("0");
            }
            Date date = LazyDatePicker.parseDate(builder.toString(), picker.dateFormat.getPattern());
            if (date == null || date.after(picker.maxDate)) {
                return false;
            }
        }
        // Only for the eighth digit. Here `input + c` already has eight characters, so the padding
        // loop adds nothing.
        if (length > 6) {
            // the complete date must survive a parse/format round trip
            StringBuilder builder = new StringBuilder(input + c);
            while (builder.length() < 8) {
                builder.append("9");
            }
            // The digit is accepted only if formatting the parsed date gives back exactly the
            // typed eight digits.
            return LazyDatePicker.formatDate(LazyDatePicker.parseDate(builder.toString(), picker.dateFormat.getPattern()), picker.dateFormat.getPattern())
                    .equals(builder.toString());
        }
        // Prefixes that pass the field rules, and any prefix when no min or max date is set, are
        // accepted.
        return true;
    }
}
