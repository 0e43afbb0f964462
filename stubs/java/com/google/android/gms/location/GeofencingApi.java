// Stand-in for the Play services GeofencingApi: watches each geofence through LocationManager fixes and sends
// the app's PendingIntent on entering/leaving, as a LocationManager proximity alert does (KEY_PROXIMITY_ENTERING).
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeofencingApi {
    static final String EXTRA_GEOFENCE_IDS = "com.google.android.gms.location.stand_in.GEOFENCE_IDS";
    static final String EXTRA_TRIGGERING_LOCATION = "com.google.android.gms.location.stand_in.TRIGGERING_LOCATION";

    /** The watched geofences by request id; a new geofence with the same id replaces the old one. */
    final Map<String, Watch> watches = new LinkedHashMap<>();

    public PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request, PendingIntent pendingIntent) {
        LocationManager manager = FusedLocationProviderApi.locationManager(client);
        for (Geofence geofence : request.getGeofences()) {
            Watch old = watches.remove(geofence.requestId);
            if (old != null) old.stop();
            Watch watch = new Watch(client.getContext().getApplicationContext(), manager, geofence,
                    request.getInitialTrigger(), pendingIntent);
            watches.put(geofence.requestId, watch);
            for (String provider : FusedLocationProviderApi.providers(manager)) {
                // Each geofence asks every provider for every fix, with no minimum time or
                // distance, whereas the real API monitors geofences itself.
                manager.requestLocationUpdates(provider, 0, 0, watch, Looper.getMainLooper());
            }
        }
        // Always success here; the real API can fail, as when location is off or too many
        // geofences are registered.
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }

    public PendingResult<Status> removeGeofences(GoogleApiClient client, PendingIntent pendingIntent) {
        for (Watch watch : new ArrayList<>(watches.values())) {
            if (watch.pendingIntent.equals(pendingIntent)) {
                watches.remove(watch.geofence.requestId);
                watch.stop();
            }
        }
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }

    final class Watch implements android.location.LocationListener {
        final Context context;
        final LocationManager manager;
        final Geofence geofence;
        final int initialTrigger;
        final PendingIntent pendingIntent;
        final long expiresAt;
        Boolean inside;

        Watch(Context context, LocationManager manager, Geofence geofence, int initialTrigger, PendingIntent pendingIntent) {
            this.context = context;
            this.manager = manager;
            this.geofence = geofence;
            this.initialTrigger = initialTrigger;
            this.pendingIntent = pendingIntent;
            this.expiresAt = geofence.expirationDuration < 0 ? Long.MAX_VALUE
                    : SystemClock.elapsedRealtime() + geofence.expirationDuration;
        }

        void stop() {
            manager.removeUpdates(this);
        }

        @Override
        public void onLocationChanged(Location location) {
            // Expiry is noticed only when a fix arrives; the real API stops tracking once the
            // duration ends.
            if (SystemClock.elapsedRealtime() > expiresAt) {
                watches.remove(geofence.requestId, this);
                stop();
                return;
            }
            float[] distance = new float[1];
            Location.distanceBetween(geofence.latitude, geofence.longitude, location.getLatitude(), location.getLongitude(), distance);
            boolean now = distance[0] <= geofence.radius;
            int transition = 0;
            if (inside == null) {
                if (now && (initialTrigger & GeofencingRequest.INITIAL_TRIGGER_ENTER) != 0) transition = Geofence.GEOFENCE_TRANSITION_ENTER;
                if (!now && (initialTrigger & GeofencingRequest.INITIAL_TRIGGER_EXIT) != 0) transition = Geofence.GEOFENCE_TRANSITION_EXIT;
            } else if (now != inside) {
                // Only enter and exit are ever sent; unlike the real API, this stub never reports
                // dwell.
                transition = now ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT;
            }
            inside = now;
            if ((transition & geofence.transitionTypes) == 0) return;
            Intent fillIn = new Intent()
                    .putExtra(LocationManager.KEY_PROXIMITY_ENTERING, transition == Geofence.GEOFENCE_TRANSITION_ENTER)
                    .putExtra(EXTRA_GEOFENCE_IDS, new String[]{geofence.requestId})
                    .putExtra(EXTRA_TRIGGERING_LOCATION, location);
            try {
                pendingIntent.send(context, 0, fillIn);
            } catch (PendingIntent.CanceledException e) {
                watches.remove(geofence.requestId, this);
                stop();
            }
        }
    }
}
