/*
 * A dialog button handler that only dismisses the dialog it is attached to. The stored alarm is
 * never used by onClick.
 */
package app.alarm.location;

import android.content.DialogInterface;

import maps.GPS.offlinemaps.FreeGPS.GPSAlarm.LocationAlarm;

/**
 * For dismissing
 */
public class DismissListener implements DialogInterface.OnClickListener {
    public final LocationAlarm alarm;

    public DismissListener(LocationAlarm alarm) {
        this.alarm = alarm;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
