/*
 * Rating bar handler for the rating dialog. A user rating above 3 opens this app's store page and
 * saves NOT_RATE_APP as TRUE. Any user-made change closes the dialog.
 */
package app.ads3;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;

import app.ads.PreferencesStore;

import maps.GPS.offlinemaps.FreeGPS.MainScreens.GPSToolsActivity;

public class RatingListener implements RatingBar.OnRatingBarChangeListener {
    public final GPSToolsActivity activity;
    public final PreferencesStore prefs;

    public RatingListener(GPSToolsActivity activity, PreferencesStore prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Changes made from code arrive with fromUser false and are ignored, so setting the bar
        // programmatically neither opens the store nor closes the dialog.
        if (fromUser) {
            // The comparison is strict: 3.5 or 4 opens the store, while 3 only closes the dialog.
            if (rating > 3.0F) {
                try {
                    this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.activity.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    // If no app handles the market scheme, the same details page is opened as a
                    // web URL instead.
                    this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(new StringBuilder("http://play.google.com/store/apps/details?id=").append(this.activity.getPackageName()).toString())));
                }

                this.prefs.editor.putString("NOT_RATE_APP", "TRUE");
                this.prefs.editor.commit();
            }

            // This runs for every user rating, high or low, once any store launch has been
            // started.
            this.activity.ratingDialog.dismiss();
        }

    }
}
