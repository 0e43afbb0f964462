/*
 * Shows the current temperature and weather description for the device's location. Network
 * location fixes drive it. Each fix builds a request URL from UVIndexActivity.serviceUrl, the
 * coordinates and the key, then starts a WeatherTask. The task fetches the body off the main
 * thread and writes two fields of the JSON into the text views. A native AdMob ad is requested
 * alongside.
 */
package maps.GPS.offlinemaps.FreeGPS.Weather;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import org.json.JSONObject;

import app.weather.ads.AdLoadListener;
import app.weather.ads.NativeAdLoadedListener;
import maps.GPS.offlinemaps.FreeGPS.UVIndexActivity;
import maps.gps.offlinemaps.navigation.R;

/**
 * Shows the current temperature and weather where the device is, from the same service as the
 * UV index.
 */
public class CurrentWeatherActivity extends AppCompatActivity implements LocationListener {

    /**
     * Sent as the appid parameter of every request.
     */
    public String apiKey = "YOUR_OPENWEATHERMAP_API_KEY";
    public LinearLayout extraLayout;
    public TextView temperatureView;
    public TextView descriptionView;

    @Override
    @SuppressLint({"MissingPermission"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_weather);
        new AdLoader.Builder(this, "YOUR_AD_UNIT_ID")
                .forUnifiedNativeAd(new NativeAdLoadedListener(this))
                .withAdListener(new AdLoadListener(this))
                .build().loadAd(new AdRequest.Builder().build());
        temperatureView = findViewById(R.id.weather_temperature);
        descriptionView = findViewById(R.id.weather_description);
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A minimum time of 0 and a minimum distance of 2000 metres mean that, after the first
        // fix, a new request only follows a move of at least 2 km.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 2000.0F, this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each fix starts its own task, and units=metric asks for the temperature in degrees
        // Celsius.
        new WeatherTask().execute(UVIndexActivity.serviceUrl() + "/weather?lat=" + location.getLatitude()
                + "&lon=" + location.getLongitude() + "&units=metric&appid=" + apiKey);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /** Fetches the current weather and shows its temperature and description. */
    public class WeatherTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... url) {
            // The URL is fetched here, off the main thread; the text views are only touched in
            // onPostExecute.
            return UVIndexActivity.fetchBody(url[0]);
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                // The temperature comes from main.temp, read as a string and put into the
                // weather_temperature format. The description comes from the first element of the
                // weather array.
                JSONObject weather = new JSONObject(response);
                temperatureView.setText(getString(R.string.weather_temperature,
                        weather.getJSONObject("main").getString("temp")));
                descriptionView.setText(weather.getJSONArray("weather").getJSONObject(0).getString("description"));
            } catch (Exception e) {
                // A failed fetch leaves the loading text.
            }
        }
    }
}
