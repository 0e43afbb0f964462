/*
 * Runs a speedometer screen: the user picks a travel mode that sets the gauge range, starts or
 * pauses a trip that runs GpsServices and a chronometer, and resets it to zeros. Location fixes
 * reach a single onLocationChanged from two sources. One is the Play services fused client, which
 * is built in onCreate and connected in onStart. The other is the framework GPS provider, which is
 * registered in onResume. Trip state lives in the static meterState, which the click handler, the
 * chronometer tick listener and refreshSettings all share, and onPause saves it as JSON. onCreate
 * must run first, since it binds the views, creates meterState and builds the client.
 */
package maps.GPS.offlinemaps.FreeGPS.SpeedMeter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.LocationServices;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.gson.Gson;

import app.speedometer.SpeedMeterHolder;
import app.speedometer.SpeedoAdListener;
import app.speedometer.SpeedoConfig;
import app.speedometer.state.MeterState;

import maps.GPS.offlinemaps.FreeGPS.MainScreens.GPSToolsActivity;
import maps.GPS.offlinemaps.FreeGPS.SpeedMeter.SpeedCalculator.GpsServices;
import maps.gps.offlinemaps.navigation.R;

/**
 * Serves as its own click listener, Play services connection listener and GPS status listener. It
 * is also both the fused and the framework LocationListener, so updates from either source land in
 * the same onLocationChanged.
 */
public class Activity_SpeedoMeter extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, com.google.android.gms.location.LocationListener, LocationListener, GpsStatus.Listener
{
    public static final String TAG = Activity_SpeedoMeter.class.getSimpleName();
    public com.google.android.gms.ads.AdView adView;
    public LocationRequest mLocationRequest;
    public LocationManager mLocationManager;
    /**
     * Set true in onResume and whenever a fix carries speed; a later fix with accuracy while it is
     * true clears the status text and shows the start button again.
     */
    public boolean gpsLost;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Travel mode 1 to 4, matching the walk, cycle, bike and car icons; 3 is the default both here
     * and when no SPEED_MODE is stored.
     */
    public int speedMode = 3;
    /**
     * Static, so trip state outlives this instance; it is replaced in onCreate and on reset, and
     * onResume points its provider at the current speedListener.
     */
    public static MeterState meterState;
    public String speedUnit, distanceUnit;
    public TextView maxSpeedView, avgSpeedView, gpsStatusView, distanceView;
    public AwesomeSpeedometer speedometer;
    public Chronometer timeView;
    public MeterState.SpeedMeterProvider speedListener;
    public ImageView startButton, resetButton, carIcon, bikeIcon, walkIcon, cycleIcon;
    /**
     * Holds this activity and is used as the Context for preferences and assets.
     */
    public final Context context = this;
    /**
     * Read from the max_speed setting with a default of 60; in this class it is only logged.
     */
    public int maxSpeed;
    public GoogleApiClient mGoogleApiClient;
    public com.facebook.ads.AdView mAdViewFacebook;


    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
            // Each mode case writes SPEED_MODE to the SPEEDOMETRE file and sets the shared gauge
            // ceiling and tick count. It tints the chosen icon white and the other three light
            // blue, and onCreate repeats the same mapping when it reads the mode back.
            case R.id.ivWalk:
                // Walk mode caps the gauge at 30 with 11 ticks.
                SpeedoConfig.maxGaugeSpeed = 30.0F;
                speedometer.setTickNumber(11);
                speedMode = 1;
                prefsEditor = context.getSharedPreferences("SPEEDOMETRE", MODE_PRIVATE).edit();
                prefsEditor.putInt("SPEED_MODE", speedMode);
                prefsEditor.apply();
                walkIcon.setColorFilter(Color.parseColor("#ffffff"));
                cycleIcon.setColorFilter(Color.parseColor("#03a9f4"));
                bikeIcon.setColorFilter(Color.parseColor("#03a9f4"));
                carIcon.setColorFilter(Color.parseColor("#03a9f4"));
                break;
            case R.id.ivCycle:
                speedMode = 2;
                prefsEditor = context.getSharedPreferences("SPEEDOMETRE", MODE_PRIVATE).edit();
                prefsEditor.putInt("SPEED_MODE", speedMode);
                prefsEditor.apply();
                SpeedoConfig.maxGaugeSpeed = 60.0F;
                // Cycle mode is the only one that uses 13 ticks, over a range of 60.
                speedometer.setTickNumber(13);
                walkIcon.setColorFilter(Color.parseColor("#03a9f4"));
                cycleIcon.setColorFilter(Color.parseColor("#ffffff"));
                bikeIcon.setColorFilter(Color.parseColor("#03a9f4"));
                carIcon.setColorFilter(Color.parseColor("#03a9f4"));
                break;
            case R.id.ivBike:
                speedMode = 3;
                prefsEditor = context.getSharedPreferences("SPEEDOMETRE", MODE_PRIVATE).edit();
                prefsEditor.putInt("SPEED_MODE", speedMode);
                prefsEditor.apply();
                SpeedoConfig.maxGaugeSpeed = 250.0F;
                speedometer.setTickNumber(11);
                walkIcon.setColorFilter(Color.parseColor("#03a9f4"));
                cycleIcon.setColorFilter(Color.parseColor("#03a9f4"));
                bikeIcon.setColorFilter(Color.parseColor("#ffffff"));
                carIcon.setColorFilter(Color.parseColor("#03a9f4"));
                break;
            case R.id.ivCar:
                speedMode = 4;
                prefsEditor = context.getSharedPreferences("SPEEDOMETRE", MODE_PRIVATE).edit();
                prefsEditor.putInt("SPEED_MODE", speedMode);
                prefsEditor.apply();
                SpeedoConfig.maxGaugeSpeed = 400.0F;
                speedometer.setTickNumber(11);
                walkIcon.setColorFilter(Color.parseColor("#03a9f4"));
                cycleIcon.setColorFilter(Color.parseColor("#03a9f4"));
                bikeIcon.setColorFilter(Color.parseColor("#03a9f4"));
                carIcon.setColorFilter(Color.parseColor("#ffffff"));
                break;
            case R.id.ivSpeedStart:
                // Units are reread from the SPEEDO_METER settings on every press, so a change made
                // in the settings screen applies at the next start or pause.
                SharedPreferences prefs = context.getSharedPreferences("SPEEDO_METER", MODE_PRIVATE);
                boolean enableMiles = prefs.getBoolean("enable_miles", false);
                prefs.getInt("max_speed", 60);
                if (enableMiles) {
                    speedUnit = "MPH";
                    distanceUnit = "mi";
                    meterState.milesMode = true;
                } else {
                    speedUnit = "KMP";
                    distanceUnit = "KM";
                    meterState.milesMode = false;
                }
                // Start path: switches to the pause icon and launches GpsServices, and hides reset
                // while running so a live trip cannot be cleared.
                if (!meterState.running) {
                    startButton.setImageDrawable(getResources().getDrawable(R.drawable.iv_speedo_pause));
                    meterState.running = true;
                    // Backdates the chronometer base by the stored elapsed time so counting
                    // resumes instead of restarting; after a pause at 90,000 ms the display
                    // continues from 00:01:30.
                    timeView.setBase(SystemClock.elapsedRealtime() - meterState.elapsedTime);
                    timeView.start();
                    meterState.serviceStarted = true;
                    startService(new Intent(getBaseContext(), GpsServices.class));
                    resetButton.setVisibility(View.INVISIBLE);
                } else {
                    // Pause path: stops the service but keeps meterState, so elapsed time and
                    // totals survive until reset.
                    startButton.setImageDrawable(getResources().getDrawable(R.drawable.iv_speedo_play));
                    meterState.running = false;
                    gpsStatusView.setText("");
                    stopService(new Intent(getBaseContext(), GpsServices.class));
                    resetButton.setVisibility(View.VISIBLE);
                }
                break;
            // Reset stops the chronometer and the service, writes zero readouts in the current
            // unit and replaces meterState with a new instance built from speedListener.
            case R.id.ivSpeedReset:
                startButton.setImageDrawable(getResources().getDrawable(R.drawable.iv_speedo_play));
                resetButton.setVisibility(View.INVISIBLE);
                timeView.stop();
                if (meterState.milesMode) {
                    speedUnit = "MPH";
                    distanceUnit = "mi";
                } else {
                    speedUnit = "KMP";
                    distanceUnit = "km";
                }
                maxSpeedView.setText("000" + speedUnit);
                avgSpeedView.setText("000" + speedUnit);
                distanceView.setText("000" + distanceUnit);
                timeView.setText("00:00:00");
                meterState = new MeterState(speedListener);
                stopService(new Intent(getBaseContext(), GpsServices.class));
                break;
            case R.id.ivSpeedAlert:
                // Opens the settings screen; refreshSettings picks up its changes when this
                // activity resumes.
                startActivity(new Intent(getApplicationContext(), SpeedoMeterSettings.class));
        }
    }

    /**
     * Static and given the activity, so setContentView must already have run for banner_container
     * to exist; the view is kept on the activity so onDestroy can destroy it.
     */
    public static  void loadBanner(Activity_SpeedoMeter activity) {
        activity.mAdViewFacebook = new com.facebook.ads.AdView(activity, "YOUR_PLACEMENT_ID",AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) activity.findViewById(R.id.banner_container)).addView(activity.mAdViewFacebook);
        activity.mAdViewFacebook.loadAd();

    }

    @Override
    public void onBackPressed() {
        Intent goBack = new Intent(getApplicationContext(), GPSToolsActivity.class);
        startActivity(goBack);
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__speedo_meter);

        speedometer = findViewById(R.id.awesomeSpeedometer);
        gpsStatusView = findViewById(R.id.tvGPSNotFixed);
        bikeIcon = findViewById(R.id.ivBike);
        carIcon = findViewById(R.id.ivCar);
        walkIcon = findViewById(R.id.ivWalk);
        cycleIcon = findViewById(R.id.ivCycle);
        resetButton = findViewById(R.id.ivSpeedReset);
        startButton = findViewById(R.id.ivSpeedStart);
        ImageView alertButton = findViewById(R.id.ivSpeedAlert);
        maxSpeedView = findViewById(R.id.tvMaxSpeed);
        avgSpeedView = findViewById(R.id.tvAvgSpeed);
        distanceView = findViewById(R.id.tvDistance);
        timeView = findViewById(R.id.tvTime);

        // Loads the digital font from assets once and shares it across the four readouts.
        Typeface digitalFont = Typeface.createFromAsset(context.getAssets(), "fonts/digitalfont.ttf");
        walkIcon.setOnClickListener(this);
        cycleIcon.setOnClickListener(this);
        bikeIcon.setOnClickListener(this);
        carIcon.setOnClickListener(this);
        startButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        alertButton.setOnClickListener(this);
        maxSpeedView.setTypeface(digitalFont);
        avgSpeedView.setTypeface(digitalFont);
        timeView.setTypeface(digitalFont);
        distanceView.setTypeface(digitalFont);
        // meterState must exist before refreshSettings, which writes milesMode and checks running.
        meterState = new MeterState(speedListener);
        refreshSettings();
        adView = findViewById(R.id.speedo_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new SpeedoAdListener(this));

        // Built after meterState is created; onResume later sets meterState.provider to this
        // instance.
        speedListener = new SpeedMeterHolder(this);
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // The default shared preferences hold the JSON snapshot that onPause writes.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        timeView.setText("00:00:00");
        // The tick listener owns the displayed time. While running, it derives elapsed time from
        // the base and stores it in meterState; while paused, it shows the stored value.
        timeView.setOnChronometerTickListener(
                new Chronometer.OnChronometerTickListener() {
                    // Toggle state belonging to this listener instance, flipped on each paused
                    // tick.
                    private boolean blink = true;

                    @Override
                    public void onChronometerTick(Chronometer chronometer) {
                        long time;
                        if (meterState.running) {
                            time = SystemClock.elapsedRealtime() - chronometer.getBase();
                            meterState.elapsedTime = time;
                        } else {
                            time = meterState.elapsedTime;
                        }
                        // Splits milliseconds into fields: for 3,725,000 ms, h = 1, m = 125,000 /
                        // 60,000 = 2 and s = 5,000 / 1,000 = 5, shown as 01:02:05.
                        int h = (int) (time / 3600000);
                        int m = (int) (time - h * 3600000) / 60000;
                        int s = (int) (time - h * 3600000 - m * 60000) / 1000;
                        // Pads single digits with a leading zero; hours of 100 or more print in
                        // full.
                        String hh = h < 10 ? "0" + h : h + "";
                        String mm = m < 10 ? "0" + m : m + "";
                        String ss = s < 10 ? "0" + s : s + "";
                        chronometer.setText(hh + ":" + mm + ":" + ss);
                        if (meterState.running) {
                            chronometer.setText(hh + ":" + mm + ":" + ss);
                        } else {
                            // While paused the time blinks on every tick
                            if (blink) {
                                chronometer.setText(hh + ":" + mm + ":" + ss);
                                blink = false;
                            } else {
                                chronometer.setText("");
                                blink = true;
                            }
                        }
                    }
                }
        );
        // Restores the saved travel mode with the same gauge and icon mapping as the click
        // handler; a stored value outside 1 to 4 leaves the gauge and tints untouched.
        speedMode = context.getSharedPreferences("SPEEDOMETRE", MODE_PRIVATE).getInt("SPEED_MODE", 3);
        int check = 1;
        if (speedMode == 1) {
            SpeedoConfig.maxGaugeSpeed = 30.0F;
            speedometer.setTickNumber(11);
            walkIcon.setColorFilter(Color.parseColor("#ffffff"));
            cycleIcon.setColorFilter(Color.parseColor("#03a9f4"));
            bikeIcon.setColorFilter(Color.parseColor("#03a9f4"));
            carIcon.setColorFilter(Color.parseColor("#03a9f4"));
        } else if (speedMode == 2) {
            SpeedoConfig.maxGaugeSpeed = 60.0F;
            speedometer.setTickNumber(13);
            walkIcon.setColorFilter(Color.parseColor("#03a9f4"));
            cycleIcon.setColorFilter(Color.parseColor("#ffffff"));
            bikeIcon.setColorFilter(Color.parseColor("#03a9f4"));
            carIcon.setColorFilter(Color.parseColor("#03a9f4"));
        } else if (speedMode == 3) {
            SpeedoConfig.maxGaugeSpeed = 250.0F;
            speedometer.setTickNumber(11);
            walkIcon.setColorFilter(Color.parseColor("#03a9f4"));
            cycleIcon.setColorFilter(Color.parseColor("#03a9f4"));
            bikeIcon.setColorFilter(Color.parseColor("#ffffff"));
            carIcon.setColorFilter(Color.parseColor("#03a9f4"));
        } else if (speedMode == 4) {
            SpeedoConfig.maxGaugeSpeed = 400.0F;
            speedometer.setTickNumber(11);
            walkIcon.setColorFilter(Color.parseColor("#03a9f4"));
            cycleIcon.setColorFilter(Color.parseColor("#03a9f4"));
            bikeIcon.setColorFilter(Color.parseColor("#03a9f4"));
            carIcon.setColorFilter(Color.parseColor("#ffffff"));
        }
        /*----------Check if Google Play Services are Available or Not -----------*/
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);

        // Any status but SUCCESS skips building the client, so mGoogleApiClient stays null;
        // onStart, onStop and onResume all test for that.
        if (status != ConnectionResult.SUCCESS) {
            // A resolvable status shows Play services' own dialog; any other failure only shows a
            // toast.
            if (GoogleApiAvailability.getInstance().isUserResolvableError(status)) {
                GoogleApiAvailability.getInstance().getErrorDialog(this, status, 0).show();
            } else {
                Toast.makeText(this, "Cannot Connect To Play Services", Toast.LENGTH_SHORT).show();
            }
            check = 0;
        }

        if (check != 0) {
            // Builds the client with this activity as both callback listeners and adds the fused
            // location API; onStart connects it.
            synchronized (this) {
                GoogleApiClient.Builder apiClient = new GoogleApiClient.Builder(this);
                apiClient.addConnectionCallbacks(this);
                apiClient.addOnConnectionFailedListener(this);
                apiClient.addApi(LocationServices.API);
                mGoogleApiClient = apiClient.build();
            }
            // Requests fused updates every 3 seconds and no faster, at high accuracy, and only
            // after at least 10 m of movement.
            mLocationRequest = new LocationRequest();
            mLocationRequest.setInterval(3000);
            mLocationRequest.setFastestInterval(3000);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mLocationRequest.setSmallestDisplacement(10.0f);
        } else {
            Toast.makeText(context, "Google Play Service Not Available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLocationChanged(Location location)
    {
        // Accuracy marks a usable fix. The first one after gpsLost clears the no-GPS text and
        // shows the start button again. It also shows the reset button when the trip is paused and
        // the max-speed view still holds the unit string.
        if (location.hasAccuracy()) {
            // Builds text such as "5m" from an accuracy of 4.6, with the trailing m at
            // three-quarter size; the result is only logged.
            SpannableString accuracyText = new SpannableString(String.format("%.0f", location.getAccuracy()) + "m");
            accuracyText.setSpan(new RelativeSizeSpan(0.75f), accuracyText.length() - 1, accuracyText.length(), 0);
            Log.d("ACCURACY", String.valueOf(accuracyText));
            if (gpsLost) {
                gpsStatusView.setText("");
                startButton.setVisibility(View.VISIBLE);
                if (!meterState.running && maxSpeedView.getText().equals(this.getResources().getString(R.string.speedo_speed_unit))) {
                    resetButton.setVisibility(View.VISIBLE);
                }
                gpsLost = false;
            }
        } else {
            gpsLost = true;
        }
        if (location.hasSpeed()) {
            gpsLost = true;
            // Converts m/s to km/h, so 10 m/s gives "36 km/hr", and shrinks the last four
            // characters to a quarter size.
            SpannableString speedText = new SpannableString(String.format("%.0f", (location.getSpeed() * 3.6)) + " km/hr");
            speedText.setSpan(new RelativeSizeSpan(0.25f), speedText.length() - 4, speedText.length(), 0);
        } else {
            // A fix without speed halts the trip: it stops the service, clears running, hides both
            // buttons and shows the no-GPS message. This lasts until a later fix with accuracy,
            // while gpsLost is set, brings the start button back.
            startButton.setImageDrawable(getResources().getDrawable(R.drawable.iv_speedo_play));
            meterState.running = false;
            stopService(new Intent(getBaseContext(), GpsServices.class));
            startButton.setVisibility(View.INVISIBLE);
            resetButton.setVisibility(View.INVISIBLE);
            gpsStatusView.setText(this.getResources().getString(R.string.speedo_meter_no_gps));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies settings that may have changed while the settings screen was open.
        refreshSettings();
        // Covers a resume while the client is already connected; otherwise onConnected starts the
        // updates.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            startLocationUpdates();
        }
        // Treats GPS as lost until the next accurate fix, so that fix resets the status view and
        // buttons.
        gpsLost = true;
        // Any NullPointerException in this block is swallowed, and the GPS status listener below
        // is still added afterwards.
        try {
            // meterState is static and may be carried over from an earlier instance; either way it
            // gets this instance's speedListener.
            if (meterState == null) {
                meterState = new MeterState(speedListener);
            } else {
                meterState.provider = speedListener;
            }
            if (mLocationManager.getAllProviders().indexOf(LocationManager.GPS_PROVIDER)
                    >= 0) {
                // The GPS provider needs fine location; coarse alone would throw SecurityException.
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // Asks for framework GPS updates every 500 ms with no minimum distance,
                    // delivered to the same onLocationChanged as fused updates.
                    mLocationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER, 500, 0, this);
                } else {
                    // Without fine location this returns early, so the GPS status listener below
                    // is never added.
                    return;
                }
            }
        } catch (NullPointerException ignored) {
        }

        mLocationManager.isProviderEnabled(
                LocationManager.GPS_PROVIDER);
        // Paired with removeGpsStatusListener in onPause.
        mLocationManager.addGpsStatusListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the framework GPS updates and status listener that onResume added, so they
        // do not run while the activity is paused.
        mLocationManager.removeUpdates(this);
        mLocationManager.removeGpsStatusListener(this);
        // Serializes the static meterState to JSON and stores it under the key data in the default
        // preferences.
        Gson gson = new Gson();
        String json = gson.toJson(meterState);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("data", json);
        prefsEditor.apply();
    }

    /**
     * This needs the views and meterState to exist already. While a trip runs it only updates
     * milesMode and leaves the displayed totals and the gauge alone.
     */
    public final void refreshSettings() {
        // Units and max speed come from the SPEEDO_METER file, which is separate from the
        // SPEEDOMETRE file that holds the travel mode.
        SharedPreferences sp = context.getSharedPreferences("SPEEDO_METER", MODE_PRIVATE);
        boolean enableMiles = sp.getBoolean("enable_miles", false);
        maxSpeed = sp.getInt("max_speed", 60);
        if (enableMiles) {
            speedUnit = "MPH";
            distanceUnit = "mi";
        } else {
            speedUnit = "KMP";
            distanceUnit = "KM";
        }
        Log.d("MAX_SPEED", maxSpeed + speedUnit);
        meterState.milesMode = enableMiles;
        if (!meterState.running) {
            maxSpeedView.setText("000 " + speedUnit);
            distanceView.setText("000 " + distanceUnit);
            avgSpeedView.setText("000 " + speedUnit);
            speedometer.setUnit(speedUnit);
            speedometer.speedTo(0.0F);
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.i(TAG, "GOOGLEAPICONNECTED");
        // Fused updates need a connected client, so they start here once the connection completes
        // rather than in onCreate.
        startLocationUpdates();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null test covers devices where onCreate skipped building the client; this connect
        // pairs with the disconnect in onStop.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    public final void startLocationUpdates() {
        // Either fine or coarse permission is enough to request fused updates; with neither,
        // nothing is requested and nothing is shown to the user.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        } else {
            return;
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Retries the connection right away after a failure.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnects after a suspension; only a built client can report one, so the client is
        // non-null here.
        mGoogleApiClient.connect();
    }

    /**
     * The framework listener's provider enable, disable and status callbacks are all ignored.
     */
    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops GpsServices so tracking ends with the activity, and frees the banner only if
        // loadBanner created it.
        Intent stopIntent = new Intent(getBaseContext(), GpsServices.class);
        stopService(stopIntent);
        if (mAdViewFacebook != null) {
            mAdViewFacebook.destroy();
        }


    }

    @Override
    public void onGpsStatusChanged(int event) {
        switch (event) {
            case GpsStatus.GPS_EVENT_STOPPED:
                mLocationManager.isProviderEnabled(
                        LocationManager.GPS_PROVIDER);
                break;
            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                // getGpsStatus needs fine location, so satellites are read only when that
                // permission is granted.
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    GpsStatus status = mLocationManager.getGpsStatus(null);
                    for (GpsSatellite gpsSatellite : status.getSatellites()) {
                        gpsSatellite.usedInFix();
                    }
                }
                break;
        }
    }
}
