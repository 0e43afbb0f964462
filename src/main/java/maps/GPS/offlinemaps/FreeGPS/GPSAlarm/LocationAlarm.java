/*
 * Lets the user turn a point on a map into a named geofence alarm with a fixed radius, and stores
 * that alarm in preferences and a local database table. onCreate builds the Play services client
 * and asks for the map; onMapReady then installs a camera-idle listener that keeps the latitude
 * and longitude fields in step with the map centre. The add dialog places a marker at that centre,
 * registers a geofence through a pending intent, starts background location updates, and records
 * the alarm. onConnected restores a saved alarm from preferences and subscribes the activity to
 * foreground fixes, which feed the current-location button. A successful geofence result draws a
 * circle of the same radius, and the remove button undoes the marker, geofence, updates and saved
 * preferences.
 */
package maps.GPS.offlinemaps.FreeGPS.GPSAlarm;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.snackbar.Snackbar;
import com.locationalarm.app.utils.LocationUpdatesPrefs;

import app.alarm.location.CancelListener;
import app.alarm.location.DismissListener;
import app.alarm.location.DistancePickListener;
import app.alarm.location.LocationAdapter;
import app.alarm.location.LocationDbHelper;
import app.alarm.location.ResetAlertListener;

import java.util.ArrayList;

import maps.GPS.offlinemaps.FreeGPS.MainScreens.MapFeaturesActivity;
import maps.gps.offlinemaps.navigation.R;

/**
 * The activity is itself the listener for the API client, the map fragment, the radius picker, the
 * geofence result and the fused location updates, so its fields are the state those callbacks
 * share.
 */
public class LocationAlarm extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener, OnMapReadyCallback, ResultCallback<Result>, NumberPicker.OnValueChangeListener, LocationListener {

    public static final String logTag = LocationAlarm.class.getSimpleName();
    /**
     * Radius in metres (both Geofence and CircleOptions take metres), read at call time by
     * startGeofence and by onResult, so both use whatever value it holds when each runs.
     */
    public static float defaultRadius = 500.0f;
    public GoogleMap map;
    public LocationRequest locationRequest;
    public GoogleApiClient googleApiClient;
    public String geofenceName;
    /**
     * The same object as the activity, kept as a field so that anonymous listeners can reach a
     * Context without qualifying this.
     */
    public final Context context = this;
    /**
     * Map-centre coordinates, 0.0 until the camera-idle listener in onMapReady has run once.
     */
    public double latitude, longitude;
    /**
     * String forms of latitude and longitude; they are null until the first camera-idle event, and
     * that null gates the database insert and the prefill of the add dialog.
     */
    public String latitudeSource, longitudeSource;
    /**
     * Read with a default of 1, so the intro dialog appears on every launch until something stores
     * another value under alert_show.
     */
    public int alertShow;
    public EditText geoNameInput;
    public TextView radiusView;
    public LinearLayout recyclerLayout, actionBarLayout;
    public LocationDbHelper dbHelper;
    public LatLng currentLatLng;
    public ImageView currentLocationButton;
    /**
     * Geofence marker
     */
    public Marker geofenceMarker;

    /**
     * geofence circle
     */
    public Circle geofenceCircle;
    /**
     * Labels for the radius picker: the picker's value is the index, so index 2 shows "1000" and
     * index 7 shows "5000".
     */
    public final String[] radiusValues = {"500", "750", "1000", "1500", "2000", "2500", "3000", "5000"};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_location);
        // The client is built before the map is requested, so googleApiClient is non-null before
        // any map callback can use it.
        setupGoogleApi();
        // A framework MapFragment, hence the framework getFragmentManager rather than the support
        // one.
        MapFragment mapFragment = ((MapFragment) getFragmentManager().findFragmentById(R.id.alarm_map));
        // The map arrives later in onMapReady; until then the map field is null.
        mapFragment.getMapAsync(this);
        dbHelper = new LocationDbHelper(LocationAlarm.this.context);

        // Same preference file as the saved alarm ("LOCATIONALARM"), but a different key.
        alertShow = this.context.getSharedPreferences("LOCATIONALARM", Context.MODE_PRIVATE).getInt("alert_show", 1);

        if (alertShow == 1) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);

            String title = this.getResources().getString(R.string.main_gps_alarm);
            builder.setTitle(title);

            String message = this.getResources().getString(R.string.gps_alarm_alert_note);
            builder.setMessage(message);

            // The positive and negative buttons are handled by separate listener classes that are
            // given this activity.
            builder.setPositiveButton(this.getResources().getString(R.string.gps_alarm_alert_ok), new DismissListener(LocationAlarm.this));
            builder.setNegativeButton(this.getResources().getString(R.string.gps_alarm_alert_dontshowagain), new ResetAlertListener(LocationAlarm.this));
            final AlertDialog dialog = builder.create();
            dialog.show();
        }
        ImageView addAlarmButton = this.findViewById(R.id.ivAddAlarm);
        ImageView savedLocationButton = this.findViewById(R.id.ivSavedLocation);
        ImageView removeGeofenceButton = this.findViewById(R.id.iv_gps_alarm_remove_geofence);
        ImageView zoomInButton = this.findViewById(R.id.iv_gps_alarm_zoomin);
        ImageView zoomOutButton = this.findViewById(R.id.iv_gps_alarm_zoomout);
        currentLocationButton = findViewById(R.id.iv_gps_alarm_current_location);
        recyclerLayout = findViewById(R.id.rlRecyclerView);
        ImageView closeButton = findViewById(R.id.ivClose);
        actionBarLayout = findViewById(R.id.rlActionBar);
        // Every button routes to onClick below, which dispatches on the view id.
        closeButton.setOnClickListener(this);

        addAlarmButton.setOnClickListener(this);
        savedLocationButton.setOnClickListener(this);
        removeGeofenceButton.setOnClickListener(this);
        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
        currentLocationButton.setOnClickListener(this);
    }

    /**
     * Shows the dialog for picking the geofence radius.
     */
    public static void showRadiusPicker(LocationAlarm alarm) {
        // Static helper that takes the activity explicitly, so the dialog, the value-change
        // listener and the button listeners all bind to that instance.
        final Dialog dialog = new Dialog(alarm);
        dialog.setTitle("NumberPicker");
        dialog.setContentView(R.layout.radius_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView setButton = dialog.findViewById(R.id.button_set);
        ImageView cancelButton = dialog.findViewById(R.id.button_cancel);
        NumberPicker picker = dialog.findViewById(R.id.numberPicker1);
        // The range 0 to 7 must stay in step with radiusValues: NumberPicker needs at least
        // maxValue - minValue + 1 displayed values.
        picker.setMinValue(0);
        picker.setMaxValue(7);
        picker.setDisplayedValues(alarm.radiusValues);
        picker.setWrapSelectorWheel(true);
        picker.setOnValueChangedListener(alarm);
        // The Set button's handling lives in DistancePickListener, which receives the picker and
        // the dialog so it can read the index and close the dialog.
        setButton.setOnClickListener(new DistancePickListener(alarm, picker, dialog));

        cancelButton.setOnClickListener(new CancelListener(alarm, dialog));
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivAddAlarm:
                // Each tap builds a fresh add-alarm dialog, so none of the values typed into an
                // earlier one carry over.
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.custom_geo_dialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialog.show();
                final TextView geoLatTextView = dialog.findViewById(R.id.tv_geoLat);
                final TextView geoLongTextView = dialog.findViewById(R.id.tv_geoLng);
                final ImageView addGeoButton = dialog.findViewById(R.id.btn_add_geo);
                final ImageView cancelGeoButton = dialog.findViewById(R.id.btn_cancel_geo);
                final ImageView radiusGeoButton = dialog.findViewById(R.id.btn_radius_geo);
                // Stored in fields rather than locals, so they always point at the views of the
                // most recently opened add dialog.
                radiusView = dialog.findViewById(R.id.tv_radius);
                geoNameInput = dialog.findViewById(R.id.et_geoName);
                radiusGeoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LocationAlarm.showRadiusPicker(LocationAlarm.this);
                    }
                });
                cancelGeoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // Prefills the coordinates with the current map centre when the camera listener
                // has produced one; otherwise the layout's default text stays.
                if (latitudeSource != null && longitudeSource != null) {
                    geoLatTextView.setText(latitudeSource);
                    geoLongTextView.setText(longitudeSource);
                }

                addGeoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only an empty name is rejected; a name made only of spaces passes
                        // isEmpty.
                        geofenceName = geoNameInput.getText().toString();
                        if (geofenceName.isEmpty()) {
                            geoNameInput.setError("Please Enter Name");
                            geoNameInput.requestFocus();
                        } else {
                            // Order matters here: startGeofence reads the position of
                            // geofenceMarker, so the marker has to exist first. Otherwise it only
                            // logs "Geofence marker is null" and registers nothing. onConnected
                            // keeps the same order.
                            startLocationUpdates();
                            addGeofenceMarker(new LatLng(latitude, longitude), geofenceName);
                            startGeofence();
                            // The preferences are written before the null check below.
                            // SharedPreferences treats putString with a null value as remove, so
                            // with no map centre yet, onConnected finds empty strings and restores
                            // nothing.
                            SharedPreferences.Editor editor = context.getSharedPreferences("LOCATIONALARM", Context.MODE_PRIVATE).edit();
                            editor.putString("event_address", geofenceName);
                            editor.putString("latitude_source", latitudeSource);
                            editor.putString("logtitude_source", longitudeSource);
                            editor.apply();
                            // latitudeSource and longitudeSource stay null until the camera
                            // listener in onMapReady has run at least once. Until then, the row insert and
                            // the dialog dismissal are skipped, while the marker and geofence
                            // above still use latitude and longitude, which are 0.0 before that
                            // listener runs.
                            if (latitudeSource != null && longitudeSource != null) {
                                // Coordinates are stored as the same strings shown in the dialog,
                                // next to the name, in the locations table.
                                dbHelper.open();
                                ContentValues values = new ContentValues();
                                values.put("lat", latitudeSource);
                                values.put("lon", longitudeSource);
                                values.put("name", geofenceName);
                                dbHelper.database.insert("locations", null, values);
                                dialog.dismiss();
                            }
                        }
                    }
                });

                break;

            case R.id.ivClose:
                // Closing the saved list swaps the panels back: the list is hidden and the action
                // bar is shown again.
                recyclerLayout.setVisibility(View.GONE);
                actionBarLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.ivSavedLocation:
                recyclerLayout.setVisibility(View.VISIBLE);
                actionBarLayout.setVisibility(View.GONE);
                TextView tvNoGeo = findViewById(R.id.tv_no_geo_found);
                RecyclerView recyclerView = findViewById(R.id.rvLocationAlarm);
                // A failure to open is only printed, and the query below still runs against
                // dbHelper.database.
                try {
                    dbHelper.open();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Cursor cursor = dbHelper.database.rawQuery("select * from locations", null);
                // On an empty table getCount is 0, so the loop is skipped and both views keep
                // their layout visibility.
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    // Visibility is set again on every pass, so the row reached last decides the
                    // final state; column 2 is taken by position from select *.
                    if (!cursor.getString(2).isEmpty()) {
                        recyclerView.setVisibility(View.VISIBLE);
                        tvNoGeo.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        tvNoGeo.setVisibility(View.VISIBLE);
                    }
                    cursor.moveToNext();
                }
                cursor.close();
                // A new adapter is attached each time the panel opens, with the activity passed in
                // as its context.
                RecyclerView.Adapter<LocationAdapter.LocationViewHolder> adapter = new LocationAdapter(this);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
            case R.id.iv_gps_alarm_remove_geofence:
                if (geofenceMarker != null) {
                    geofenceMarker.remove();
                }
                // clear removes every marker and circle on the map, including the geofence circle
                // drawn in onResult.
                map.clear();
                // PendingIntents match by component and request code, so this intent identifies
                // the registration made in addGeofence.
                LocationServices.GeofencingApi.removeGeofences(googleApiClient, createGeofencePendingIntent());
                // The background updates that startLocationUpdates asked for stop with the geofence.
                LocationUpdatesPrefs.setRequestingLocationUpdates(this, false);
                // Same service class, action and request code 0 as in startLocationUpdates, so the
                // PendingIntent matches the one that requested the updates.
                Intent updatesIntent = new Intent(this, LocationUpdatesIntentService.class).setAction("com.example.locationalarm.action.PROCESS_UPDATES");
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, PendingIntent.getService(this, 0, updatesIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                // Dropping the saved name and coordinates means onConnected no longer restores a
                // geofence; alert_show (the intro choice) stays. Rows in the locations table are
                // left alone.
                this.getSharedPreferences("LOCATIONALARM", Context.MODE_PRIVATE).edit().remove("event_address").remove("latitude_source").remove("logtitude_source").commit();
                if (this.currentLatLng != null) {
                    // Recentres on the last foreground fix at zoom 18, and only if one has
                    // arrived.
                    CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(this.currentLatLng, 18);
                    this.map.animateCamera(zoom);
                }
                break;
            case R.id.iv_gps_alarm_zoomin:
                this.map.animateCamera(CameraUpdateFactory.zoomIn());
                break;
            case R.id.iv_gps_alarm_zoomout:
                this.map.animateCamera(CameraUpdateFactory.zoomOut());
                break;
            case R.id.iv_gps_alarm_current_location:
                // currentLatLng is set only by onLocationChanged, so before the first fix the
                // toast asks the user to wait.
                if (currentLatLng != null) {
                    CameraUpdate update = CameraUpdateFactory.newLatLngZoom(currentLatLng, 16);
                    this.map.animateCamera(update);
                } else {
                    Toast.makeText(context, "Please Wait", Toast.LENGTH_SHORT).show();
                }

        }

    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

    }

    /**
     * Sets up the Google API client and the location request.
     */
    public final void setupGoogleApi() {
        // Makes repeat calls return early, such as the one from onRequestPermissionsResult, so a
        // second client is never built.
        if (googleApiClient != null) return;
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addConnectionCallbacks(this);
        // Auto-manage ties connect and disconnect to the activity's start and stop, and sends
        // failures to onConnectionFailed.
        builder.enableAutoManage(this, 0, this);

        builder.addApi(LocationServices.API);
        googleApiClient = builder.build();

        // Request for the background updates in startLocationUpdates: about every 2 s, never
        // faster than 1 s, with delivery batched for up to 6 s.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(2000L);
        locationRequest.setFastestInterval(1000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setMaxWaitTime(6000L);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        // The built-in button is turned off because currentLocationButton does the same job
        // through onClick.
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Without either location permission, onMapReady returns before the camera listener is installed,
        // so latitudeSource stays null for the whole session and alarms are never written to the
        // database.
        if (ContextCompat.checkSelfPermission(LocationAlarm.this, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(LocationAlarm.this, ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // setMyLocationEnabled needs a location permission, which is why the check above comes
        // first.
        map.setMyLocationEnabled(true);
        map.setBuildingsEnabled(true);
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // Fires each time the camera settles, so the alarm point is wherever the user last left
        // the map centre; after panning to 51.5, -0.12, latitudeSource becomes "51.5".
        map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                LatLng latLng = map.getCameraPosition().target;
                latitude = latLng.latitude;
                longitude = latLng.longitude;
                latitudeSource = String.valueOf(latitude);
                longitudeSource = String.valueOf(longitude);
                Log.d("LOCATION", latLng + "");

            }
        });

    }

    @Override   // CALLBACK
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(logTag, "onRequestPermissionResult");
        // location permission request code
        if (requestCode != 34) {
            return;
        }

        // An empty result array means the request was interrupted, not denied.
        if (grantResults.length <= 0) {
            Log.i(logTag, "User interaction was cancelled.");
        } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // permission granted, set up the API client
            setupGoogleApi();
        } else {

            // Offer an action that opens the App settings screen.
            Snackbar snackbar = Snackbar.make(
                    findViewById(R.id.activity_alarm), R.string.permission_denied_explanation,
                    Snackbar.LENGTH_INDEFINITE);
            // The action opens the app details screen in system settings, so the user can grant
            // the permission there.
            View.OnClickListener settingsListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package",
                            "maps.GPS.offlinemaps.FreeGPS", null);
                    intent.setData(uri);
                    // NEW_TASK is set because the start goes through the stored context field.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

            };
            snackbar.setAction(R.string.settings, settingsListener);
            snackbar.show();
        }
    }

    /**
     * Registers a geofence around the geofence marker's position.
     */
    public void startGeofence() {
        Log.i(logTag, "startGeofence()");
        // addGeofenceMarker sets geofenceMarker only when map is non-null, so calling this before
        // onMapReady has run registers no geofence.
        if (geofenceMarker != null) {
            // The centre comes from the marker, not from the latitude fields, so a restored alarm
            // uses its saved coordinates.
            LatLng position = geofenceMarker.getPosition();

            // Marker position, radius and request are built in that order and then handed to
            // addGeofence for registration.
            Geofence geofence = createGeofence(position, defaultRadius);
            GeofencingRequest geofenceRequest = createGeofenceRequest(geofence);
            addGeofence(geofenceRequest);
        } else {
            Log.e(logTag, "Geofence marker is null");
        }
    }

    /**
     * Creates the pending intent for the geofence transition service.
     */
    private PendingIntent createGeofencePendingIntent() {
        Log.d(logTag, "createGeofencePendingIntent");
        // Request code 0 with FLAG_UPDATE_CURRENT yields a matching PendingIntent on every call,
        // which lets the remove path find the registration.
        Intent dataIntent = new Intent(this, GeofenceTrasitionService.class);
        return PendingIntent.getService(this, 0, dataIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Adds the geofence request if the fine location permission is granted.
     */
    private void addGeofence(GeofencingRequest request) {
        Log.d(logTag, "addGeofence");
        // Only fine location is checked here. With coarse permission alone nothing is submitted,
        // so onResult is never called and no circle is drawn.
        if (ContextCompat.checkSelfPermission(LocationAlarm.this, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Success or failure comes back in onResult through setResultCallback(this).
            LocationServices.GeofencingApi.addGeofences(googleApiClient, request, createGeofencePendingIntent()).setResultCallback(this);
        }
    }

    /**
     * Creates a geofence of the given radius around the position, expiring in one hour.
     */
    private Geofence createGeofence(LatLng latLng, float radius) {
        Log.d(logTag, "createGeofence");
        // 60 × 60 × 1000 = 3,600,000 ms, one hour; the saved preferences outlive it, so
        // onConnected registers it again on a later connection.
        long GEO_DURATION = 60 * 60 * 1000;
        // A fixed request id: registering another geofence with the same id replaces the earlier
        // one, so only one alarm is monitored at a time.
        return new Geofence.Builder().setRequestId("My Geofence").setCircularRegion(latLng.latitude, latLng.longitude, radius)
                .setExpirationDuration(GEO_DURATION).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT).build();
    }

    /**
     * Builds and returns a GeofencingRequest. Specifies the list of geofences to be monitored.
     * Also specifies how the geofence notifications are initially triggered.
     */
    private GeofencingRequest createGeofenceRequest(Geofence geofence) {
        Log.d(logTag, "createGeofenceRequest");
        ArrayList<Geofence> geofences = new ArrayList<>();
        geofences.add(geofence);
        // INITIAL_TRIGGER_ENTER makes an enter alert fire at once if the device is already inside
        // the circle when it is added.
        return new GeofencingRequest.Builder().addGeofences(geofences).setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER).build();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so preference changes reach this activity only
        // while it is started.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(this).getBoolean(LocationUpdatesPrefs.KEY_REQUESTING_LOCATION_UPDATES, false);
        refreshState();
    }

    @Override
    public void onStop() {
        // Unregistered before super.onStop, mirroring the order in onStart.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);

        super.onStop();
    }

    public void addGeofenceMarker(LatLng latLng, String title) {
        // The marker options are built even when the map is not ready; they are used only when it
        // is.
        Log.i(logTag, "markerForGeofence(" + latLng + ")");
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.flag);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.icon(icon);
        markerOptions.title(title);
        if (map != null) {
            // The previous marker is removed first, so at most one geofence marker is on the map.
            if (geofenceMarker != null) {
                geofenceMarker.remove();
            }
            this.geofenceMarker = map.addMarker(markerOptions);

            // Only a ready map moves its camera: onConnected may restore a saved alarm before it.
            this.map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
            // The second animation ends at the same target and zoom 14, with tilt and bearing
            // reset to 0.
            CameraPosition camera = new CameraPosition(latLng, 14, 0, 0);
            CameraUpdate position = CameraUpdateFactory.newCameraPosition(camera);
            map.animateCamera(position);
        }

    }

    public final void startLocationUpdates() {
        try {
            Log.i(logTag, "Starting location updates");
            // The flag is set before the request, so the catch below can clear it when the request
            // throws and it still reflects whether updates are live.
            LocationUpdatesPrefs.setRequestingLocationUpdates(this, true);
            Intent intent = new Intent(this, LocationUpdatesIntentService.class);
            intent.setAction("com.example.locationalarm.action.PROCESS_UPDATES");
            // Must match the intent rebuilt in onClick's remove branch, or removeLocationUpdates
            // would not find this request.
            PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The PendingIntent form delivers fixes to the service even when this activity is not
            // running.
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, pendingIntent);

        } catch (SecurityException e) {
            LocationUpdatesPrefs.setRequestingLocationUpdates(this, false);
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        double currentLatitude = location.getLatitude();
        double currentLongitude = location.getLongitude();
        // Latest foreground fix, used by the current-location and remove buttons to recentre the
        // camera.
        currentLatLng = new LatLng(currentLatitude, currentLongitude);

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // The error code is logged as well as shown, since the snackbar text leaves it out.
        Log.w(logTag, "Exception while connecting to Google Play services: " + result.getErrorCode());
        // Display the connection status
        View view = findViewById(R.id.activity_alarm);
        if (view != null) {
            Snackbar.make(view,
                    "Exception while connecting to Google Play services",
                    Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Logs the map-centre fields when this key changes in the default preferences.
        if (key.equals("location-update-result")) {

            Log.d("LRLATLNG", (latitude + "," + longitude));

        } else if (key.equals(LocationUpdatesPrefs.KEY_REQUESTING_LOCATION_UPDATES)) {

            PreferenceManager.getDefaultSharedPreferences(this).getBoolean(LocationUpdatesPrefs.KEY_REQUESTING_LOCATION_UPDATES, false);

        }
    }

    @Override
    public void onConnected(Bundle bundle) {    // CALLBACK
        Log.i(logTag, "GoogleApiClient connected");
        SharedPreferences preferences= context.getSharedPreferences("LOCATIONALARM", Context.MODE_PRIVATE);
        // Absent keys default to "", the same value a removed or null-written key gives, so all
        // three cases fail the check below.
        String savedLatitude = preferences.getString("latitude_source","");
        String savedLongitude = preferences.getString("logtitude_source","");
        String savedName = preferences.getString("event_address","");
        Log.d("CHECKLOCALDATA",savedLatitude);
        // All three values are needed; if any one is missing, no alarm is restored.
        if(!TextUtils.isEmpty(savedLatitude) && !TextUtils.isEmpty(savedLongitude) && !TextUtils.isEmpty(savedName)) {
            // The strings came from String.valueOf(double), so Double.valueOf parses them back to
            // the same values.
            double latitude = Double.valueOf(savedLatitude);
            double longitude = Double.valueOf(savedLongitude);
            // Restores in the same marker-then-geofence order as the add path; here location
            // updates start last.
            addGeofenceMarker(new LatLng(latitude,longitude),savedName);
            startGeofence();
            startLocationUpdates();
        }

        // A separate foreground request, every 120,000 ms (two minutes), delivered to
        // onLocationChanged rather than to the service.
        LocationRequest highAccuracyRequest = new LocationRequest();
        highAccuracyRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        highAccuracyRequest.setInterval(120000);
        // requestLocationUpdates needs a granted permission, so without one the activity gets no
        // foreground fixes.
        if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, highAccuracyRequest, this);

    }

    @Override
    public void onConnectionSuspended(int cause) {    // CALLBACK
        // The cause code is logged only; the snackbar shows a fixed message.
        Log.w(logTag, "Connection suspended: Error code: " + cause);
        // Display the connection status
        View view = findViewById(R.id.activity_alarm);
        if (view != null) {
            Snackbar.make(view,
                    "Connection suspended", Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResult(Result result) {
        // onResult is the result callback registered in addGeofence, and the cast assumes the
        // result is always a Status. The circle is drawn only when status.isSuccess() holds.
        Status status = (Status) result;
        // Logged before the check, so failed registrations also show up in the log.
        Log.i(logTag, "onResult: " + status);
        if (status.isSuccess()) {
            Log.d(logTag, "drawGeofence()");
            // The previous circle is removed, so only one geofence circle is drawn at a time.
            if (geofenceCircle != null) {
                geofenceCircle.remove();
            }
            CircleOptions circleOptions = new CircleOptions();
            // startGeofence submits only when geofenceMarker exists, so the circle is centred on
            // the position that was registered.
            LatLng latLng = geofenceMarker.getPosition();
            circleOptions.center(latLng);
            // Alpha 50 and 100 out of 255 keep the outline and fill translucent, so the map shows
            // through.
            circleOptions.strokeColor(Color.argb(50, 70, 70, 70));
            circleOptions.fillColor(Color.argb(100, 150, 150, 150));
            // This uses the same radius as startGeofence, so the drawn circle matches the
            // registered geofence.
            circleOptions.radius(defaultRadius);

            // Kept in a field so the next successful result can remove it.
            geofenceCircle = map.addCircle(circleOptions);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens MapFeaturesActivity and finishes this one, rather than returning to
        // whatever screen came before.
        Intent intent = new Intent(getApplicationContext(), MapFeaturesActivity.class);
        startActivity(intent);
        finish();
    }

    public final void refreshState() {

    }
}
