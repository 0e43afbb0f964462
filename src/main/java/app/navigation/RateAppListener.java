/*
 * A user rating above three opens the app's store page and stores a preference flag; any user
 * rating then closes the activity's rating dialog.
 */
package app.navigation;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;

import app.ads.PreferencesStore;

import maps.GPS.offlinemaps.FreeGPS.Navigation.TrafficAlerts;

public class RateAppListener implements RatingBar.OnRatingBarChangeListener {

	public final TrafficAlerts activity;
	public final PreferencesStore preferences;

	public RateAppListener(TrafficAlerts activity, PreferencesStore preferences) {
		this.activity = activity;
		this.preferences = preferences;
	}


	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		// Rating changes made in code are ignored.
		if (fromUser) {
			// Ratings above three stars open the store page
			if (rating > 3.0f) {
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
							+ activity.getPackageName())));

				} catch (ActivityNotFoundException anfe) {

					// If nothing handles the market scheme, the same page opens over the web
					// instead.
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
				}

				// The flag is set only after a store page was launched, and it is committed right
				// away.
				preferences.editor.putString("NOT_RATE_APP", "TRUE");
				preferences.editor.commit();
			}
			activity.ratingDialog.dismiss();
		}

	}
}
