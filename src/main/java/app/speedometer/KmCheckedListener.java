/*
 * When the km box changes, stores its state and sets the miles box to the opposite value.
 */
package app.speedometer;

import android.widget.CompoundButton;

import maps.GPS.offlinemaps.FreeGPS.SpeedMeter.SpeedoMeterSettings;

/**
 * Stores the km box and keeps the miles box opposite.
 */
public class KmCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final SpeedoMeterSettings settings;

    public KmCheckedListener(SpeedoMeterSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        settings.saveKmEnabled(isChecked);
        // A CompoundButton notifies only on a real change, so a box set to the value it already
        // holds fires no further listener.
        settings.milesCheckBox.setChecked(!isChecked);
    }
}
