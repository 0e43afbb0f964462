/*
 * A dialog button handler that resets the alarm's alert counter to zero, both on the alarm and in
 * the LOCATIONALARM preferences under alert_show, then closes the dialog.
 */
package app.alarm.location;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import maps.GPS.offlinemaps.FreeGPS.GPSAlarm.LocationAlarm;

/**
 * For resetting the alert listener values
 */
public class ResetAlertListener implements DialogInterface.OnClickListener {
    public final LocationAlarm alarm;

    public ResetAlertListener(LocationAlarm alarm) {
        this.alarm = alarm;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        alarm.alertShow = 0;
        // This is the same preferences file that SetLocationListener writes to, so both handlers
        // share one store.
        SharedPreferences.Editor editor = alarm.getSharedPreferences("LOCATIONALARM", Context.MODE_PRIVATE).edit();
        editor.putInt("alert_show", alarm.alertShow);
        editor.apply();
        dialog.dismiss();
    }
}
