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
import android.os.RemoteException;
import android.os.SystemClock;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.k.i;

import c.c.b.b.e.n.j;
import c.c.b.b.e.n.k;
import c.c.b.b.i.a.g0;
import c.c.b.b.i.h.e0;
import c.c.b.b.i.h.p0;
import c.c.b.b.j.g_2;
import c.c.b.b.k.d_2;
import c.c.b.b.k.j.e_2;
import c.c.b.b.k.j.n;
import c.c.b.c.f0.o;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import app.alarm.location.CancelListener;
import app.alarm.location.DismissListener;
import app.alarm.location.DistancePickListener;
import app.alarm.location.LocationAdapter;
import app.alarm.location.LocationDbHelper;
import app.alarm.location.ResetAlertListener;

import java.util.ArrayList;

import maps.GPS.offlinemaps.FreeGPS.MainScreens.MapFeaturesActivity;
import maps.gps.offlinemaps.navigation.R;

public class LocationAlarm extends i implements GoogleApiClient.b_2, GoogleApiClient.c_2, View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener, d_2, k, NumberPicker.OnValueChangeListener, g_2 {

    public static final String logTag = LocationAlarm.class.getSimpleName();
    /**
     * This is static, so one value is shared by every instance. It is read both when the geofence
     * is created and when its circle is drawn.
     */
    public static float defaultRadius = 500.0f;
    public c.c.b.b.k.b_2 map;
    public LocationRequest locationRequest;
    public GoogleApiClient googleApiClient;
    public String geofenceName;
    public final Context context = this;
    public double latitude, longitude;
    public String latitudeSource, longitudeSource;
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
    public c.c.b.b.k.j.g_2 geofenceMarker;

    /**
     * geofence circle
     */
    public c.c.b.b.k.j.d_2 geofenceCircle;
    /**
     * There are eight entries, matching picker indices 0 to 7 in showRadiusPicker; changing the
     * array length means changing setMaxValue too.
     */
    public final String[] radiusValues = {"500", "750", "1000", "1500", "2000", "2500", "3000", "5000"};


    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        this.setContentView(R.layout.activity_location);
        setupGoogleApi();
        MapFragment mapFragment = ((MapFragment) getFragmentManager().findFragmentById(R.id.alarm_map));
        mapFragment.a(this);
        dbHelper = new LocationDbHelper(LocationAlarm.this.context);

        // With the default of 1 the intro dialog shows; it stops only once a value other than 1 is
        // stored under alert_show.
        alertShow = this.context.getSharedPreferences("LOCATIONALARM", Context.MODE_PRIVATE).getInt("alert_show", 1);

        if (alertShow == 1) {

            b.b.k.h_2.a_2 builder = new b.b.k.h_2.a_2(this.context);

            String title = this.getResources().getString(R.string.main_gps_alarm);
            builder.a.f = title;

            String message = this.getResources().getString(R.string.gps_alarm_alert_note);
            builder.a.h = message;

            builder.c(this.getResources().getString(R.string.gps_alarm_alert_ok), new DismissListener(LocationAlarm.this));
            builder.b(this.getResources().getString(R.string.gps_alarm_alert_dontshowagain), new ResetAlertListener(LocationAlarm.this));
            final b.b.k.h_2 dialog = builder.a();
            dialog.show();
        }
        ImageView addAlarmButton = (ImageView) this.findViewById(R.id.ivAddAlarm);
        ImageView savedLocationButton = (ImageView) this.findViewById(R.id.ivSavedLocation);
        ImageView removeGeofenceButton = (ImageView) this.findViewById(R.id.iv_gps_alarm_remove_geofence);
        ImageView zoomInButton = (ImageView) this.findViewById(R.id.iv_gps_alarm_zoomin);
        ImageView zoomOutButton = (ImageView) this.findViewById(R.id.iv_gps_alarm_zoomout);
        currentLocationButton = (ImageView) findViewById(R.id.iv_gps_alarm_current_location);
        recyclerLayout = findViewById(R.id.rlRecyclerView);
        ImageView closeButton = findViewById(R.id.ivClose);
        actionBarLayout = findViewById(R.id.rlActionBar);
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
        final Dialog dialog = new Dialog(alarm);
        dialog.setTitle("NumberPicker");
        dialog.setContentView(R.layout.radius_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView buttonSetOne = (ImageView) dialog.findViewById(R.id.button_set);
        ImageView buttonCancelOne = (ImageView) dialog.findViewById(R.id.button_cancel);
        NumberPicker np = (NumberPicker) dialog.findViewById(R.id.numberPicker1);
        np.setMinValue(0);
        // setDisplayedValues needs at least max - min + 1 = 8 strings, or NumberPicker throws.
        np.setMaxValue(7);
        np.setDisplayedValues(alarm.radiusValues);
        np.setWrapSelectorWheel(true);
        np.setOnValueChangedListener(alarm);
        buttonSetOne.setOnClickListener(new DistancePickListener(alarm, np, dialog));

        buttonCancelOne.setOnClickListener(new CancelListener(alarm, dialog));
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        Dialog mainDialog;
        switch (view.getId()) {
            case R.id.ivAddAlarm:
                final Dialog dialog = new Dialog(context);
                mainDialog = dialog;
                dialog.setContentView(R.layout.custom_geo_dialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialog.show();
                final TextView geoLatTextView = (TextView) dialog.findViewById(R.id.tv_geoLat);
                final TextView geoLongTextView = (TextView) dialog.findViewById(R.id.tv_geoLng);
                final ImageView addGeoButton = (ImageView) dialog.findViewById(R.id.btn_add_geo);
                final ImageView cancelGeoButton = (ImageView) dialog.findViewById(R.id.btn_cancel_geo);
                final ImageView radiusGeoButton = (ImageView) dialog.findViewById(R.id.btn_radius_geo);
                radiusView = (TextView) dialog.findViewById(R.id.tv_radius);
                geoNameInput = (EditText) dialog.findViewById(R.id.et_geoName);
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

                if (latitudeSource != null && longitudeSource != null) {
                    geoLatTextView.setText(latitudeSource);
                    geoLongTextView.setText(longitudeSource);
                }

                addGeoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        geofenceName = geoNameInput.getText().toString();
                        // isEmpty only checks the length, so a name made only of spaces is
                        // accepted.
                        if (geofenceName.isEmpty()) {
                            geoNameInput.setError("Please Enter Name");
                            geoNameInput.requestFocus();
                        } else {
                            // Order matters here: startGeofence2 reads the position of
                            // geofenceMarker, so the marker has to exist first. Otherwise it only
                            // logs "Geofence marker is null" and registers nothing. onConnected
                            // keeps the same order.
                            startLocationUpdates();
                            addGeofenceMarker(new LatLng(latitude, longitude), geofenceName);
                            startGeofence2();
                            SharedPreferences.Editor editor = context.getSharedPreferences("LOCATIONALARM", Context.MODE_PRIVATE).edit();
                            editor.putString("event_address", geofenceName);
                            // putString with a null value removes the key, so a save made before
                            // the camera listener has run leaves nothing for onConnected to
                            // restore.
                            editor.putString("latitude_source", latitudeSource);
                            // This key is spelled "logtitude_source" and onConnected reads it back
                            // under the same spelling, so both places must change together or the
                            // saved geofence will not be restored.
                            editor.putString("logtitude_source", longitudeSource);
                            editor.apply();
                            // latitudeSource and longitudeSource stay null until the camera
                            // listener in f has run at least once. Until then, the row insert and
                            // the dialog dismissal are skipped, while the marker and geofence
                            // above still use latitude and longitude, which are 0.0 before that
                            // listener runs.
                            if (latitudeSource != null && longitudeSource != null) {
                                dbHelper.open();
                                ContentValues values = new ContentValues();
                                values.put("lat", latitudeSource);
                                values.put("lon", longitudeSource);
                                values.put("name", geofenceName);
                                dbHelper.database.insert("locations", null, values);
                                mainDialog.dismiss();
                            }
                        }
                    }
                });

                break;

            case R.id.ivClose:
                recyclerLayout.setVisibility(View.GONE);
                actionBarLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.ivSavedLocation:
                recyclerLayout.setVisibility(View.VISIBLE);
                actionBarLayout.setVisibility(View.GONE);
                TextView tvNoGeo = (TextView) findViewById(R.id.tv_no_geo_found);
                RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvLocationAlarm);
                // A failed open is only printed, and the query below still runs against
                // dbHelper.database.
                try {
                    dbHelper.open();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Cursor cursor = dbHelper.database.rawQuery("select * from locations", null);
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    // Column 2 is read by position, so this depends on the column order of the
                    // locations table. Visibility is set on each pass, so the last row decides
                    // what stays shown.
                    if (!cursor.getString(2).isEmpty()) {
                        recyclerView.setVisibility(View.VISIBLE);
                        tvNoGeo.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        tvNoGeo.setVisibility(View.VISIBLE);
                    }
                    cursor.moveToNext();
                }
                RecyclerView.e_2<LocationAdapter.LocationViewHolder> adapter = new LocationAdapter(this);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
            case R.id.iv_gps_alarm_remove_geofence:
                if (geofenceMarker != null) {
                    geofenceMarker.a();
                }
                map.d();
                // Clearing LOCATIONALARM also drops alert_show, so the intro dialog shows again on
                // the next onCreate because its default is 1. It also drops the saved name and
                // coordinates, so onConnected no longer restores a geofence. Rows in the locations
                // table are left alone.
                this.getSharedPreferences("LOCATIONALARM", Context.MODE_PRIVATE).edit().clear().commit();
                // Without a known current location, removing the geofence leaves the camera where
                // it is.
                if (this.currentLatLng != null) {
                    c.c.b.b.k.a_2 zoom = g0.X(this.currentLatLng, 18);
                    this.map.b(zoom);
                }
                break;
            case R.id.iv_gps_alarm_zoomin:
                this.map.b(g0.k0());
                break;
            case R.id.iv_gps_alarm_zoomout:
                this.map.b(g0.l0());
                break;
            case R.id.iv_gps_alarm_current_location:
                // currentLatLng stays null until onLocationChanged has run, so until then the
                // button only shows "Please Wait".
                if (currentLatLng != null) {
                    LatLng latLng = currentLatLng;
                    c.c.b.b.k.a_2 update = g0.X(latLng, 16);
                    this.map.b(update);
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
        // Returning early here keeps the client unique: this runs from onCreate and again after a
        // permission grant, and the second call builds nothing.
        if (googleApiClient != null) return;
        GoogleApiClient.a_2 builder = new GoogleApiClient.a_2(this);
        builder.b(this);
        c.c.b.b.e.n.m.i connectionCallbacks = new c.c.b.b.e.n.m.i(this);
        c.b.a.e.i0.e_2.v0(true, "clientId must be non-negative");

        builder.i = 0;
        builder.j = this;
        builder.h = connectionCallbacks;

        builder.a(c.c.b.b.j.h_2.c_4);
        googleApiClient = builder.d();

        locationRequest = new LocationRequest();
        locationRequest.N(2000L);
        locationRequest.w(1000L);
        // 100 is the value of LocationRequest.PRIORITY_HIGH_ACCURACY, the constant passed in
        // onConnected.
        locationRequest.p0(100);
        LocationRequest request = locationRequest;
        LocationRequest.q0(6000L);
        request.i = 6000L;
    }

    @Override
    public void f(c.c.b.b.k.b_2 googleMap) {
        map = googleMap;

        googleMap.f().a(false);
        // Without either location permission, f returns before the camera listener is installed,
        // so latitudeSource stays null for the whole session and alarms are never written to the
        // database.
        if (b.i.f.a_2.a(LocationAlarm.this, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                b.i.f.a_2.a(LocationAlarm.this, ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        map.i(true);
        try {
            map.a.k0(true);
        } catch (RemoteException e2) {
            throw new n(e2);
        }
        // normal map type
        map.h(1);

        map.j(new c.c.b.b.k.b_2.b_3() {
            @Override
            public void a() {
                // The map target is kept twice: the doubles feed the marker, and the string forms
                // are what get persisted in preferences and the locations table.
                LatLng latLng = map.e().b;
                latitude = latLng.b;
                longitude = latLng.c_4;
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

        // An empty result array means the permission dialog was dismissed without an answer, so
        // nothing else happens.
        if (grantResults.length <= 0) {
            Log.i(logTag, "User interaction was cancelled.");
        } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // permission granted, set up the API client
            setupGoogleApi();
        } else {

            // Offer an action that opens the App settings screen.
            Snackbar snackbar = Snackbar.h(
                    findViewById(R.id.activity_alarm), R.string.permission_denied_explanation,
                    Snackbar.LENGTH_INDEFINITE);
            final Context context = this;
            View.OnClickListener settingsListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package",
                            "maps.GPS.offlinemaps.FreeGPS", null);
                    intent.setData(uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

            };
            CharSequence text = snackbar.b_4.getText(R.string.settings);
            TextView actionView = ((SnackbarContentLayout) snackbar.c_4.getChildAt(0)).getActionView();
            if (!TextUtils.isEmpty(text)) {
                snackbar.r = true;
                actionView.setVisibility(View.VISIBLE);
                actionView.setText(text);
                actionView.setOnClickListener(new o(snackbar, settingsListener));
            } else {
                actionView.setVisibility(View.GONE);
                actionView.setOnClickListener(null);
                snackbar.r = false;
            }
            snackbar.j();
        }
    }

    /**
     * Registers a geofence around the geofence marker's position.
     */
    public void startGeofence2() {
        Log.i(logTag, "startGeofence()");
        // addGeofenceMarker sets geofenceMarker only when map is non-null, so calling this before
        // f has run registers no geofence.
        if (geofenceMarker != null) {
            LatLng l;
            try {
                l = geofenceMarker.a.I6();
            } catch (RemoteException e) {
                throw new n(e);
            }
            float radius = Float.parseFloat(defaultRadius + "");

            e0 geofence = createGeofence(l, radius);
            c.c.b.b.j.e_2 geofenceRequest = createGeofenceRequest(geofence);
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
        Intent dataIntent = new Intent(this, GeofenceTrasitionService.class);
        // Request code 0 is also used in startLocationUpdates, but the service classes differ, so
        // the two PendingIntents stay distinct. FLAG_UPDATE_CURRENT reuses an existing one and
        // replaces its extras.
        return PendingIntent.getService(this, 0, dataIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Adds the geofence request if the fine location permission is granted.
     */
    private void addGeofence(c.c.b.b.j.e_2 request) {
        Log.d(logTag, "addGeofence");
        // Only fine location is checked here. With coarse permission alone nothing is submitted,
        // so d is never called and no circle is drawn.
        if (b.i.f.a_2.a(LocationAlarm.this, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleApiClient.e(new c.c.b.b.i.h.h_2(googleApiClient, request, createGeofencePendingIntent())).a(this);
        }
    }

    /**
     * Creates a geofence of the given radius around the position, expiring in one hour.
     */
    private e0 createGeofence(LatLng latLng, float radius) {
        Log.d(logTag, "createGeofence");
        // 60 * 60 * 1000 = 3,600,000 ms, which is one hour and fits in an int before widening to
        // long.
        long GEO_DURATION = 60 * 60 * 1000;
        double lat = latLng.b;
        double lng = latLng.c_4;
        // The expiry is measured on the boot-relative elapsedRealtime clock, not wall-clock time.
        long expiration = SystemClock.elapsedRealtime() + GEO_DURATION;
        if (expiration == Long.MIN_VALUE) {
            throw new IllegalArgumentException("Expiration not set.");
        }
        return new e0("My Geofence", 3, (short) 1, lat, lng, radius, expiration, 0, -1);
    }

    /**
     * Builds and returns a GeofencingRequest. Specifies the list of geofences to be monitored.
     * Also specifies how the geofence notifications are initially triggered.
     */
    private c.c.b.b.j.e_2 createGeofenceRequest(e0 geofence) {
        Log.d(logTag, "createGeofenceRequest");
        ArrayList<e0> geofences = new ArrayList<>();
        c.b.a.e.i0.e_2.E0(geofence, "geofence can't be null.");
        c.b.a.e.i0.e_2.v0(true, "Geofence must be created using Geofence.Builder.");
        geofences.add(geofence);
        c.b.a.e.i0.e_2.v0(!geofences.isEmpty(), "No geofence has been added to this request.");
        return new c.c.b.b.j.e_2(geofences, 1, "");
    }

    @Override
    public void onStart() {
        super.onStart();
        // This listener watches the default preferences, which are a different file from
        // "LOCATIONALARM", so edits made in this class never reach onSharedPreferenceChanged.
        // Registering in onStart and unregistering in onStop limits callbacks to the visible
        // period.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(this).getBoolean("location-updates-requested", false);
        refreshState();
    }

    @Override
    public void onStop() {
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);

        super.onStop();
    }

    public void addGeofenceMarker(LatLng latLng, String event_address) {
        Log.i(logTag, "markerForGeofence(" + latLng + ")");
        c.c.b.b.k.j.a_2 icon = g0.F(R.drawable.flag);
        c.c.b.b.k.j.h_2 markerOptions = new c.c.b.b.k.j.h_2();
        markerOptions.w(latLng);
        markerOptions.e = icon;
        markerOptions.c_4 = event_address;
        c.c.b.b.k.b_2 googleMap = this.map;
        if (googleMap != null) {
            c.c.b.b.k.j.g_2 marker = this.geofenceMarker;
            // Only the newest marker is tracked in geofenceMarker; the previous one is handled
            // before being replaced.
            if (marker != null) {
                marker.a();
            }
            this.geofenceMarker = googleMap.a(markerOptions);
        }

        this.map.b(g0.X(latLng, 14));
        CameraPosition camera = new CameraPosition(latLng, 14, 0, 0);
        c.c.b.b.k.a_2 position = g0.W(camera);
        map.b(position);

    }

    public final void startLocationUpdates() {
        try {
            Log.i(logTag, "Starting location updates");
            c.d.d.h.d_2.X(this, true);
            Intent intent = new Intent(this, LocationUpdatesIntentService.class);
            intent.setAction("com.gamenexa.locationalarm.action.PROCESS_UPDATES");
            PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            googleApiClient.e(new p0(googleApiClient, locationRequest, pendingIntent));

        } catch (SecurityException e) {
            c.d.d.h.d_2.X(this, false);
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        double currentLatitude = location.getLatitude();
        double currentLongitude = location.getLongitude();
        LatLng latLng = new LatLng(currentLatitude, currentLongitude);
        currentLatLng = latLng;

    }

    @Override
    public void onConnectionFailed(c.c.b.b.e.b_2 result) {
        Log.w(logTag, "Exception while connecting to Google Play services: " + result.e);
        // Display the connection status
        View view = findViewById(R.id.activity_alarm);
        if (view != null) {
            Snackbar.i(view,
                    "Exception while connecting to Google Play services",
                    Snackbar.LENGTH_LONG).j();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        if (s.equals("location-update-result")) {

            Log.d("LRLATLNG", (latitude + "," + longitude));

        } else if (s.equals("location-updates-requested")) {

            PreferenceManager.getDefaultSharedPreferences(this).getBoolean("location-updates-requested", false);

        }
    }

    @Override
    public void onConnected(Bundle bundle) {    // CALLBACK
        Log.i(logTag, "GoogleApiClient connected");
        SharedPreferences preferences= context.getSharedPreferences("LOCATIONALARM", Context.MODE_PRIVATE);
        String latitude_source = preferences.getString("latitude_source","");
        String longitude_source = preferences.getString("logtitude_source","");
        String geofence_name = preferences.getString("event_address","");
        Log.d("CHECKLOCALDATA",latitude_source);
        // All three values must be non-empty before a restore happens; a partial save is ignored.
        if(!TextUtils.isEmpty(latitude_source) && !TextUtils.isEmpty(longitude_source) && !TextUtils.isEmpty(geofence_name)) {
            // The strings come from String.valueOf(double), so they parse back to the same
            // doubles. Any other stored text would throw NumberFormatException here.
            double latitude = Double.valueOf(latitude_source);
            double longitude = Double.valueOf(longitude_source);
            addGeofenceMarker(new LatLng(latitude,longitude),geofence_name);
            startGeofence2();
            startLocationUpdates();
        }

        LocationRequest mLocationRequestHighAccuracy = new LocationRequest();
        mLocationRequestHighAccuracy.p0(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // 120000 ms is two minutes. This request is sent only when at least one location
        // permission is held.
        mLocationRequestHighAccuracy.N(120000);
        if (b.i.f.a_2.a(this, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                b.i.f.a_2.a(this, ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        c.c.b.b.j.h_2.d.b(googleApiClient, mLocationRequestHighAccuracy, this);

    }

    @Override
    public void onConnectionSuspended(int cause) {    // CALLBACK
        Log.w(logTag, "Connection suspended: Error code: " + cause);
        // Display the connection status
        View view = findViewById(R.id.activity_alarm);
        if (view != null) {
            Snackbar.i(view,
                    "Connection suspended", Snackbar.LENGTH_LONG).j();
        }
    }

    @Override
    public void d(j result) {
        // d is the result callback registered in addGeofence, and the cast assumes the result is
        // always a Status. The circle is drawn only when status.w() holds.
        Status status = (Status) result;
        Log.i(logTag, "onResult: " + status);
        if (status.w()) {
            Log.d(logTag, "drawGeofence()");
            c.c.b.b.k.j.d_2 circle = geofenceCircle;
            // Any earlier circle is removed first, so at most one circle is drawn, tracked by
            // geofenceCircle.
            if (circle != null) {
                try {
                    circle.a.remove();
                } catch (RemoteException e) {
                    throw new n(e);
                }
            }
            e_2 circleOptions = new e_2();
            LatLng latLng;
            try {
                latLng = geofenceMarker.a.I6();
            } catch (RemoteException e) {
                throw new n(e);
            }
            circleOptions.b = latLng;
            // Alpha 50 and 100 out of 255 keep both colours translucent over the map.
            circleOptions.e = Color.argb(50, 70, 70, 70);
            circleOptions.f = Color.argb(100, 150, 150, 150);
            // This uses the same radius as startGeofence2, so the drawn circle matches the
            // registered geofence. The string round trip keeps the value: 500.0f becomes "500.0"
            // and then 500.0f again.
            float radius = Float.parseFloat(defaultRadius + "");
            circleOptions.c_4 = radius;

            try {
                geofenceCircle = new c.c.b.b.k.j.d_2(map.a.a2(circleOptions));
            } catch (RemoteException e) {
                throw new n(e);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens MapFeaturesActivity and finishes this one, instead of returning to
        // whatever screen came before.
        Intent intent = new Intent(getApplicationContext(), MapFeaturesActivity.class);
        startActivity(intent);
        finish();
    }

    public final void refreshState() {

    }
}
