/*
 * Click handler that dismisses the MyLocation activity's rating dialog, then also finishes the
 * activity when it was built with finishOnClose true.
 */
package app.mylocation;

import android.view.View;

import maps.GPS.offlinemaps.FreeGPS.MyLocation.MyLocation;

public class DismissDialogClickListener implements View.OnClickListener {

    public final MyLocation activity;
    public final boolean finishOnClose;

    public DismissDialogClickListener(MyLocation activity, boolean finishOnClose) {
        this.activity = activity;
        this.finishOnClose = finishOnClose;
    }

    @Override
    public void onClick(View v) {
        activity.ratingDialog.dismiss();
        if (finishOnClose) {
            activity.finish();
        }
    }
}
