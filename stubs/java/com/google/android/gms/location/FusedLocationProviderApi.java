// Stand-in for the fused location provider: hands on to android.location.LocationManager (GPS, and network when enabled).
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class FusedLocationProviderApi {
    /** Each app listener's forwarder, held weakly: LocationManager holds the forwarder while it is registered. */
    private final Map<LocationListener, WeakReference<android.location.LocationListener>> listeners = new WeakHashMap<>();

    static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** GPS always; the network provider as well when it is enabled. */
    static List<String> providers(LocationManager manager) {
        List<String> providers = new ArrayList<>();
        providers.add(LocationManager.GPS_PROVIDER);
        if (manager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)
                && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        return providers;
    }

    /** The last known GPS location, else the network one, else null. */
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = locationManager(client);
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    /** A listener asked for again replaces its earlier request. */
    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        LocationManager manager = locationManager(client);
        WeakReference<android.location.LocationListener> previous = listeners.remove(listener);
        if (previous != null && previous.get() != null) manager.removeUpdates(previous.get());
        android.location.LocationListener forward = listener::onLocationChanged;
        listeners.put(listener, new WeakReference<>(forward));
        for (String provider : providers(manager)) {
            // Only the fastest interval and smallest displacement reach LocationManager; priority,
            // interval and max wait time are ignored here, while the fused provider weighs them.
            manager.requestLocationUpdates(provider, request.getFastestInterval(), request.getSmallestDisplacement(),
                    forward, Looper.getMainLooper());
        }
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }

    /** LocationManager delivers each fix to the intent under KEY_LOCATION_CHANGED (LocationResult.extractResult). */
    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, PendingIntent callbackIntent) {
        LocationManager manager = locationManager(client);
        for (String provider : providers(manager)) {
            manager.requestLocationUpdates(provider, request.getFastestInterval(), request.getSmallestDisplacement(),
                    callbackIntent);
        }
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        WeakReference<android.location.LocationListener> forward = listeners.remove(listener);
        if (forward != null && forward.get() != null) locationManager(client).removeUpdates(forward.get());
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, PendingIntent callbackIntent) {
        locationManager(client).removeUpdates(callbackIntent);
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }
}
