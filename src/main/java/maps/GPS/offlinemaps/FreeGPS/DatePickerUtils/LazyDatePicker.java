/*
 * A FrameLayout date field: the inflated EditText collects the typed digits and the TextView shows
 * them through an eight-place mask with slashes. DateTextWatcher reacts to typing on the EditText.
 * updateText rewrites both views with that watcher detached, so text set by code is not seen as
 * typing. getDate parses the digits with the chosen DateFormat pattern only once eight are
 * present. Construction also registers a KeyboardVisibilityListener on the view tree observer.
 */
package maps.GPS.offlinemaps.FreeGPS.DatePickerUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.datepicker.DateTextWatcher;
import app.datepicker.KeyboardVisibilityListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import maps.gps.offlinemaps.navigation.R;

/**
 * Date field typed digit by digit (DateTextWatcher checks each one); the digits show in a
 * MM/DD/YYYY mask over the field.
 */
public class LazyDatePicker extends FrameLayout {

    public interface DatePickerListener {
    }

    public interface DateChangeListener {
        /** After every accepted or removed digit: the typed date, or null while incomplete. */
        void onDateSelected(Date date);
    }

    public interface KeyboardVisibilityCallback {
    }

    public static class LazyDatePickerFocusListener implements KeyboardVisibilityCallback {
        public final LazyDatePicker owner;

        public LazyDatePickerFocusListener(LazyDatePicker owner) {
            this.owner = owner;
        }
    }

    /**
     * Both patterns have eight letters, matching the eight digits and the mask's eight places. The
     * pattern parses the input and, upper-cased, fills the mask's empty places.
     */
    public enum DateFormat {
        MM_DD_YYYY("MMddyyyy"),
        DD_MM_YYYY("ddMMyyyy");

        private final String pattern;

        DateFormat(String pattern) {
            this.pattern = pattern;
        }

        public String getPattern() {
            return pattern;
        }
    }

    public boolean shaking;
    public String input = "";
    public View inputLayout;
    public EditText dateEditText;
    public TextView dateTextView;
    public boolean keyboardVisible;
    public DatePickerListener datePickerListener;
    public DateChangeListener dateChangeListener;
    public DateFormat dateFormat = DateFormat.MM_DD_YYYY;
    public Date minDate;
    public Date maxDate;
    /**
     * One instance is kept so updateText can detach and reattach the same watcher.
     */
    private final DateTextWatcher textWatcher = new DateTextWatcher(this);

    public LazyDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_lazy_date_picker, this, true);
        inputLayout = findViewById(R.id.lazy_date_picker_input);
        dateEditText = findViewById(R.id.lazy_date_picker_edit);
        dateTextView = findViewById(R.id.lazy_date_picker_text);
        // Draws the empty mask: "MMddyyyy" upper-cased gives "MMDDYYYY", shown as "MM/DD/YYYY".
        updateText(this, input, true);
        getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardVisibilityListener(this, this, new LazyDatePickerFocusListener(this)));
    }

    public void setMinDate(Date minDate) {
        this.minDate = minDate;
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
    }

    public void setOnDatePickListener(DatePickerListener listener) {
        this.datePickerListener = listener;
    }

    public void setOnDateSelectedListener(DateChangeListener listener) {
        this.dateChangeListener = listener;
    }

    /** The typed date once all 8 digits are in, else null. */
    public Date getDate() {
        // SimpleDateFormat is lenient by default, so under MMddyyyy "13312020" rolls month 13 into
        // January of the next year instead of failing. Text it cannot parse gives null.
        return input.length() == 8 ? parseDate(input, dateFormat.getPattern()) : null;
    }

    public static Date parseDate(String text, String pattern) {
        try {
            // Locale.US keeps parsing independent of the device locale.
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * Puts the digits into the field (without waking the watcher) and the mask; with
     * showPattern the untyped places show the pattern's letters.
     */
    public static void updateText(LazyDatePicker picker, String text, boolean showPattern) {
        // Without detaching, setText would reach DateTextWatcher as an edit.
        picker.dateEditText.removeTextChangedListener(picker.textWatcher);
        picker.dateEditText.setText(text);
        // Puts the cursor after the last digit so the next keystroke appends.
        picker.dateEditText.setSelection(text.length());
        picker.dateEditText.addTextChangedListener(picker.textWatcher);
        String pattern = picker.dateFormat.getPattern().toUpperCase(Locale.US);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++) {
            if (i == 2 || i == 4) {
                shown.append('/');
            }
            // With text "0315", showPattern gives "03/15/YYYY" and no pattern gives "03/15/" plus
            // four blanks. Characters past the eighth are never shown.
            shown.append(i < text.length() ? text.charAt(i) : showPattern ? pattern.charAt(i) : ' ');
        }
        picker.dateTextView.setText(shown);
    }
}
