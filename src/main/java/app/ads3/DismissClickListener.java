/*
 * Click handler that closes the activity's rating dialog. When finishOnClose is true, it also
 * finishes the activity.
 */
package app.ads3;

import android.view.View;

import maps.GPS.offlinemaps.FreeGPS.MainScreens.GPSToolsActivity;

public class DismissClickListener implements View.OnClickListener {
    public final GPSToolsActivity activity;
    public final boolean finishOnClose;

    public DismissClickListener(GPSToolsActivity activity, boolean finishOnClose) {
        this.activity = activity;
        this.finishOnClose = finishOnClose;
    }

    @Override
    public void onClick(View view) {
        // The activity's ratingDialog must be non-null when the click arrives.
        this.activity.ratingDialog.dismiss();
        if (this.finishOnClose) {
            this.activity.finish();
        }

    }
}
