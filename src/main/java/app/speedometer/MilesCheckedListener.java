/*
 * When the miles box changes, stores it through the static SpeedoMeterSettings.setMilesEnabled and
 * sets the km box to the opposite value.
 */
package app.speedometer;

import android.widget.CompoundButton;

import maps.GPS.offlinemaps.FreeGPS.SpeedMeter.SpeedoMeterSettings;

/**
 * Stores the miles box and keeps the km box opposite.
 */
public class MilesCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final SpeedoMeterSettings settings;

    public MilesCheckedListener(SpeedoMeterSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SpeedoMeterSettings.setMilesEnabled(settings, isChecked);
        // If the km box already holds !isChecked, setChecked changes nothing and no listener fires
        // again.
        settings.kmCheckBox.setChecked(!isChecked);
    }
}
