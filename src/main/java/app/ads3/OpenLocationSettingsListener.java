/*
 * Dialog button handler that opens the system location source settings screen from a
 * GPSToolsActivity.
 */
package app.ads3;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import maps.GPS.offlinemaps.FreeGPS.MainScreens.GPSToolsActivity;

public class OpenLocationSettingsListener implements DialogInterface.OnClickListener {
    public final GPSToolsActivity activity;

    public OpenLocationSettingsListener(GPSToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The activity is the launching context, so leaving settings returns to it.
        this.activity.startActivity(intent);
    }
}
