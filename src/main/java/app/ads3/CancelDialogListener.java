/*
 * Dialog button handler for a GPSToolsActivity. Whichever button is pressed, it cancels the dialog
 * the button belongs to.
 */
package app.ads3;

import android.content.DialogInterface;

import maps.GPS.offlinemaps.FreeGPS.MainScreens.GPSToolsActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public final GPSToolsActivity activity;

    public CancelDialogListener(GPSToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel() also runs the dialog's cancel listener, if one is set.
        dialog.cancel();
    }
}
