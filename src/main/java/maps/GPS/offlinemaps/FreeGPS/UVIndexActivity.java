/*
 * Shows the current UV index and a UV forecast for the device's network location, with a native ad
 * loaded beside them. onCreate hides the content, starts the ad load and registers the activity
 * for network location updates. Each location update stores latitude and longitude in shared
 * fields and runs CurrentUvTask, whose onPostExecute then starts ForecastTask, so the current
 * value is always requested before the forecast. Both tasks fetch with fetchBody on a background
 * thread and parse JSON on the UI thread. ForecastTask refills uvItems, which UvForecastAdapter
 * reads in place, and only then reveals the content.
 */
package maps.GPS.offlinemaps.FreeGPS;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.ads.UvIndexAdListener;
import app.ads.UvIndexNativeAdListener;
import app.ads.UvIndexVideoCallback;

import app.util.AdUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import maps.GPS.offlinemaps.FreeGPS.MainScreens.GPSToolsActivity;
import maps.gps.offlinemaps.navigation.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity itself is the LocationListener, so the same instance is passed to
 * requestLocationUpdates and later to removeUpdates.
 */
public class UVIndexActivity extends AppCompatActivity implements LocationListener
{
    public Typeface typeface;

    /**
     * Sent as the appid query parameter on both the current and the forecast request.
     */
    public String apiKey = "YOUR_OPENWEATHERMAP_API_KEY";
    /** The weather service's base address; the system property points it elsewhere. */
    public static String serviceUrl() {
        // The base has no trailing slash, so both tasks append paths that start with "/".
        return System.getProperty("weather.url", "https://api.openweathermap.org/data/2.5");
    }
    public LocationManager locationManager;
    /**
     * lastResponse is written by whichever task's doInBackground ran last; currentUv holds the
     * last parsed current value.
     */
    public String lastResponse, currentUv;
    public RecyclerView uvRecyclerView;
    /**
     * Each map has exactly the keys "value" and "date"; the adapter reads this list by position
     * through the outer instance.
     */
    public ArrayList<HashMap<String, String>> uvItems;
    public UvForecastAdapter adapter;
    /**
     * Null until the first location arrives; the tasks are started only from onLocationChanged, so
     * both are set by then.
     */
    public Double latitude, longitude;
    public TextView todayUvView;
    public LinearLayout contentLayout;
    public TextView loadingView;
    /**
     * Scratch fields overwritten for every forecast element; after the loop they hold the last
     * element's values.
     */
    public String forecastValue;
    public String forecastDate;

    /**
     * Fills each asset view of the ad layout, hiding the ones whose asset is missing, and hands
     * the ad to the view last.
     */
    public static void populateNativeAd(UVIndexActivity activity, UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController videoController = nativeAd.getVideoController();
        videoController.setVideoLifecycleCallbacks(new UvIndexVideoCallback(activity));
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView imageView = adView.findViewById(R.id.ad_image);
        // Video ads use the media view; otherwise the first image is shown
        if (videoController.hasVideoContent()) {
            adView.setMediaView(mediaView);
            // The static image takes no space while the video plays.
            imageView.setVisibility(View.GONE);
        } else {
            // Only the first returned image is shown; a null or empty list leaves the image view
            // unchanged.
            List images = AdUtils.setImageView(adView, imageView, mediaView, View.GONE, nativeAd);
            if (images != null && images.size() > 0) {
                imageView.setImageDrawable(((NativeAd.Image)images.get(0)).getDrawable());
            }
        }

        AdUtils.setAssetViews(adView, R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon);
        TextView headlineView = (TextView)AdUtils.setDetailViews(adView, R.id.ad_price, R.id.ad_stars, R.id.ad_store, R.id.ad_advertiser);
        headlineView.setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            // A missing body keeps its space in the layout. The icon and image use View.GONE and
            // collapse instead.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView)adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button)adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            AdUtils.showIcon(nativeAd, (ImageView)adView.getIconView(), adView, View.VISIBLE);
        }

        // Optional details (price, store, rating, advertiser) use INVISIBLE, so their rows keep
        // their height.
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            TextView priceView = (TextView)AdUtils.showPriceView(adView, View.VISIBLE);
            priceView.setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            TextView storeView = (TextView)AdUtils.showStoreView(adView, View.VISIBLE);
            storeView.setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            AdUtils.showStarRating(nativeAd, (RatingBar)adView.getStarRatingView(), adView, View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            AdUtils.showAdvertiser(nativeAd, (TextView)adView.getAdvertiserView(), adView, View.VISIBLE);
        }

        // Called only after every asset view above has been set.
        adView.setNativeAd(nativeAd);
    }

    @Override
    @SuppressLint({"MissingPermission"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_uvindex);
        AdLoader.Builder builder = new
                AdLoader.Builder(this, "YOUR_AD_UNIT_ID");
        builder.forUnifiedNativeAd(new UvIndexNativeAdListener(this));
        VideoOptions videoOptions = (new VideoOptions.Builder()).build();
        NativeAdOptions nativeAdOptions = (new NativeAdOptions.Builder()).setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(nativeAdOptions);
        // The ad load starts here and runs alongside the location request and the UV fetches.
        builder.withAdListener(new UvIndexAdListener(this)).build().loadAd(new AdRequest.Builder().build());

        this.todayUvView = this.findViewById(R.id.today_uv);
        this.contentLayout = this.findViewById(R.id.linear_layout);
        // The content stays hidden until the forecast has been parsed.
        this.contentLayout.setVisibility(View.GONE);
        this.loadingView = this.findViewById(R.id.tv_UV_loading);
        this.loadingView.setVisibility(View.VISIBLE);
        this.typeface = Typeface.createFromAsset(this.getAssets(), "fonts/BRLNSR.TTF");
        ((TextView)this.findViewById(R.id.tv_UV_loading)).setTypeface(this.typeface);
        ((TextView)this.findViewById(R.id.tv_uv)).setTypeface(this.typeface);
        ((TextView)this.findViewById(R.id.uv1)).setTypeface(this.typeface);
        ((TextView)this.findViewById(R.id.uv2)).setTypeface(this.typeface);
        ((TextView)this.findViewById(R.id.uv3)).setTypeface(this.typeface);
        ((TextView)this.findViewById(R.id.uv4)).setTypeface(this.typeface);
        ((TextView)this.findViewById(R.id.uv5)).setTypeface(this.typeface);
        this.uvRecyclerView = this.findViewById(R.id.uv_recycler_view);
        // Horizontal list of forecast days
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.uvRecyclerView.setLayoutManager(layoutManager);
        this.uvRecyclerView.setHasFixedSize(true);
        this.uvItems = new ArrayList<>();
        this.locationManager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
        // Minimum time 0 ms and minimum distance 2000 m: after the first fix, a new update, and so
        // a new pair of requests, comes only after moving at least 2000 metres.
        this.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 2000.0F, this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location callbacks; tasks that have already started are not cancelled here.
        this.locationManager.removeUpdates(this);
    }

    // Returns the response body (or the error body on a non-200 status), or null on failure
    public static String fetchBody(String urlString) {
        HttpURLConnection con = null;
        InputStream is = null;
        String result;
        try {
            con = (HttpURLConnection) new URL(urlString).openConnection();
            // Headers only; no request body is sent, since output is disabled below.
            con.setRequestProperty("content-type", "application/json;  charset=utf-8");
            con.setRequestProperty("Content-Language", "en-US");
            con.setUseCaches(false);
            con.setDoInput(true);
            con.setDoOutput(false);
            is = (con.getResponseCode() == HttpURLConnection.HTTP_OK) ? con.getInputStream() : con.getErrorStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
            StringBuffer buf = new StringBuffer();
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                // Lines are joined with '\r'; the JSON parsers treat it as whitespace.
                buf.append(line).append('\r');
            }
            bufferedReader.close();
            result = buf.toString();
        } catch (Exception e) {
            // Any failure here yields null. Callers then fail to parse it, and their catch blocks take over.
            result = null;
        } finally {
            // Runs on success and on failure, so the connection is released either way.
            if (con != null) {
                con.disconnect();
            }
        }
        return result;
    }

    @Override
    public void onBackPressed()

    {
        // Back always opens GPSToolsActivity instead of returning to the previous screen, and
        // finish removes this one.
        startActivity(new Intent(getApplicationContext(), GPSToolsActivity.class));
        finish();
    }

    @Override
    public void onLocationChanged(Location location)

    {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        // Every update starts a new request chain; nothing cancels one still running from an
        // earlier update.
        new CurrentUvTask().execute();
    }

    /**
     * Required by LocationListener; provider and status changes are ignored.
     */
    @Override
    public void onProviderDisabled(String provider)

    {
    }

    @Override
    public void onProviderEnabled(String provider)

    {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)

    {

    }
    /**
     * Inner class, so it reads the activity's uvItems directly instead of holding its own copy.
     */
    public class UvForecastAdapter extends RecyclerView.Adapter<UvForecastAdapter.UvForecastViewHolder> {

        /**
         * The context is not kept or used.
         */
        public UvForecastAdapter(Context context) {
        }

        @Override
        public UvForecastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            View view = inflater.inflate(R.layout.uv_list_item, parent, false);

            return new UvForecastViewHolder(view);

        }

        @Override
        public void onBindViewHolder(UvForecastAdapter.UvForecastViewHolder holder, int position) {

            // tempView shows the UV value and timeView the formatted date for the same position.
            holder.tempView.setText(uvItems.get(position).get("value"));

            holder.timeView.setText(uvItems.get(position).get("date"));

        }

        @Override

        public int getItemCount() {

            // The count follows uvItems, so the list must not change while attached without a
            // notification.
            return uvItems.size();

        }


        public class UvForecastViewHolder extends RecyclerView.ViewHolder {

            public TextView timeView;

            public TextView tempView;

            public UvForecastViewHolder(View itemView) {

                super(itemView);

                timeView = itemView.findViewById(R.id.uv_time);

                tempView = itemView.findViewById(R.id.uv_temp);

            }

        }

    }

    // Loads the current UV index, then starts the forecast request
    public class CurrentUvTask extends AsyncTask {

        @Override
        public void onPreExecute() {

            super.onPreExecute();

        }

        @Override
        public Object doInBackground(Object[] params) {

            // The coordinates are appended by Double's string form, for example latitude 51.5 and
            // longitude -0.12 give "lat=51.5&lon=-0.12".
            String url = serviceUrl() + "/uvi?lat=" +

                    latitude +

                    "&lon=" +

                    longitude +

                    "&appid=" + apiKey;

            lastResponse = fetchBody(url);

            // Logs the raw body at error level, or "null" when the fetch failed.
            Log.e("url", String.valueOf(lastResponse));

            return lastResponse;

        }

        @Override
        public void onPostExecute(Object result) {

            String response = (String) result;

            try {

                // A null or non-JSON response throws here and shows that no value came.
                JSONObject object = new JSONObject(response);

                currentUv = object.getString("value");

                todayUvView.setText(currentUv);

            } catch (Exception e) {

                todayUvView.setText(R.string.uv_unavailable);

            }

            // Runs after both the success and the failure branch, so the forecast is requested
            // even when the current value could not be shown.
            new ForecastTask().execute();

        }

    }

    // Loads the UV forecast and fills the list
    public class ForecastTask extends AsyncTask {

        @Override
        public void onPreExecute() {

            super.onPreExecute();

        }

        @Override
        public Object doInBackground(Object[] params) {

            String url = serviceUrl() + "/uvi/forecast?lat=" + latitude + "&lon=" + longitude + "&appid=" + apiKey;

            lastResponse = fetchBody(url);

            Log.e("url", String.valueOf(lastResponse));

            return lastResponse;

        }

        @Override
        public void onPostExecute(Object result) {

            String response = (String) result;

            try {

                // A null body or a JSON object in place of an array throws before uvItems is
                // touched.
                JSONArray array = new JSONArray(response);

                // Cleared before refilling, so a later location update replaces the forecast
                // instead of appending to it.
                uvItems.clear();

                for (int i = 0; i < array.length(); ++i) {

                    JSONObject object = array.getJSONObject(i);

                    forecastValue = object.getString("value");

                    // Uses the default locale and time zone, so the shown day depends on the
                    // device settings.
                    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy");

                    // "date" is in seconds since the epoch
                    forecastDate = sdf.format(new Date(object.getLong("date") * 1000));

                    HashMap<String, String> map = new HashMap<>();

                    map.put("value", forecastValue);

                    map.put("date", forecastDate);

                    uvItems.add(map);

                }

                // The adapter is attached only after every item is added, so no change
                // notification is needed. If parsing throws partway, the content stays hidden and
                // the loading text says the UV index is not available.
                adapter = new UvForecastAdapter(getApplicationContext());

                uvRecyclerView.setAdapter(adapter);

                // The loading text is hidden but keeps its space, while the content becomes
                // visible in the layout.
                loadingView.setVisibility(View.INVISIBLE);

                contentLayout.setVisibility(View.VISIBLE);

            } catch (Exception e) {

                // Only the loading text changes here; the content layout stays GONE from onCreate.
                loadingView.setText(R.string.uv_unavailable);

            }

        }

    }

}
