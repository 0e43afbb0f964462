/*
 * Dialog button listener that cancels the dialog it belongs to on click, which also runs any
 * cancel listener set on that dialog.
 */
package app.ads;

import android.content.DialogInterface;

import maps.GPS.offlinemaps.FreeGPS.HomeActivity;

public class CancelClickListener implements DialogInterface.OnClickListener {

    public final HomeActivity activity;

    public CancelClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
