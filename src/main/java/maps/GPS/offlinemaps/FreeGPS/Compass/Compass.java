/*
 * Runs a compass screen that also shows a clock, the current coordinates and street address, an
 * optional satellite map, a torch toggle and a user-chosen tint colour. onCreate binds the views,
 * loads a banner ad, builds a Google API client for location, asks the map fragment for its map,
 * starts a one-second clock thread and prepares the flash hardware: CameraManager on API 23 and
 * up, the legacy Camera below that. onResume registers the compass sensor listener and connects
 * the client. Its onConnected callback starts fused location updates, and onLocationChanged
 * geocodes each fix, moves the map and refreshes the address views. The tint is stored as a hex
 * string in the "COMPASS" preferences and is mirrored in the static color field and
 * CompassState.color.
 */
package maps.GPS.offlinemaps.FreeGPS.Compass;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.compass2.CameraPermissionCallback;
import app.gps.compass.main.support.CompassAdListener;
import app.compass2.CompassSensorListener;
import app.compass2.CompassState;
import app.compass2.LocationPermissionCallback;
import app.compass2.OrientationSensor;
import app.compass2.PermissionHelper;

import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import maps.GPS.offlinemaps.FreeGPS.LevelMeter.AccelerometerView;
import maps.GPS.offlinemaps.FreeGPS.MainScreens.MapFeaturesActivity;
import maps.gps.offlinemaps.navigation.R;

/**
 * The activity implements every callback it needs, so it passes itself as the listener to the API
 * client, the fused location updates, the map fragment and the orientation sensor.
 */
public class Compass extends Activity
        implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener,
        OnMapReadyCallback,
        OrientationSensor.OrientationListener {

    /**
     * The tint currently applied to the compass image, text and icons. onCreate reads it from
     * preferences, and the colour button replaces it with a random opaque colour.
     */
    public static int color;
    /**
     * Both permission requests in onClick go through this helper with request code 0.
     * onRequestPermissionsResult hands every result back to it.
     */
    public final PermissionHelper permissionHelper = new PermissionHelper();
    public AdView bannerAds;
    public com.facebook.ads.AdView facebookAdView;
    public RelativeLayout rlMain, rlTopButtons, mapLayout;
    public SensorManager mSensorManager;
    public ImageView imgCompass;
    public TextView txtAzimuth, txtHeading, txtAccuracy, txtMagneticField, txtTime, txtDate, tvAddress, tvLatLng;
    public SensorEventListener compassSensorListener;
    public Context context;
    public GoogleApiClient mGoogleApiClient;
    public AccelerometerView levelView;
    /**
     * Stays empty until a reverse-geocoding lookup returns at least one address.
     * updateAddressDisplay shows it as it is.
     */
    public String addressLine = "";
    /**
     * Decimal strings of the latest fix, null before the first one. StringBuilder.append writes a
     * null String as "null", so the coordinates line reads "null, null" until a fix arrives.
     */
    public String latitude, longitude;
    public boolean locationReady = false;
    public ImageView ivSwipe;
    public LinearLayout llAddress;
    public RelativeLayout rlTime;
    public GoogleMap gMap;
    public ImageView flash;
    public OrientationSensor orientation;
    /**
     * The legacy torch path below API 23 uses camera and parameter. The API 23+ path uses cameraId
     * and mCameraManager instead.
     */
    public Camera camera;
    public Camera.Parameters parameter;
    public String cameraId;
    public CameraManager mCameraManager;
    public Boolean isFlashOn;
    public ImageView mapIcon;
    /**
     * Tracks which of the two layouts the map button last showed. It starts on the compass view.
     */
    public boolean isMapShown = false;

    /**
     * On API 23+ this turns the torch off through CameraManager using the id picked in onCreate.
     * Below that it needs the legacy camera and parameters from onCreate, and returns early
     * without touching the icon if either is null. The icon switches to the off image only after
     * the hardware call succeeds, because any exception jumps to the catch.
     */
    public static void turnFlashOff(Compass compass) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                compass.mCameraManager.setTorchMode(compass.cameraId, false);
            } else {
                if (compass.camera == null || compass.parameter == null) {
                    return;
                }
                compass.parameter = compass.camera.getParameters();
                compass.parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                compass.camera.setParameters(compass.parameter);
                compass.camera.stopPreview();
            }
            compass.flash.setImageResource(R.drawable.iv_compass_flash_off);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This mirrors turnFlashOff but has no null guard. If the camera was never opened, the
     * dereference throws inside the try, the exception is only printed, and the icon stays
     * unchanged.
     */
    public static void turnFlashOn(Compass compass) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                compass.mCameraManager.setTorchMode(compass.cameraId, true);
            } else {
                compass.parameter = compass.camera.getParameters();
                compass.parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                compass.camera.setParameters(compass.parameter);
                // The preview is started together with torch mode on the legacy API and stopped
                // again in turnFlashOff.
                compass.camera.startPreview();
            }
            compass.flash.setImageResource(R.drawable.iv_compass_flash_on);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_compass);

        // This initialises the mobile ads SDK with the app id before the banner below requests its
        // first ad.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        bannerAds = findViewById(R.id.compass_adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        bannerAds.loadAd(adRequest);
        bannerAds.setAdListener(new CompassAdListener(this));

        // context is read by the client builder below and later by registerSensors, so it must be
        // set first.
        context = this;

        // The client registers this activity for connection and failure callbacks. Nothing
        // connects until onResume calls connect.
        synchronized (this) {
            mGoogleApiClient = new GoogleApiClient.Builder(context).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        }

        levelView = findViewById(R.id.compass_level);
        imgCompass = findViewById(R.id.compass_manual);
        ImageView settingImage = findViewById(R.id.compass_color);
        flash = findViewById(R.id.compass_flash);
        mapIcon = findViewById(R.id.compass_map);
        txtHeading = findViewById(R.id.compass_heading);
        txtAccuracy = findViewById(R.id.tvAccuracy);
        txtMagneticField = findViewById(R.id.tvMagneticField);
        txtAzimuth = findViewById(R.id.tvAzimuth);
        tvAddress = findViewById(R.id.tvAddrss);
        tvLatLng = findViewById(R.id.tvLatLng);
        txtDate = findViewById(R.id.compass_date);
        txtTime = findViewById(R.id.compass_time);
        ivSwipe = findViewById(R.id.ivSwipe);
        llAddress = findViewById(R.id.llAddress);
        rlTime = findViewById(R.id.rl_time);
        rlMain = findViewById(R.id.rlMain);
        rlTopButtons = findViewById(R.id.rlTopButtons);
        mapLayout = findViewById(R.id.rlDummy);

        // When the layout has no map fragment, onMapReady never runs and gMap stays null for the
        // activity's lifetime.
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }

        ivSwipe.setOnClickListener(this);

        // The digital font comes from the app's assets and is applied to the clock and the numeric
        // readouts. The heading and azimuth keep their default face.
        Typeface digitalFont = Typeface.createFromAsset(context.getAssets(), "fonts/digitalfont.ttf");
        txtTime.setTypeface(digitalFont);
        txtDate.setTypeface(digitalFont);
        txtAccuracy.setTypeface(digitalFont);
        txtMagneticField.setTypeface(digitalFont);
        tvLatLng.setTypeface(digitalFont);

        settingImage.setOnClickListener(this);
        flash.setOnClickListener(this);
        mapIcon.setOnClickListener(this);

        // Filling the clock now keeps it from sitting blank for the first second, before the clock
        // thread first ticks.
        updateDateTime();
        orientation = new OrientationSensor(getApplicationContext());
        // The listener is set here, but the sensors are registered only in onStart and removed in
        // onStop.
        orientation.listener = this;

        SharedPreferences sharedPreferences = context.getSharedPreferences("COMPASS", Context.MODE_PRIVATE);

        // The stored value is a six-digit hex string written by the colour button, for example
        // "#12AB34". With no stored value it falls back to white.
        color = Color.parseColor(sharedPreferences.getString("color", "#ffffff"));
        imgCompass.setColorFilter(color);
        txtDate.setTextColor(color);
        txtTime.setTextColor(color);
        tvAddress.setTextColor(color);
        tvLatLng.setTextColor(color);
        txtMagneticField.setTextColor(color);
        txtAccuracy.setTextColor(color);
        flash.setColorFilter(color);
        mapIcon.setColorFilter(color);

        // Refresh the clock once per second
        Thread clockThread = new Thread() {
            @Override
            public void run() {
                // Ticks about once a second until the activity is destroyed. An interrupt is only
                // logged and the loop carries on.
                while (!isDestroyed()) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (getApplicationContext() == null) {
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshClock(Compass.this);
                        }
                    });
                }
            }
        };
        clockThread.start();

        color = Color.parseColor(context.getSharedPreferences("COMPASS", Context.MODE_PRIVATE).getString("color", "#ffffff"));
        // The stored "idName" becomes 1 only after the user presses OK on the no-flash dialog. From
        // then on the flash button is hidden at start and the dialog is not shown again.
        int noFlashConfirmed = sharedPreferences.getInt("idName", 0);
        isFlashOn = false;

        // There are three paths here. If the user has already confirmed there is no flash, the
        // button is simply hidden. Otherwise, on API 23+, the app either shows the no-flash dialog
        // or looks up a camera id. Below API 23 it opens the legacy camera.
        if (noFlashConfirmed == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                    AlertDialog alert = alertBuilder.create();
                    alert.setTitle(getResources().getString(R.string.compass_flashlight));
                    alert.setMessage(getResources().getString(R.string.compass_no_flash));
                    alert.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.compass_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    flash.setVisibility(View.GONE);
                                    SharedPreferences.Editor editor = context.getSharedPreferences("COMPASS", Context.MODE_PRIVATE).edit();
                                    editor.putInt("idName", 1);
                                    editor.apply();

                                }
                            });
                    alert.show();
                } else {
                    // The first id that getCameraIdList reports is used for torch mode. If the
                    // lookup throws CameraAccessException, cameraId stays null and setTorchMode
                    // later fails inside the catch of the torch methods.
                    mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                    try {
                        cameraId = mCameraManager.getCameraIdList()[0];
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (camera == null) {
                    try {
                        // The legacy camera stays open until onDestroy releases it. Any
                        // RuntimeException from opening it or reading its parameters is only
                        // logged. That leaves camera or parameter null, so turnFlashOff returns
                        // early.
                        camera = Camera.open();
                        parameter = camera.getParameters();

                    } catch (RuntimeException e) {
                        Log.e("Error", e.getMessage());
                    }
                }
            }
        } else {
            flash.setVisibility(View.GONE);
        }

    }

    /**
     * Runs from onResume. Without a compass feature it shows a dialog that leads to
     * MapFeaturesActivity. Otherwise one new listener takes both accelerometer and magnetometer
     * events at game rate.
     */
    public final void registerSensors() {

        if (!context.getPackageManager().
                hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setTitle(getResources().getString(R.string.app_name));
            alertBuilder.setMessage(getResources().getString(R.string.compass_device_not_supported));
            alertBuilder.setPositiveButton(getResources().getString(R.string.compass_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(getApplicationContext(), MapFeaturesActivity.class));
                            finish();

                        }
                    });
            alertBuilder.create().show();
        } else {
            // The sensor service is fetched only when the device has a compass, so mSensorManager
            // is non-null only after this branch has run. onPause depends on the same feature
            // check.
            mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            Sensor accelerometer = null;
            if (mSensorManager != null) {
                accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            }
            Sensor magnetometer = null;
            if (mSensorManager != null) {
                magnetometer = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            }

            // Drop the listener of an earlier call so only one stays registered
            if (mSensorManager != null && compassSensorListener != null) {
                mSensorManager.unregisterListener(compassSensorListener);
            }

            // Each call builds a fresh listener with the current views. One listener then receives
            // events from both the accelerometer and the magnetometer.
            compassSensorListener = new CompassSensorListener(context, mSensorManager, imgCompass,
                    txtHeading, txtMagneticField, txtAzimuth, txtAccuracy);

            mSensorManager.registerListener(compassSensorListener, accelerometer,
                    SensorManager.SENSOR_DELAY_GAME);

            mSensorManager.registerListener(compassSensorListener, magnetometer,
                    SensorManager.SENSOR_DELAY_GAME);
        }
    }


    @Override
    public void onClick(View v) {
        // Clicks are routed by view id. Swipe and flash both wait on a runtime permission, while
        // colour and map act at once.
        switch (v.getId()) {
            case R.id.ivSwipe:
                // This asks for fine location under request code 0. What happens after the user
                // answers is left to the callback passed in.
                permissionHelper.requestPermissions(this, 0,
                        new LocationPermissionCallback(this), Manifest.permission.ACCESS_FINE_LOCATION);
                break;

            case R.id.compass_color:
                Random random = new Random();
                // Alpha is fixed at 255, and each RGB channel is drawn uniformly from 0 to 255.
                color = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));

                SharedPreferences sharedPreferences = context.getSharedPreferences("COMPASS", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();

                // Masking with 0xFFFFFF drops the alpha byte, so 0xFF12AB34 becomes "#12AB34".
                // Color.parseColor reads a six-digit string back as fully opaque, so the colour
                // survives a restart unchanged.
                @SuppressLint("DefaultLocale") String hexColor = String.format("#%06X", (0xFFFFFF & color));

                Log.d("COLOR", hexColor);

                editor.putString("color", hexColor);
                editor.apply();
                imgCompass.setColorFilter(color);
                txtDate.setTextColor(color);
                txtTime.setTextColor(color);
                tvAddress.setTextColor(color);
                tvLatLng.setTextColor(color);
                txtMagneticField.setTextColor(color);
                txtAccuracy.setTextColor(color);
                flash.setColorFilter(color);
                mapIcon.setColorFilter(color);

                // The new tint is published to CompassState so that code outside this activity can
                // read it.
                CompassState.color = color;

                break;

            case R.id.compass_flash:

                // Torch changes go through the camera permission request. Its callback object
                // receives the result.
                permissionHelper.requestPermissions(this, 0,
                        new CameraPermissionCallback(this), Manifest.permission.CAMERA);
                break;
            case R.id.compass_map:
                // The map button swaps between the compass layout and the map layout and changes
                // the top bar background. Both branches reapply the tint and force heading and
                // azimuth to white. Only the hide-map branch also tints the map icon itself.
                if(!isMapShown) {
                    isMapShown=true;
                    rlMain.setVisibility(View.GONE);
                    mapLayout.setVisibility(View.VISIBLE);
                    rlTopButtons.setBackgroundResource(R.drawable.topbuttonbg_white);
                    imgCompass.setColorFilter(color);
                    txtDate.setTextColor(color);
                    txtTime.setTextColor(color);
                    tvAddress.setTextColor(color);
                    tvLatLng.setTextColor(color);
                    txtAccuracy.setTextColor(color);
                    txtMagneticField.setTextColor(color);
                    flash.setColorFilter(color);
                    txtAzimuth.setTextColor(Color.WHITE);
                    txtHeading.setTextColor(Color.WHITE);

                    CompassState.color = color;
                }else {
                    isMapShown=false;
                    mapLayout.setVisibility(View.GONE);
                    rlTopButtons.setBackgroundResource(R.drawable.topbuttonbg);
                    rlMain.setVisibility(View.VISIBLE);
                    imgCompass.setColorFilter(color);
                    txtDate.setTextColor(color);
                    txtTime.setTextColor(color);

                    CompassState.color = color;

                    tvAddress.setTextColor(color);
                    tvLatLng.setTextColor(color);
                    txtMagneticField.setTextColor(color);
                    txtAccuracy.setTextColor(color);
                    flash.setColorFilter(color);
                    txtAzimuth.setTextColor(Color.WHITE);
                    txtHeading.setTextColor(Color.WHITE);
                    mapIcon.setColorFilter(color);

                }
                break;

            default:
        }

    }

    @Override
    public void onConnected(Bundle connectionHint) {

        // This asks for high-accuracy fixes at a 10-second interval.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);

        // The method returns early only when both fine and coarse location are denied. In that
        // case no updates are requested and the address views are not refreshed here.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {

            return;
        }

        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, locationRequest, this);

        // getLastLocation can return null. In that case latitude and longitude keep their earlier
        // values, which are null on first connect.
        Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

        if (lastLocation != null) {
            latitude = String.valueOf(lastLocation.getLatitude());
            longitude = String.valueOf(lastLocation.getLongitude());
        }
        updateAddressDisplay();
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {

        // Double.toString and Double.parseDouble round-trip exactly, so lat and lng below equal
        // the location's own coordinates.
        latitude = String.valueOf(location.getLatitude());
        longitude = String.valueOf(location.getLongitude());

        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // gMap is null until onMapReady has run, or for good when the layout has no map.
        if (gMap != null)
            gMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));

        double lat = Double.parseDouble(latitude);
        double lng = Double.parseDouble(longitude);

        // Geocoder.getFromLocation is a blocking network lookup on whichever thread delivers this
        // callback.
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());

        try {
            // At most one result is requested. If the list is empty, null, or the lookup throws
            // IOException, addressLine keeps its previous text.
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);

            if (addresses != null && addresses.size() > 0) {
                addressLine = addresses.get(0).getAddressLine(0);

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        updateAddressDisplay();
        Log.d("lalong", String.valueOf(location.getLatitude()));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (orientation != null) {
            // The orientation sensor runs at the fastest rate while the activity is visible, and
            // onStop removes it again. This is separate from the compass listener, which follows
            // onResume and onPause.
            orientation.sensorManager.registerListener(orientation,
                    orientation.accelerometer,
                    SensorManager.SENSOR_DELAY_FASTEST);
            orientation.sensorManager.registerListener(orientation,
                    orientation.magnetometer,
                    SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (orientation != null) {
            orientation.sensorManager.unregisterListener(orientation);
        }
    }

    /**
     * The clock thread calls this through runOnUiThread, because views may only be changed on the
     * UI thread.
     */
    public static void refreshClock(Compass compass) {
        compass.updateDateTime();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        gMap = map;

        // The map always uses satellite imagery. The my-location layer is enabled only if fine or
        // coarse location is already granted when the map becomes ready.
        map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        gMap.setMyLocationEnabled(true);
    }

    public final void updateDateTime() {
        Date date = new Date();

        // "hh" is a 12-hour clock and the pattern has no AM/PM marker, so 14:05:09 shows as
        // "02:05:09".
        String timeFormat = "hh:mm:ss";
        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat(timeFormat);
        String timeString = simpleTimeFormat.format(date);
        txtTime.setText(timeString);

        // The month abbreviation comes from the device's default locale, because
        // SimpleDateFormat(String) uses that locale.
        String dateFormat = "dd-MMM-yyyy";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        String dateString = simpleDateFormat.format(date);
        txtDate.setText(dateString);
    }

    public final void updateAddressDisplay() {
        // The coordinates are shown as "latitude, longitude", using the full decimal strings
        // stored in the fields.
        tvLatLng.setText(new StringBuilder().append(latitude).append(", ").append(longitude).toString());
        tvAddress.setText(addressLine);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disconnecting the client ends the fused location updates that were requested through it
        // in onConnected.
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
        // Below API 23 onCreate opened the legacy camera: the torch goes off and the camera is
        // freed for other apps.
        if (camera != null) {
            turnFlashOff(this);
            camera.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The compass feature check matches the one in registerSensors. On devices without a
        // compass mSensorManager was never set, so only a log line is written.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)) {
            Log.d("COMPASS_SENSOR", "Device has no compass");
        } else {
            mSensorManager.unregisterListener(compassSensorListener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper receives every result, so the requests it started in onClick can be matched
        // to their callbacks.
        permissionHelper.handlePermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This registers the listener, and puts back the one that onPause removed. registerSensors
        // first drops any listener from an earlier call, so exactly one stays registered.
        registerSensors();
        // connect() leads to onConnected, which starts location updates and shows the last known
        // position.
        if (mGoogleApiClient != null)
            mGoogleApiClient.connect();
    }

    /**
     * This builds a 50-dp-high Facebook banner for the given placement id and adds it to the
     * banner_container layout before requesting an ad. Every call creates and adds a new view.
     */
    public static void loadBannerAd(Compass compass)
    {
        compass.facebookAdView = new com.facebook.ads.AdView(compass,
                "000000000000000_000000000000000", AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = compass.findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(compass.facebookAdView);

        // Request an ad
        compass.facebookAdView.loadAd();
    }
}
