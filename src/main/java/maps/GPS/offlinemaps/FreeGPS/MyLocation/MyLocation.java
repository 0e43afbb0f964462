/*
 * Shows the device's current position on a map with its street address, latitude and longitude in
 * degrees-minutes-seconds, and its accuracy, and lets the user re-centre, copy or share it. A
 * GoogleApiClient connected in onResume calls onConnected, which requests fused location updates
 * every second. Each fix arrives in onLocationChanged, which stores it in the shared latitude,
 * longitude, latLng and address fields and refreshes the text views and the camera. The map
 * arrives separately through onMapReady, so either callback may run first, and each checks whether
 * the other's state exists yet. onPause removes the updates and disconnects, and the next onResume
 * connects again.
 */
package maps.GPS.offlinemaps.FreeGPS.MyLocation;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import app.ads.PreferencesStore;
import app.mylocation.BackKeyDismissListener;
import app.mylocation.DismissDialogClickListener;
import app.mylocation.MyLocationAdListener;
import app.mylocation.RateAppRatingListener;
import app.mylocation.RateNeverClickListener;

import app.util.AdUtils;
import app.network.NetworkUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import maps.gps.offlinemaps.navigation.R;

public class MyLocation extends AppCompatActivity
        implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener,
        OnMapReadyCallback,
        View.OnClickListener {

    /**
     * The activity itself, used wherever a Context is needed, including inside anonymous
     * listeners.
     */
    public Context context = this;
    /**
     * Holds the last geocoded address line; it starts empty and keeps its previous value when a
     * lookup fails or finds nothing.
     */
    public String address = "";
    public Dialog ratingDialog;
    public LatLng latLng;
    public SupportMapFragment mapFragment;
    /**
     * Boxed so that null means no fix has arrived yet; onMapReady and the click handlers test for
     * this.
     */
    public Double latitude, longitude;
    public float accuracy;
    public TextView locationTextView;
    public TextView latitudeTextView;
    public TextView longitudeTextView;
    public TextView accuracyTextView;
    public ImageView currentLocationButton, shareButton;
    public AdView adView;

    public GoogleApiClient googleApiClient;
    public GoogleMap map;

    @Override
    public void onBackPressed(){
        // A stored "TRUE" under NOT_RATE_APP lets back leave at once; a missing key leaves the
        // empty string, which shows the rating dialog instead.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("status_app", Context.MODE_PRIVATE);
        String notRateApp = "";
        if(prefs.contains("NOT_RATE_APP")) {
            notRateApp = prefs.getString("NOT_RATE_APP", null);
        }
        if(notRateApp.equals("TRUE")){

            super.onBackPressed();
        }
        else {

            // A new dialog is built on each back press for as long as the user has not opted out.
            ratingDialog = new Dialog(MyLocation.this, R.style.Theme_Dialog);
            ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ratingDialog.setCancelable(true);
            ratingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Window window = ratingDialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();

            // getWindow() here is the activity's own window, not the dialog's.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);


            layoutParams.gravity = Gravity.CENTER;
            // Clearing the dim flag keeps the screen behind the dialog undimmed.
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(layoutParams);


            PreferencesStore preferencesStore = new PreferencesStore(getApplicationContext());

            // This overrides the earlier setCancelable(true), so the dialog can be closed only
            // through its buttons, its rating bar or the key listener below.
            ratingDialog.setCancelable(false);
            // Include dialog.xml file
            ratingDialog.setContentView(R.layout.dialog_rating_app);


            // if button is clicked, close the custom dialog
            final androidx.appcompat.widget.AppCompatRatingBar ratingBar = ratingDialog.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
            final Button rateLaterButton = ratingDialog.findViewById(R.id.button_later);
            final Button rateNeverButton = ratingDialog.findViewById(R.id.button_never);


            rateNeverButton.setOnClickListener(new RateNeverClickListener(this,preferencesStore,true));

            rateLaterButton.setOnClickListener(new DismissDialogClickListener(this, true));

            ratingBar.setOnRatingBarChangeListener(new RateAppRatingListener(this, preferencesStore));

            ratingDialog.setOnKeyListener(new BackKeyDismissListener(this,true));

            ratingDialog.show();
    }
  }


    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // High accuracy with a 1000 ms interval asks for about one fix per second while the client
        // is connected.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(1000);

        // return if neither location permission is granted
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Without either location permission no updates are requested, so onLocationChanged
            // never runs and the location fields stay null.
            return;
        }
        // Fixes are delivered to onLocationChanged on this activity; onPause removes this same
        // listener.
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);

        LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_location);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        adView = findViewById(R.id.my_location_adView);

        final com.google.android.gms.ads.AdRequest adRequest = AdUtils.buildAdRequest();

        adView.loadAd(adRequest);

        adView.setAdListener(new MyLocationAdListener(this));

        synchronized (this) {

            // The client is only built here; it connects in onResume, so location callbacks can
            // begin only after the first resume.
            googleApiClient = new GoogleApiClient.Builder(context)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }

        locationTextView = findViewById(R.id.tv_my_location);
        latitudeTextView = findViewById(R.id.tv_my_latitude);
        longitudeTextView = findViewById(R.id.tv_my_longitude);
        accuracyTextView = findViewById(R.id.tv_my_accuracy);
        currentLocationButton = findViewById(R.id.iv_my_location_currentlocation);
        shareButton = findViewById(R.id.iv_my_location_share);

        //button listeners
        currentLocationButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // Tapping the address copies it; onLocationChanged may replace this listener while
        // offline.
        locationTextView.setOnClickListener(this);

        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.my_location_map);
        // onMapReady is called later, and until then map stays null.
        mapFragment.getMapAsync(this);

    }

    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();

        Log.d("GPS TIME", String.valueOf(location.getTime()));
        accuracy = location.getAccuracy();
        latLng = new LatLng(latitude, longitude);
        Log.d("LOCATIONChanged", accuracy + "");


        // The Geocoder lookup is tried only when a network is available; otherwise the address
        // view shows a no-internet message.
        if (NetworkUtils.isNetworkAvailable(context)) {

            locationTextView.setText(getResources().getString(R.string.alt_loading));
            // getAddress blocks this thread until Geocoder returns and writes the address field,
            // which the next line shows, so the loading text is replaced within this same call.
            getAddress(latitude, longitude);
            locationTextView.setText(address);
            // Restores the copy handler in case an earlier offline fix swapped in the message-only
            // listener.
            locationTextView.setOnClickListener(this);

        } else {
            locationTextView.setText(getResources().getString(R.string.my_location_address) + " " + getResources().getString(R.string.no_internet));
            // Until a fix arrives with the network back, tapping the address only shows this
            // message.
            locationTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NetworkUtils.showMessage(context, getResources().getString(R.string.my_location_address) + " " + getResources().getString(R.string.no_internet));
                }
            });

        }

        // Zero counts as north or east; only negative values switch to S or W, and the absolute
        // value is what gets formatted below.
        String latitudeDirection = "N ";
        String longitudeDirection = "E ";
        if (latitude < 0.0) latitudeDirection = "S ";
        if (longitude < 0.0) longitudeDirection = "W ";

        // degrees:minutes:seconds, seconds without their fraction
        String latitudeDegree = Location.convert(Math.abs(latitude), Location.FORMAT_SECONDS);
        // Location.convert gives degrees:minutes:seconds; for 51.5125 that is 51 degrees and 30.75
        // minutes, so 30 minutes and 45 seconds, shown as N 51°30'45".
        String[] latParts = latitudeDegree.split(":");
        String latDegrees = latParts[0];
        String latMinutes = latParts[1];
        String latSeconds = latParts[2];
        // If the seconds part has no decimal point, split returns it whole, so index 0 still holds
        // the whole seconds.
        String[] latSecondsParts = latSeconds.split("\\.");
        String latWholeSeconds = latSecondsParts[0];

        latitudeTextView.setText(latitudeDirection + latDegrees + "°" + latMinutes + "'" + latWholeSeconds + "\"");

        String longitudeDegree = Location.convert(Math.abs(longitude), Location.FORMAT_SECONDS);
        String[] longParts = longitudeDegree.split(":");
        String longDegrees = longParts[0];
        String longMinutes = longParts[1];
        String longSeconds = longParts[2];

        String[] longSecondsParts = longSeconds.split("\\.");
        String longWholeSeconds = longSecondsParts[0];

        longitudeTextView.setText(longitudeDirection + longDegrees + "°" + longMinutes + "'" + longWholeSeconds + "\"");
        // Accuracy in metres is rounded to the nearest whole number, so 4.6 shows as "5 m".
        accuracyTextView.setText(Math.round(accuracy) + " m");

        // The map may not be ready yet; onMapReady then moves the camera to the last fix.
        if (map != null) {
            // Each fix moves the camera to zoom 18; the manual re-centre button uses 16.
            CameraUpdate camera = CameraUpdateFactory.newLatLngZoom(latLng, 18);
            map.animateCamera(camera);
        }

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS");
        sdf.format(location.getTime());


    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored before the permission check, so the click handler and onLocationChanged can move
        // the camera even when the location layer stays off.
        map = googleMap;

        // return if neither location permission is granted
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Draws the device position on the map; the map's own re-centre button is turned off
        // because currentLocationButton does that job.
        map.setMyLocationEnabled(true);
        map.getUiSettings().setMyLocationButtonEnabled(false);

        // only proceed if latitude is not null
        if (latitude != null) {

            // onLocationChanged sets latLng together with latitude, so a non-null latitude means
            // latLng exists too.
            CameraUpdate camera = CameraUpdateFactory.newLatLngZoom(latLng, 18);
            map.animateCamera(camera);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    /**
     * A lasting failure (Play services missing, out of date or disabled) would fail again at once,
     * so it is not retried here; onResume connects again.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

        // Reconnects at once only when the error is not one the user can resolve; a resolvable
        // error leaves the client disconnected until the next onResume.
        if (googleApiClient != null && !GoogleApiAvailability.getInstance().isUserResolvableError(connectionResult.getErrorCode())) {
            googleApiClient.connect();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_my_location_currentlocation:
                // Both a fix and the map are required; otherwise a please-wait toast is shown.
                if (latLng != null && map != null) {
                    CameraUpdate camera = CameraUpdateFactory.newLatLngZoom(latLng, 16);
                    map.animateCamera(camera);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.ac_toast_please_wait),
                            Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tv_my_location:

                if ((latitude != null) && (longitude != null) && (address != null)) {
                    // Puts the current address text on the clipboard, labelled with the app name.
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    android.content.ClipData clip = android.content.ClipData.newPlainText(getResources().getString(R.string.app_name), address);
                    clipboard.setPrimaryClip(clip);

                    Toast.makeText(context, getResources().getString(R.string.my_location_address_copied), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, getResources().getString(R.string.ac_toast_please_wait), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.iv_my_location_share:
                if ((latitude != null) && (longitude != null) && (address != null)) {
                    // The map link carries the raw coordinates; for example, latitude 51.5 and
                    // longitude -0.12 give saddr=51.5,-0.12.
                    StringBuilder mapLink = new StringBuilder("http://maps.google.com/maps?saddr=");
                    mapLink.append(latitude).append(",").append(longitude);
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    // share content
                    String extraTextMyLocation = getResources().getString(R.string.my_location_is_here);
                    String appName = getResources().getString(R.string.app_name);
                    String playStoreLink = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                    String messageToSend = appName + "\n" + "\n" + playStoreLink;
                    // The message runs: app name, store link, the location caption, the map link,
                    // then the address label and address, separated by blank lines.
                    String fullMessageToSend = messageToSend + "\n\n" + extraTextMyLocation + "\n" + mapLink.toString() + "\n\n" + getResources().getString(R.string.my_location_address) + " " + address;

                    shareIntent.putExtra(Intent.EXTRA_TEXT, fullMessageToSend);
                    // The chooser lets the user pick any app that accepts plain-text ACTION_SEND.
                    startActivity(Intent.createChooser(shareIntent, "Share via"));
                } else {
                    Toast.makeText(context, getResources().getString(R.string.ac_toast_please_wait), Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    private void getAddress(double latitude, double longitude) {

        Geocoder geocoder = new Geocoder(this.context, Locale.getDefault());
        try {
            // Asks for at most one result, and only that result's first address line is kept.
            List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
            if (addressList != null && addressList.size() > 0) {
                address = addressList.get(0).getAddressLine(0);
                Log.d("StringLocation", address);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    /**
     * Connects on every resume; onConnected asks for the updates again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    /**
     * Stops the updates, and with them the address lookups, while the screen is not shown.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Updates are removed before disconnecting, since removeLocationUpdates needs a connected
        // client.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            googleApiClient.disconnect();
        }
    }
}
