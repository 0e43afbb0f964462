package maps.GPS.offlinemaps.FreeGPS;

import android.app.Activity;

/**
 * The screen whose dialog buttons are DetectorCancelListener and DetectorWirelessSettingsListener;
 * they only need it to start the wireless settings.
 */
public class Detector extends Activity {
}
