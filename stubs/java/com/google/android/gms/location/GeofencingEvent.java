// Stand-in for the Play services GeofencingEvent: read from the proximity intent GeofencingApi sends
// (KEY_PROXIMITY_ENTERING gives enter or exit).
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class GeofencingEvent {
    private final int transition;
    private final List<Geofence> geofences;
    private final Location location;

    private GeofencingEvent(int transition, List<Geofence> geofences, Location location) {
        this.transition = transition;
        this.geofences = geofences;
        this.location = location;
    }

    /** Without the stand-in's id list (a bare proximity intent), every watched geofence is the trigger. */
    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null) return null;
        int transition = !intent.hasExtra(LocationManager.KEY_PROXIMITY_ENTERING) ? -1
                : intent.getBooleanExtra(LocationManager.KEY_PROXIMITY_ENTERING, false)
                ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT;
        Map<String, GeofencingApi.Watch> watches = LocationServices.GeofencingApi.watches;
        String[] ids = intent.getStringArrayExtra(GeofencingApi.EXTRA_GEOFENCE_IDS);
        List<Geofence> geofences = new ArrayList<>();
        for (String id : ids != null ? Arrays.asList(ids) : new ArrayList<>(watches.keySet())) {
            GeofencingApi.Watch watch = watches.get(id);
            geofences.add(watch != null ? watch.geofence : new Geofence(id));
        }
        Location location = intent.getParcelableExtra(GeofencingApi.EXTRA_TRIGGERING_LOCATION);
        return new GeofencingEvent(transition, geofences, location);
    }

    public boolean hasError() {
        return getErrorCode() != -1;
    }

    /** Never an error here: -1, as for an event without one. */
    public int getErrorCode() {
        return -1;
    }

    public int getGeofenceTransition() {
        return transition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return geofences;
    }

    public Location getTriggeringLocation() {
        return location;
    }
}
