/*
 * Dialog button handler that opens the system location source settings screen from
 * MapFeaturesActivity.
 */
package app.ads3;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import maps.GPS.offlinemaps.FreeGPS.MainScreens.MapFeaturesActivity;

public class MapFeaturesSettingsListener implements DialogInterface.OnClickListener {
    public final MapFeaturesActivity activity;

    public MapFeaturesSettingsListener(MapFeaturesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The activity is the launching context, so backing out of settings returns to
        // MapFeaturesActivity.
        this.activity.startActivity(intent);
    }
}
