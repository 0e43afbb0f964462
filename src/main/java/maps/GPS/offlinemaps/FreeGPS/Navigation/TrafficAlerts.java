/*
 * Shows a Google Map that follows the device's position, with a panel for switching the map type
 * or night styling, a rating prompt on back press, and AdMob and Facebook ads. onCreate sets up
 * the views, the ads, the asynchronous map request and a location client that is built but not yet
 * connected. onStart connects the client, onConnected starts high-accuracy updates when a location
 * permission is held, and each fix animates the camera; onStop removes the updates and
 * disconnects. The map field starts null and is only read and null-checked in this class, and
 * trafficSettingsOpen records whether the settings panel is shown.
 */
package maps.GPS.offlinemaps.FreeGPS.Navigation;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.content.ContextCompat;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;

import app.util.AdUtils;

import app.navigation.TrafficAlertsMapReadyCallback;
import app.navigation.TrafficAdListener;
import app.navigation.TrafficAlertsRateNeverListener;
import app.navigation.TrafficAlertsDismissListener;
import app.navigation.RateAppListener;
import app.navigation.DialogKeyListener;
import app.ads.PreferencesStore;

import maps.gps.offlinemaps.navigation.R;

/**
 * The activity itself is the radio-group listener, the location listener and both client
 * callbacks, so `this` is passed wherever one of those is registered.
 */
public class TrafficAlerts extends AppCompatActivity implements
        RadioGroup.OnCheckedChangeListener,
        LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener{


    /**
     * Set when the instance is constructed, so it always refers to this activity.
     */
    public Context context = this;
    public InterstitialAd interstitialAd;

    public Dialog dialog;
    public Dialog ratingDialog;
    public RadioGroup rg_views;
    public GoogleMap map;
    public LinearLayout ll_traffic_settings;
    public ImageView iv_my_location_settings;
    /**
     * Must match the panel's real visibility, because toggleTrafficSettings decides what to do
     * from this flag alone; if they disagree, the first toggle leaves the panel as it is.
     */
    public boolean trafficSettingsOpen = false;  // traffic settings are closed

    // ADMOB BANNER
    public com.google.android.gms.ads.AdView mAdView;

    // GOOGLE API CLASSES
    public GoogleApiClient mGoogleApiClient;
    public LocationRequest mLocationRequest;

    @Override
    public void onBackPressed() {
        SharedPreferences preferences =  getApplicationContext().getSharedPreferences("status_app", Context.MODE_PRIVATE);
        // Starts empty so that the equals call below works when the key has never been written;
        // any value other than exactly "TRUE" leads to the dialog.
        String  rateStatus = "";
        if (preferences.contains("NOT_RATE_APP")){rateStatus = preferences.getString("NOT_RATE_APP", null);}
        // When the flag is "TRUE", back behaves normally; otherwise super is not called, so the
        // activity stays open and the rating dialog is shown instead.
        if (rateStatus.equals("TRUE")){super.onBackPressed();}else{
            // Load Dialog
            ratingDialog = new Dialog(this, R.style.Theme_Dialog);
            ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ratingDialog.setCancelable(true);
            ratingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Window window = ratingDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            wlp.gravity = Gravity.CENTER;
            // Clearing FLAG_DIM_BEHIND keeps the activity behind the dialog from being darkened.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
            PreferencesStore  store  = new PreferencesStore(getApplicationContext());
            // This overrides the setCancelable(true) above, so back and outside touches do not
            // close the dialog; it closes through the buttons and the key listener.
            ratingDialog.setCancelable(false);
            ratingDialog.setContentView(R.layout.dialog_rating_app);
            AppCompatRatingBar appCompatRatingBar = ratingDialog.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
            Button buttonLater = ratingDialog.findViewById(R.id.button_later);
            Button buttonNever = ratingDialog.findViewById(R.id.button_never);
            // The never button and the rating bar share one PreferencesStore; the buttons, the
            // rating bar and the key listener each hand control to a listener class that receives
            // this activity.
            buttonNever.setOnClickListener(new TrafficAlertsRateNeverListener(this, store, true));
            buttonLater.setOnClickListener(new TrafficAlertsDismissListener(this, true));
            appCompatRatingBar.setOnRatingBarChangeListener(new RateAppListener(this, store));
            ratingDialog.setOnKeyListener(new DialogKeyListener(this, true));
            ratingDialog.show();
        }}

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if (checkedId == R.id.normal) {
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            // Remove any custom map style
            map.setMapStyle(null);
        } else if (checkedId == R.id.hybrid) {
            map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        } else if (checkedId == R.id.satellite) {
            map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        } else if (checkedId == R.id.terrain) {
            map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        } else if (checkedId == R.id.nightmode){
            // Night mode is the normal map type combined with a JSON style from a raw resource.
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            try {
                // Customize the styling of the base map using a JSON object defined in a raw resource file.
                MapStyleOptions style = MapStyleOptions.loadRawResourceStyle(getApplicationContext(), R.raw.mapstyle_night);
                boolean success = map.setMapStyle(style);
                // setMapStyle returns false when the style cannot be parsed; the map keeps working
                // with whatever style it already had, and the failure is only logged.
                if (!success) {
                    Log.e("Kufli", "Style parsing failed.");
                }
            } catch (Resources.NotFoundException e) {
                Log.e("Kufli", "Can't find style. Error: ", e);
            }
        }
        // Every choice flips the panel rather than hiding it, so if the flag is false at that
        // moment the panel opens instead.
        toggleTrafficSettings(); // Show or hide the settings panel

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_alerts);
        MobileAds.initialize(this,"YOUR_ADMOB_APP_ID");
        // Facebook interstitial, offered by the traffic dialog when the AdMob one is not loaded
        interstitialAd = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        // Loading is asynchronous; the ad is only usable once it has finished loading.
        interstitialAd.loadAd();

        // ADMOB BANNER CODE
        mAdView = findViewById(R.id.traffic_adView);
        com.google.android.gms.ads.AdRequest adRequest = AdUtils.buildAdRequest();
        mAdView.loadAd(adRequest);
        // The banner's load events go to TrafficAdListener, which receives this activity.
        mAdView.setAdListener(new TrafficAdListener(this));

        // Initialize map controls

        rg_views = findViewById(R.id.rg_views);
        iv_my_location_settings = findViewById(R.id.iv_my_location_settings);
        ll_traffic_settings = findViewById(R.id.ll_traffic_settings);

        // Setting On Click Listener
        iv_my_location_settings.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View v) {
                onLocationSettingsClick(TrafficAlerts.this);
            }
        });

        rg_views.setOnCheckedChangeListener(this); // when radio-button is selected

        // map is still null on a fresh instance, so the map is requested asynchronously and
        // delivered to TrafficAlertsMapReadyCallback; until then map stays null.
        if (map == null){
            // Try to obtain the map from the MapFragment
            ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMapAsync(new TrafficAlertsMapReadyCallback(this)) ;} else {
            Toast.makeText(getApplicationContext(), "Sorry! unable to create maps", Toast.LENGTH_SHORT).show();}

        // Create an instance of GoogleAPIClient.
        mLocationRequest = new LocationRequest();
        // An interval of 1 ms together with a fastest interval of 1 ms asks for fixes as often as
        // the provider can deliver them, at high accuracy.
        mLocationRequest.setInterval(1L);
        mLocationRequest.setFastestInterval(1L);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder( this);
        builder.addApi( LocationServices.API);
        builder.addConnectionCallbacks( this);
        builder.addOnConnectionFailedListener( this);
        // Building does not connect the client; onStart does that each time the activity becomes
        // visible.
        mGoogleApiClient = builder.build();

    }

    @Override
    public void onLocationChanged(Location location) {

        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        LatLng latLng = new LatLng( latitude, longitude );

        // Zoom 15 with a tilt of 0 and a bearing of 0 gives a flat, north-up view centred on the
        // new fix.
        CameraPosition cameraPosition = new CameraPosition( latLng, 15, 0, 0);
        // The map may not be ready yet; the next fix after it is moves the camera.
        if (map != null) {
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
        BitmapDescriptorFactory.fromResource(R.drawable.traffic_navigation);
    }

    public static void onLocationSettingsClick(TrafficAlerts activity) {
        // Has the same effect as calling toggleTrafficSettings on the activity directly; the click
        // listener in onCreate goes through it.
        activity.toggleTrafficSettings();
    }

    /**
     * VISIBLE shows the panel and GONE also removes it from the layout, so nearby views take up
     * its space.
     */
    public final void toggleTrafficSettings() {
        if(!trafficSettingsOpen) {
            ll_traffic_settings.setVisibility(View.VISIBLE);
            trafficSettingsOpen = true;
        } else {
            ll_traffic_settings.setVisibility(View.GONE);
            trafficSettingsOpen = false;
        }
    }

    public void startLocationUpdates() {
        // Only request updates when a location permission is granted.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ) {
            return;
        }
        // Needs a connected client; it is called from onConnected, and from onResume only after an
        // isConnected check.
        LocationServices.FusedLocationApi.requestLocationUpdates( mGoogleApiClient, mLocationRequest, this);
        Log.e("MapsActivity", "Location update started ..............: ");
    }

    @Override
    public void onConnected(Bundle bundle) {
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Only a disconnected service triggers a reconnect here; any other cause is left to the
        // client.
        if (cause == GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A lasting failure (Play services missing, out of date or disabled) would fail again at
        // once, so it is not retried here; the next onStart connects again.
        if (!GoogleApiAvailability.getInstance().isUserResolvableError(connectionResult.getErrorCode())) {
            mGoogleApiClient.connect();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // On the first resume the asynchronous connect from onStart has usually not finished yet,
        // so onConnected starts the updates instead.
        if (mGoogleApiClient.isConnected() ) {
            startLocationUpdates();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        Log.e("MapsActivity", "onStart fired ..............");
        // connect returns at once, and the outcome arrives in onConnected or onConnectionFailed.
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("MapsActivity", "onStop fired ..............");
        // GPS stops with the screen; onStart connects again, and onConnected restarts the updates.
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
        mGoogleApiClient.disconnect();
    }
}
