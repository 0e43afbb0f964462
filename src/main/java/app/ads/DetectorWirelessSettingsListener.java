package app.ads;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import maps.GPS.offlinemaps.FreeGPS.Detector;

/**
 * Starts the wireless settings from Detector
 */
public class DetectorWirelessSettingsListener implements DialogInterface.OnClickListener {


    /**
     * The detector activity
     */
    public final Detector detector;

    /**
     * Inits the settings starter
     *
     * @param detector    Detector activity
     */
    public DetectorWirelessSettingsListener(Detector detector) {
        this.detector = detector;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // The detector activity is the context that starts the system wireless settings screen.
        // The clicked button index is ignored.
        detector.startActivity(intent);
    }
}
