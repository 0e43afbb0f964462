/*
 * Key handler for the rating dialog. On Back it closes the dialog and, when finishOnClose is true,
 * also finishes the activity.
 */
package app.ads3;

import android.content.DialogInterface;
import android.view.KeyEvent;

import maps.GPS.offlinemaps.FreeGPS.MainScreens.GPSToolsActivity;

public class DismissKeyListener implements DialogInterface.OnKeyListener {
    public final GPSToolsActivity activity;
    public final boolean finishOnClose;

    public DismissKeyListener(GPSToolsActivity activity, boolean finishOnClose) {
        this.activity = activity;
        this.finishOnClose = finishOnClose;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.activity.ratingDialog.dismiss();
            if (this.finishOnClose) {
                this.activity.finish();
            }
        }

        // This returns true for every key, so the dialog consumes all key events, not only Back,
        // and none of them reach the default handling.
        return true;
    }
}
