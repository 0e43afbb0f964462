/*
 * Back on the activity's rating dialog dismisses it and, if finishOnBack is set, finishes the
 * activity too.
 */
package app.navigation;

import android.content.DialogInterface;
import android.view.KeyEvent;

import maps.GPS.offlinemaps.FreeGPS.Navigation.TrafficAlerts;

public class DialogKeyListener implements DialogInterface.OnKeyListener {

	public final TrafficAlerts activity;
	public final boolean finishOnBack;

	public DialogKeyListener(TrafficAlerts activity, boolean finishOnBack) {
		this.activity = activity;
		this.finishOnBack = finishOnBack;
	}


	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.ratingDialog.dismiss();
			if (finishOnBack)
				activity.finish();
		}

		// True consumes every key, not just Back, so no default dialog key handling runs.
		return true;
	}
}
