package app.navigation;

import android.view.View;

import maps.GPS.offlinemaps.FreeGPS.Navigation.TrafficAlerts;

/**
 * Click handler that dismisses the TrafficAlerts rating dialog, then also finishes the activity
 * when it was built with finishOnClose true.
 */
public class TrafficAlertsDismissListener implements View.OnClickListener {

    public final TrafficAlerts activity;
    public final boolean finishOnClose;

    public TrafficAlertsDismissListener(TrafficAlerts activity, boolean finishOnClose) {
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
