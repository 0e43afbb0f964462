/*
 * Key handler for the MyLocation rating dialog: Back dismisses the dialog and, when finishOnClose
 * is true, also finishes the activity.
 */
package app.mylocation;

import android.content.DialogInterface;
import android.view.KeyEvent;

import maps.GPS.offlinemaps.FreeGPS.MyLocation.MyLocation;

public class BackKeyDismissListener implements DialogInterface.OnKeyListener {

    public final MyLocation activity;
    public final boolean finishOnClose;

    public BackKeyDismissListener(MyLocation activity, boolean finishOnClose) {
        this.activity = activity;
        this.finishOnClose = finishOnClose;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.ratingDialog.dismiss();
            if (finishOnClose) {
                activity.finish();
            }
        }
        // Returning true for every key, Back or not, marks the event as consumed, so the dialog's
        // default key handling never runs.
        return true;
    }
}
