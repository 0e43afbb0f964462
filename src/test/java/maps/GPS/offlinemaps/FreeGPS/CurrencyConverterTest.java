/*
 * Tests the currency converter screen against the rates server that LocalServer starts before each
 * test. Rates are fetched off the main thread, so waitFor sleeps and drains the main looper until
 * a condition holds and fails the test if it never does. Tests first wait for today's rates to
 * fill the spinners, then type amounts, swap currencies, or enter a date digit by digit into the
 * LazyDatePicker to load that day's rates. Two tests point the "rates.url" system property at a
 * closed local port to force a ConnectException, and restore it in finally so later tests reach
 * the server again.
 */
package maps.GPS.offlinemaps.FreeGPS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import maps.GPS.offlinemaps.FreeGPS.DatePickerUtils.LazyDatePicker;
import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class CurrencyConverterTest {

    @Before
    public void startServer() throws Exception {
        LocalServer.start();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms, about ten seconds. Each round idles the main looper so that
        // results posted back from the fetch get to run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a condition that turns true on the last round still
        // passes.
        if (!done.getAsBoolean()) {
            fail("no answer from the rates server");
        }
    }

    private static CurrencyConverter start() throws InterruptedException {
        CurrencyConverter activity = Robolectric.buildActivity(CurrencyConverter.class).setup().get();
        // The spinner gets its adapter only once the rates have arrived, so a non-null adapter
        // marks the end of the first load.
        waitFor(() -> activity.firstCountrySpinner.getAdapter() != null);
        return activity;
    }

    /** Picks the two currencies by their positions in the data file (EUR 1, INR 3). */
    private static void choose(CurrencyConverter activity, int first, int second) {
        activity.firstCountrySpinner.setSelection(first);
        activity.secondCountrySpinner.setSelection(second);
        // Spinner selection callbacks are posted to the main looper, so the conversion only
        // updates after this idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(LazyDatePicker picker, String digits) {
        // Appends one character at a time so the picker's text handling sees each keystroke
        // separately, as it would from typing.
        for (char c : digits.toCharArray()) {
            picker.dateEditText.append(String.valueOf(c));
        }
    }

    @Test
    public void convertsWithTodaysRatesAndSwapsTheCurrencies() throws Exception {
        CurrencyConverter activity = start();
        // Ten currencies come from the data file.
        assertEquals(10, activity.firstCountrySpinner.getAdapter().getCount());
        assertTrue(activity.tvDate.getText().toString().matches("Updated: \\d\\d-\\d\\d-\\d{4} .*"));
        choose(activity, 1, 3);
        activity.etFirstCountry.setText("10");
        // 10 EUR at the 2024-01-01 rates: 10 x 83.21 / 0.9050
        assertEquals("919.45", activity.etSecondCountry.getText().toString());
        activity.etFirstCountry.setText("");
        // An empty amount yields an empty result rather than zero or an error.
        assertEquals("", activity.etSecondCountry.getText().toString());
        activity.etFirstCountry.setText("10");

        // Swapping keeps the amount 10 and converts it the other way: 10 x 0.9050 / 83.21 is about
        // 0.1088, shown as "0.11".
        activity.reverseBase.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("INR", activity.firstCountrySpinner.getSelectedItem());
        assertEquals("EUR", activity.secondCountrySpinner.getSelectedItem());
        assertEquals("0.11", activity.etSecondCountry.getText().toString());
    }

    @Test
    public void aDateTypedInThePickerLoadsThatDaysRates() throws Exception {
        CurrencyConverter activity = start();
        LazyDatePicker picker = activity.findViewById(maps.gps.offlinemaps.navigation.R.id.lazyDatePicker);
        activity.etFirstCountry.setText("10");
        List<Date> reported = new ArrayList<>();
        picker.setOnDateSelectedListener(reported::add);
        type(picker, "06152012");
        // The listener fires on every digit: null for each of the first seven incomplete inputs,
        // then the parsed date on the eighth.
        assertEquals(Arrays.asList(null, null, null, null, null, null, null,
                LazyDatePicker.parseDate("06152012", "MMddyyyy")), reported);
        // The toast gives month-day-year, while the date label below shows day-month-year.
        assertEquals("Selected date: 06-15-2012", ShadowToast.getTextOfLatestToast());
        waitFor(() -> activity.tvDate.getText().toString().startsWith("Updated: 15-06-2012"));
        // refilled, not doubled
        assertEquals(10, activity.firstCountrySpinner.getAdapter().getCount());
        choose(activity, 1, 3);
        // the latest rates on or before that day are those of 2010-01-01: 10 x 46.53 / 0.6977
        assertEquals("666.91", activity.etSecondCountry.getText().toString());
    }

    @Test
    public void aDateWhoseRatesFailKeepsThePreviousRates() throws Exception {
        CurrencyConverter activity = start();
        LazyDatePicker picker = activity.findViewById(maps.gps.offlinemaps.navigation.R.id.lazyDatePicker);
        activity.etFirstCountry.setText("10");
        String url = System.getProperty("rates.url");
        // Nothing listens on port 1 of the loopback address, so the connection is refused.
        System.setProperty("rates.url", "http://127.0.0.1:1/historical/");
        try {
            type(picker, "06152012");
            waitFor(() -> ShadowToast.getTextOfLatestToast().contains("ConnectException"));
        } finally {
            System.setProperty("rates.url", url);
        }
        choose(activity, 1, 3);
        activity.reverseBase.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("INR", activity.firstCountrySpinner.getSelectedItem());
        // "0.11" is the same result as with the first rates, which shows that the failed fetch
        // left the previously loaded rates in place.
        assertEquals("0.11", activity.etSecondCountry.getText().toString());
    }

    @Test
    public void thePickerRefusesAWrongDigitWithAShake() throws Exception {
        CurrencyConverter activity = start();
        LazyDatePicker picker = activity.findViewById(maps.gps.offlinemaps.navigation.R.id.lazyDatePicker);
        type(picker, "13");
        // "1" starts a valid month but "13" cannot be one, so the 3 is refused and only the first
        // digit stays.
        assertEquals("1", picker.input);
        assertEquals("1", picker.dateEditText.getText().toString());
        // The unfilled part of the mask still shows after the accepted digit.
        assertEquals("1M/DD/YYYY", picker.dateTextView.getText().toString());
        assertTrue(picker.shaking);
        // The shake flag clears within 500 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(picker.shaking);
        // before 01-01-2005
        type(picker, "2312004");
        // Seven more digits are offered but only six are kept: the final 4 would complete a date
        // the picker refuses.
        assertEquals("1231200", picker.input);
    }

    @Test
    public void aFailedFetchShowsAToast() throws Exception {
        String url = System.getProperty("rates.url");
        System.setProperty("rates.url", "http://127.0.0.1:1/historical/");
        try {
            CurrencyConverter activity = Robolectric.buildActivity(CurrencyConverter.class).setup().get();
            waitFor(() -> ShadowToast.shownToastCount() > 0);
            // When the first fetch fails, a toast names the exception and the spinners never get
            // an adapter.
            assertTrue(ShadowToast.getTextOfLatestToast().contains("ConnectException"));
            assertNull(activity.firstCountrySpinner.getAdapter());
        } finally {
            System.setProperty("rates.url", url);
        }
    }
}
