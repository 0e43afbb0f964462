/*
 * Converts an amount between two currencies using one day's rate table fetched over HTTP, and
 * loads a banner, a Facebook native ad and an AdMob native ad around the form. onCreate binds the
 * views, requests today's rates through fetchRates, and wires the date picker, spinners and text
 * watcher to listener objects that receive this activity. fetchRates parses the JSON reply into
 * the shared rates map and into currencyList, which backs one adapter used by both spinners.
 * recalculateConversion reads rates, the two selected currency codes and the typed amount to fill
 * the second field.
 */
package maps.GPS.offlinemaps.FreeGPS;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AdUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import app.ads.CurrencyConverterVideoCallback;
import app.ads.CurrencyConverterBannerAdListener;
import app.ads.CurrencyConverterFbAdListener;
import app.ads.CurrencyConverterDatePickerListener;
import app.ads.CurrencyConverterTextWatcher;
import app.ads.CurrencySelectionListener;
import app.ads.CurrencySpinnerListener;
import app.ads.CurrencyItem;
import app.ads.CurrencyItemAdapter;
import app.ads.CurrencyConverterDatePickerChangeListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import maps.GPS.offlinemaps.FreeGPS.DatePickerUtils.LazyDatePicker;
import maps.gps.offlinemaps.navigation.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrencyConverter extends AppCompatActivity implements View.OnClickListener {

    /**
     * Used only in the log line in onCreate, together with baseCurrency; fetchRates builds its own
     * request URL.
     */
    public String exchangeRateUrl = "https://api.exchangeratesapi.io/latest?base=";
    public String selectedDate, pendingDate;
    public EditText etFirstCountry, etSecondCountry;
    public String baseCurrency = "INR";
    public ImageView reverseBase;
    public SearchableSpinner firstCountrySpinner, secondCountrySpinner;
    /**
     * Maps a currency code to its rate as text. fetchRates never clears it, so a later date
     * overwrites the codes it returns and keeps any other codes from earlier fetches.
     */
    public HashMap<String, String> rates;
    /**
     * Currency codes that recalculateConversion looks up in rates; while either is null or absent
     * from the map, the lookup throws and no result is written.
     */
    public String firstCountryExchange;
    public String secondCountryExchange;
    public String url;
    public CurrencyItemAdapter ratesAdapter;
    public CurrencyItem selectedRate;
    public TextView tvDate;
    /**
     * Scratch fields for the parse loop in fetchRates; after a fetch they hold the last code and
     * rate read.
     */
    public String currencyCode, currencyRate;
    /**
     * Backs the adapter shared by both spinners, so a spinner position indexes the same code in
     * either spinner.
     */
    public ArrayList<String> currencyList = new ArrayList<>();
    public ArrayList<CurrencyItem> rateItems = new ArrayList<>();
    public LinearLayout adContainer;
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    public AdView mBannerAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency_converter);
        mBannerAd = findViewById(R.id.adView);
        // The banner starts loading before its listener is attached on the next line.
        final AdRequest adRequest = AdUtils.buildAdRequest();
        mBannerAd.loadAd(adRequest);
        mBannerAd.setAdListener(new CurrencyConverterBannerAdListener(this));
        nativeAd = new NativeAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        CurrencyConverterFbAdListener fbAdListener = new CurrencyConverterFbAdListener(this);

        nativeAd.setAdListener(fbAdListener);
        nativeAd.loadAd();
        // The Facebook native ad and the AdMob native ad load independently; the AdMob one is
        // placed into fl_adplaceholder by loadNativeAd.
        loadNativeAd();

        rates = new HashMap<>();

        tvDate = findViewById(R.id.tv_date);

        etFirstCountry = findViewById(R.id.et_firstCountry);
        etSecondCountry = findViewById(R.id.et_secondCountry);
        firstCountrySpinner = findViewById(R.id.spinner_firstCountry);
        secondCountrySpinner = findViewById(R.id.spinner_secondChose);
        reverseBase = findViewById(R.id.iv_currency_converter);
        reverseBase.setOnClickListener(this);
        etFirstCountry.addTextChangedListener(new CurrencyConverterTextWatcher(this));
        Log.d("Currency", exchangeRateUrl + baseCurrency);

        // Earliest day the picker allows, parsed with the picker's month-day-year pattern.
        Date dateFrom = LazyDatePicker.parseDate("01-01-2005", "MM-dd-yyyy");


        Date today = Calendar.getInstance().getTime();

        // The year-month-day form is the one put into the rates request path; the month-day-year
        // form is what the picker parses.
        SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd");
        SimpleDateFormat pickerDateFormat= new SimpleDateFormat( "MM-dd-yyyy");
        String datePlaceholder = pickerDateFormat.format(today);
        selectedDate = dateFormat.format(today);
        Log.d("SKSKS",selectedDate);

        // Today is formatted and parsed back with the picker's pattern to make the picker's upper
        // bound.
        Date dateTo = LazyDatePicker.parseDate(datePlaceholder, "MM-dd-yyyy");

        selectedDate = dateFormat.format(today);
        // The first load is for today; a different day is fetched only through fetchRates again.
        fetchRates(selectedDate);

        LazyDatePicker lazyDatePicker = findViewById(R.id.lazyDatePicker);
        lazyDatePicker.setMinDate(dateFrom);
        lazyDatePicker.setMaxDate(dateTo);

        lazyDatePicker.setOnDatePickListener(new CurrencyConverterDatePickerListener(this));
        lazyDatePicker.setOnDateSelectedListener(new CurrencyConverterDatePickerChangeListener(this));

        firstCountrySpinner.setOnItemSelectedListener(new CurrencySelectionListener(this));
        secondCountrySpinner.setOnItemSelectedListener(new CurrencySpinnerListener(this));
        etFirstCountry.addTextChangedListener(new CurrencyConverterTextWatcher(this));

    }

    /**
     * Each call builds a new AdLoader; on success the inflated ad view replaces whatever
     * fl_adplaceholder held, so repeated loads through refreshNativeAd do not stack views.
     */
    public final void loadNativeAd() {
        String adunit="YOUR_ADMOB_NATIVE_AD_UNIT_ID";

        AdLoader.Builder builder = new AdLoader.Builder(this, adunit);
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // Show Ad
                        FrameLayout flAdPlaceHolder = findViewById(R.id.fl_adplaceholder);

                        // Inflating with a null parent means the layout's root layout parameters
                        // are not applied until addView below.
                        UnifiedNativeAdView nativeAdView = (UnifiedNativeAdView) getLayoutInflater()
                                .inflate(R.layout.admob_native_home, null);
                        populateNativeAd(CurrencyConverter.this,unifiedNativeAd, nativeAdView);
                        // Clearing first keeps a single ad view in the placeholder.
                        flAdPlaceHolder.removeAllViews();
                        flAdPlaceHolder.addView(nativeAdView);
                    }
                });

        // Options
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // Callback when the ad fails to load
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            // A failed load changes nothing, so the placeholder keeps its previous content.
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        AdUtils.loadAd(adLoader);
    }


    /**
     * The timestamp is in seconds and is scaled to milliseconds; for example 90 becomes 90000 ms,
     * ninety seconds past the epoch, shown in the device's time zone with a 24-hour clock.
     */
    public static String formatTimestamp(CurrencyConverter currencyConverter, long timestamp) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(timestamp * 1000L);
        String date = DateFormat.format("dd-MM-yyyy HH:mm:ss", cal).toString();
        return date;
    }

    public static void populateNativeAd(
            CurrencyConverter converter, UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();

        // Video lifecycle events for this ad go to a callback object that holds the activity.
        vc.setVideoLifecycleCallbacks(new CurrencyConverterVideoCallback(converter));

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        // Video ads use the media view, other ads show their first image.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            // Only the first image of the returned list is shown; a null or empty list leaves the
            // image view as it was.
            List images = AdUtils.setImageView(adView, mainImageView, mediaView, View.GONE, nativeAd);
            if (images != null && images.size() > 0)
                mainImageView.setImageDrawable(
                        ((com.google.android.gms.ads.formats.NativeAd.Image) images.get(0)).getDrawable());
        }

        AdUtils.setAssetViews(adView, R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon);

        // The view returned by this helper is used as the headline text view.
        TextView headlineView = (TextView) AdUtils.setDetailViews(adView,
                R.id.ad_price, R.id.ad_stars, R.id.ad_store, R.id.ad_advertiser);

        headlineView.setText(nativeAd.getHeadline());

        // Missing text assets become INVISIBLE, keeping their space in the layout, while a missing
        // icon below becomes GONE and collapses.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            AdUtils.showIcon(nativeAd, (ImageView) adView.getIconView(), adView, View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) AdUtils.showPriceView(adView, View.VISIBLE)).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) AdUtils.showStoreView(adView, View.VISIBLE)).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            AdUtils.showStarRating(nativeAd, (RatingBar) adView.getStarRatingView(), adView, View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            AdUtils.showAdvertiser(nativeAd, (TextView) adView.getAdvertiserView(), adView, View.VISIBLE);
        }

        // Comes after every asset view has been filled, so the ad is registered with its final
        // views.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Requests the historical rate table for a year-month-day date; the base address can be
     * overridden by the rates.url system property, and the date plus a JSON suffix is appended.
     */
    public  void fetchRates(String date) {
        url = System.getProperty("rates.url", "https://openexchangerates.org/api/historical/")
                + date + ".json?app_id=YOUR_APP_ID";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The reply carries a timestamp in seconds and a rates object keyed by currency
                // code.
                Log.d("Tag", response.toString());
                try {
                    // A missing timestamp or rates key throws JSONException, which jumps to the
                    // catch below before the lists are cleared, so the previous entries stay.
                    long timestamp = Long.parseLong(response.getString("timestamp"));

                    String finalTime = formatTimestamp(CurrencyConverter.this, timestamp);
                    JSONObject jrates = response.getJSONObject("rates");

                    // The label is updated before the rates are parsed, so it changes even if
                    // parsing then fails.
                    tvDate.setText("Updated: " + finalTime);
                    // The previous date's entries go only now that the new rates are in.
                    currencyList.clear();
                    rateItems.clear();
                    Bundle bundle = new Bundle();
                    Iterator<String> iterator = jrates.keys();
                    // Each code is written to the spinner list, the item list and the rates map in
                    // the same step, keeping the three in the same order for this fetch.
                    while (iterator.hasNext()) {
                        currencyCode = iterator.next();
                        currencyRate = jrates.getString(currencyCode);
                        bundle.putString(currencyCode, currencyRate);
                        currencyList.add(currencyCode);
                        rateItems.add(new CurrencyItem(currencyCode, currencyRate));
                        rates.put(currencyCode, currencyRate);
                        Log.d("SSLLSLS",currencyRate);

                    }
                } catch (JSONException e) {
                    // A failure mid-loop leaves the lists holding only the codes read so far, and
                    // the adapter step below still runs.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), new StringBuilder("Error: ")
                            .append(e.getMessage()).toString(), Toast.LENGTH_LONG).show();
                }
                // Tests the map, not this reply; after any earlier successful fetch this is true
                // even when the current reply failed to parse.
                if (rates.size() > 0) {
                    ratesAdapter = new CurrencyItemAdapter(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, rateItems);
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, currencyList);
                    // Both spinners get the same adapter instance, which the position swap in
                    // onClick depends on.
                    secondCountrySpinner.setAdapter(adapter);
                    firstCountrySpinner.setAdapter(adapter);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("TAG", new StringBuilder("Error: ")
                        .append(error.getMessage()).toString());
                // Network or HTTP errors only show a message; rates and the spinners keep their
                // previous contents.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
        // Adding request to request queue
        Volley.newRequestQueue(this).add(jsonObjectRequest);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_currency_converter) {
            int first = firstCountrySpinner.getSelectedItemPosition();
            int second = secondCountrySpinner.getSelectedItemPosition();
            // Swapping positions swaps the currencies because both spinners index the same list.
            firstCountrySpinner.setSelection(second);
            secondCountrySpinner.setSelection(first);
        }
    }

    /**
     * Static so code holding only the activity can ask for a fresh AdMob native ad.
     */
    public static void refreshNativeAd(CurrencyConverter converter) {
        converter.loadNativeAd();
    }

    /**
     * Rates share one base, so the amount is divided by the first rate and multiplied by the
     * second; with rates 2.0 and 3.0 and amount 10, the result is 3.0 * 10 / 2.0 = 15, shown as
     * "15.00".
     */
    public static void recalculateConversion(CurrencyConverter converter) {

        if (converter.etFirstCountry.getText().toString().equals("")) {
            // An empty amount gets a "0" hint and an empty result, so the last conversion does not
            // stay next to it.
            converter.etFirstCountry.setHint("0");
            converter.etSecondCountry.setText("");

        }
        // The block above empties etSecondCountry whenever etFirstCountry is empty, so this test
        // passes only when an amount has been typed.
        if (!(converter.etFirstCountry.getText().toString().equals("")) ||
                !(converter.etSecondCountry.getText().toString().equals(""))) {
            // Any failure here, such as a null rate for an unset currency or an amount that does
            // not parse, is caught and leaves etSecondCountry unchanged.
            try {
                double firstCountryRate = Double.valueOf(converter.rates.get(converter.firstCountryExchange));
                double secondCountryRate = Double.valueOf(converter.rates.get(converter.secondCountryExchange));
                // String.format uses the default locale, so the decimal separator follows the
                // device setting.
                String result = String.format("%.2f", ((secondCountryRate * Double.valueOf(converter.etFirstCountry.getText().toString())) / firstCountryRate));
                converter.etSecondCountry.setText(result);
            } catch (Exception e) {
            }
        }


    }

}
