/*
 * Rating bar listener for the Traveltools rating dialog: a user rating above 3 opens the app's
 * store page and records NOT_RATE_APP as TRUE, and any user rating closes the dialog.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;

import maps.GPS.offlinemaps.FreeGPS.Traveltools;

public class RateAppRatingListener implements RatingBar.OnRatingBarChangeListener {

    public final Traveltools traveltools;
    public final PreferencesStore prefs;

    public RateAppRatingListener(Traveltools traveltools, PreferencesStore prefs) {
        this.traveltools = traveltools;
        this.prefs = prefs;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

        // Only react to ratings set by the user
        if (!fromUser) return;

        // Strictly greater than 3, so 3.5 or 4 opens the store while 3 or lower only dismisses.
        if (rating > 3) {
            try {
                // The market scheme is tried first; if no app handles it, the same details page
                // opens as a web address.
                traveltools.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + traveltools.getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                traveltools.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + traveltools.getPackageName())));
            }

            // Saved only on this high-rating path, after the store is opened.
            prefs.editor.putString("NOT_RATE_APP", "TRUE");
            prefs.editor.commit();
        }

        traveltools.ratingDialog.dismiss();
    }
}
