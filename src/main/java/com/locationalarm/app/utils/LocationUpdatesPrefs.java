package com.locationalarm.app.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Whether the alarm has asked for location updates, kept in the default preferences.
 */
public class LocationUpdatesPrefs {
    public static final String KEY_REQUESTING_LOCATION_UPDATES = "location-updates-requested";

    public static void setRequestingLocationUpdates(Context context, boolean requestingLocationUpdates) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(KEY_REQUESTING_LOCATION_UPDATES, requestingLocationUpdates).apply();
    }
}
