/*
 * Handles location-update intents on a background worker thread. When the action matches, it takes
 * the batch of locations out of the intent and writes each fix into the static latitude and
 * longitude fields on Coordinates, so the last fix in the batch is the one that stays there. It
 * then stores a readable summary under the "location-update-result" key in the default shared
 * preferences. The summary is a localized count with the current date and time, then one "(lat,
 * lng)" line per location. Intents with another action, or with no location result, are ignored.
 */
package maps.GPS.offlinemaps.FreeGPS.GPSAlarm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.location.LocationResult;

import app.alarm.location.Coordinates;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import maps.gps.offlinemaps.navigation.R;

public class LocationUpdatesIntentService extends IntentService {

    /**
     * Serves both as the worker thread's name and as the log tag.
     */
    public static final String logTag = LocationUpdatesIntentService.class.getSimpleName();

    public LocationUpdatesIntentService() {
        // Name the worker thread.
        super(logTag);
    }

    @Override
    public void onHandleIntent(final Intent intent) {

        // A null intent is skipped without doing any work.
        if (intent != null) {
            final String action = intent.getAction();
            if("com.example.locationalarm.action.PROCESS_UPDATES".equals(action)) {
                // Returns null when the intent carries no location result, and the null check
                // below then drops the intent.
                LocationResult result = LocationResult.extractResult(intent);
                if (result != null) {
                    List<Location> locations = result.getLocations();

                    SharedPreferences sharedPreferences =
                            PreferenceManager.getDefaultSharedPreferences(this);
                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    StringBuilder stringBuilder = new StringBuilder();
                    // The count picks the plural form and is also substituted into it. For three
                    // locations the header is the plural text for 3, then ": ", the current date
                    // and time, and a newline.
                    stringBuilder.append(getResources().getQuantityString(R.plurals.num_locations_reported,
                            locations.size(), locations.size()) + ": " +
                            DateFormat.getDateTimeInstance().format(new Date())
                    ).append("\n");

                    StringBuilder locationsText = new StringBuilder();
                    double latitude;
                    double longitude;
                    // Each pass overwrites the shared Coordinates fields, so after the loop they
                    // hold the last location in the list. With an empty list they keep whatever
                    // values they had before.
                    for (Location location : locations) {
                        locationsText.append("(");
                        locationsText.append(location.getLatitude());
                        latitude = location.getLatitude();
                        Coordinates.latitude = latitude;

                        longitude = location.getLongitude();
                        Coordinates.longitude = longitude;

                        locationsText.append(", ");
                        locationsText.append(location.getLongitude());
                        locationsText.append(")");
                        locationsText.append("\n");
                    }
                    // An empty batch stores the unknown-location string after the header instead
                    // of an empty coordinate list.
                    stringBuilder.append(locations.isEmpty() ? getString(R.string.unknown_location) :
                            locationsText.toString());

                    // apply() writes to disk asynchronously but updates the in-memory copy at
                    // once, so the read just below already sees this value.
                    editor.putString("location-update-result",
                            stringBuilder.toString()).apply();

                    // Logs the shared static values, not a local fix, so an empty batch logs the
                    // previous coordinates.
                    Log.d("LRLATLNG_SERVICE",
                            Coordinates.latitude+","+Coordinates.longitude);

                    Log.i(logTag, sharedPreferences.getString("location-update-result", ""));
                }

            }
        }
    }
}
