/*
 * Closes the distance dialog without applying a radius. The alarm is stored, but onClick only
 * dismisses the dialog, so nothing on the alarm changes.
 */
package app.alarm.location;

import android.app.Dialog;
import android.view.View;

import maps.GPS.offlinemaps.FreeGPS.GPSAlarm.LocationAlarm;

/**
 * Cancel listener for cancelling of setting distance
 */
public class CancelListener implements View.OnClickListener {
    public final LocationAlarm alarm;
    public final Dialog dialog;

    public CancelListener(LocationAlarm alarm, Dialog dialog) {
        this.alarm = alarm;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
