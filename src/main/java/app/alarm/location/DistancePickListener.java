/*
 * Applies the radius chosen in a number picker. The picker's index selects a string from the
 * alarm's radius values, which becomes the shared default radius and is shown in metres before the
 * dialog closes.
 */
package app.alarm.location;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import maps.GPS.offlinemaps.FreeGPS.GPSAlarm.LocationAlarm;

/**
 * For setting of distance range from the selected location
 */
public class DistancePickListener implements View.OnClickListener {
    public final LocationAlarm alarm;
    public final NumberPicker picker;
    public final Dialog dialog;

    public DistancePickListener(LocationAlarm alarm, NumberPicker picker, Dialog dialog) {
        this.alarm = alarm;
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The picker value is used as an index into radiusValues, so the picker's range must fit
        // that array. A non-numeric entry makes parseInt throw.
        LocationAlarm.defaultRadius = Integer.parseInt(alarm.radiusValues[picker.getValue()]);
        alarm.radiusView.setText(LocationAlarm.defaultRadius + " m");
        dialog.dismiss();
    }
}
