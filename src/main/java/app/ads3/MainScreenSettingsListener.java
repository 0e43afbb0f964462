/*
 * Dialog button handler that opens the system location source settings screen from MainScreen.
 */
package app.ads3;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import maps.GPS.offlinemaps.FreeGPS.MainScreens.MainScreen;

public class MainScreenSettingsListener implements DialogInterface.OnClickListener {
    public final MainScreen screen;

    public MainScreenSettingsListener(MainScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // MainScreen is the launching context, so leaving the settings screen returns to it.
        this.screen.startActivity(intent);
    }
}
