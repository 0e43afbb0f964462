/*
 * Key handler for the Navigation_Main rating dialog: Back dismisses the dialog and, when
 * finishOnClose is true, also finishes the activity.
 */
package app.navigation;

import android.content.DialogInterface;
import android.view.KeyEvent;

import maps.GPS.offlinemaps.FreeGPS.Navigation.Navigation_Main;

public class NavigationBackKeyListener implements DialogInterface.OnKeyListener {

    public final Navigation_Main activity;
    public final boolean finishOnClose;

    public NavigationBackKeyListener(Navigation_Main activity, boolean finishOnClose) {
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
