// Stand-in for the fused-location LocationResult: read from a LocationManager update intent.
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import java.util.Collections;
import java.util.List;

public final class LocationResult {
    private final List<Location> locations;

    private LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    /** The location LocationManager put under KEY_LOCATION_CHANGED, or null when there is none. */
    public static LocationResult extractResult(Intent intent) {
        Location location = intent == null ? null : intent.getParcelableExtra(LocationManager.KEY_LOCATION_CHANGED);
        return location == null ? null : new LocationResult(Collections.singletonList(location));
    }

    public List<Location> getLocations() {
        return locations;
    }
}
