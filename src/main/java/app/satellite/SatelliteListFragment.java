/*
 * Lists the satellites reported by the platform GPS status and separately tracks the device
 * location with Google Play services' fused location API. `onCreate` stores the activity.
 * `onCreateView` builds the list, the API client and the GPS status listener, which
 * `onDestroyView` removes. `onStart` and `onStop` connect and disconnect the client. Once
 * connected, the fragment reads the last known location and starts updates, first asking for fine
 * location permission if it is missing and trying again once it is granted. Each GPS status event
 * rebuilds the shared satellite list in place and refreshes the adapter.
 */
package app.satellite;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import maps.gps.offlinemaps.navigation.R;

public class SatelliteListFragment extends Fragment implements GpsStatus.Listener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    public SatelliteAdapter adapter;
    /**
     * Set in `onCreate` and used as the context for the adapter, the layout manager, the location
     * service and permission checks.
     */
    public Context activity;
    public GoogleApiClient googleApiClient;
    public LocationManager locationManager;
    /**
     * Holds the last satellite added during the most recent status event.
     */
    public Satellite latestSatellite;
    public TextView searchingText;
    public TextView satelliteCountText;
    /**
     * The same list object the adapter holds; it must be cleared and refilled, never replaced, or
     * the adapter would keep showing the old one.
     */
    public List<Satellite> satelliteList;
    public static final String TAG = SatelliteListFragment.class.getSimpleName();
    /**
     * Filled from the last known location and from each update; here it is only logged.
     */
    public Location lastLocation;

    public LocationRequest locationRequest;

    @SuppressLint({"MissingPermission"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_satellite_list, viewGroup, false);
        this.satelliteCountText = view.findViewById(R.id.tv_total_satellites);
        this.searchingText = view.findViewById(R.id.tvGPSSearching);
        // Created anew with each view and handed to the new adapter, so both always refer to the
        // same instance.
        this.satelliteList = new ArrayList();
        this.adapter = new SatelliteAdapter(this.activity, this.satelliteList);
        Log.d(TAG, "createGoogleApi()");
        // The client is built only once per fragment instance, so a recreated view reuses the
        // existing connection object.
        if (this.googleApiClient == null) {
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(getActivity());
            builder.addConnectionCallbacks(this);
            builder.addOnConnectionFailedListener(this);
            builder.addApi(LocationServices.API);
            this.googleApiClient = builder.build();
        }
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_sattelites);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        recyclerView.setAdapter(this.adapter);
        // Depends on `activity` having been set in `onCreate`, which the fragment lifecycle runs
        // before this method.
        this.locationManager = (LocationManager) this.activity.getSystemService(Context.LOCATION_SERVICE);
        this.locationManager.addGpsStatusListener(this);
        return view;
    }

    @Override
    public void onGpsStatusChanged(int event) {
        // Without the permission, status events leave the list untouched.
        if (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Passing null asks the manager for a fresh status object to fill.
            GpsStatus gpsStatus = this.locationManager.getGpsStatus(null);
            if (gpsStatus != null) {
                Iterable<GpsSatellite> satellites = gpsStatus.getSatellites();
                Iterator<GpsSatellite> it = satellites.iterator();
                int i = 0;
                // Emptied before refilling, so satellites no longer reported disappear from the
                // list.
                this.satelliteList.clear();
                while (it.hasNext()) {
                    // The searching label hides as soon as any satellite is reported.
                    this.searchingText.setVisibility(View.GONE);
                    GpsSatellite satellite = it.next();
                    // The label shows the running count `i + 1`, so after the loop it holds the
                    // total. With no satellites it keeps its previous text.
                    this.satelliteCountText.setText(this.activity.getResources().getString(R.string.satellites_total) + (i + 1));
                    Log.d("SIZE", String.valueOf(i));
                    this.latestSatellite = new Satellite(satellite.getPrn(), satellite.usedInFix(), satellite.getSnr(), satellite.getAzimuth(), satellite.getElevation());
                    this.satelliteList.add(this.latestSatellite);
                    i++;
                }
                // A single full refresh after the rebuild, not one per satellite.
                this.adapter.notifyDataSetChanged();
            }
            Log.d("SATELLITE", "");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
    }

    /**
     * Needs a connected client, so it is reached from `onConnected` or after permission is
     * granted. Without permission it asks for it with request code 1000.
     */
    public final void fetchLastKnownLocation() {
        Log.d(TAG, "getLastKnownLocation()");
        if (hasLocationPermission()) {
            this.lastLocation = LocationServices.FusedLocationApi.getLastLocation(this.googleApiClient);
            if (this.lastLocation != null) {
                Log.i(TAG, "LasKnown location. Long: " + this.lastLocation.getLongitude() + " | Lat: " + this.lastLocation.getLatitude());
            } else {
                Log.w(TAG, "No location retrieved yet");
            }
            startLocationUpdates();
            return;
        }
        Log.d(TAG, "askPermission()");
        // The answer arrives in `onRequestPermissionsResult`, which calls this method again if
        // access is granted.
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1000);
    }

    @TargetApi(19)
    public final boolean hasLocationPermission() {
        Log.d(TAG, "checkPermission()");
        // Throws `NullPointerException` if the fragment is no longer attached to an activity.
        return ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with addGpsStatusListener in onCreateView.
        this.locationManager.removeGpsStatusListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connecting leads to `onConnected`. The matching disconnect is in `onStop`.
        this.googleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.googleApiClient.disconnect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.i(TAG, "onConnected()");
        fetchLastKnownLocation();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.w(TAG, "onConnectionFailed()");
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.w(TAG, "onConnectionSuspended()");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult()");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code used in `fetchLastKnownLocation` is handled.
        if (requestCode == 1000) {
            // An empty result array, as when the request is interrupted, is treated like a denial.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Log.w(TAG, "permissionsDenied()");
            } else {
                fetchLastKnownLocation();
            }
        }
    }

    public final void startLocationUpdates() {
        Log.i(TAG, "startLocationUpdates()");
        // Priority and both intervals are in milliseconds, stored on `locationRequest` before the
        // permission check.
        LocationRequest request = new LocationRequest();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        request.setInterval(5000L);
        request.setFastestInterval(30000L);
        this.locationRequest = request;
        if (hasLocationPermission()) {
            // This fragment is the listener, so each fix lands in `onLocationChanged`.
            LocationServices.FusedLocationApi.requestLocationUpdates(this.googleApiClient, this.locationRequest, this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d(TAG, "onLocationChanged [" + location + "]");
        this.lastLocation = location;
    }
}
