/*
 * Handles user changes on the Navigation_Main rating bar: a rating above three opens the app's
 * store listing and stores NOT_RATE_APP as "TRUE", and any user rating closes the dialog.
 */
package app.navigation;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;

import app.ads.PreferencesStore;

import maps.GPS.offlinemaps.FreeGPS.Navigation.Navigation_Main;

public class NavigationRatingListener implements RatingBar.OnRatingBarChangeListener {

    public final Navigation_Main activity;
    public final PreferencesStore prefs;

    public NavigationRatingListener(Navigation_Main activity, PreferencesStore prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Changes made from code (fromUser false) are ignored, so setting the bar programmatically
        // neither opens the listing nor closes the dialog.
        if (fromUser) {
            if (rating > 3.0f) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (ActivityNotFoundException ignored) {
                    // If no app handles the market: URI, the same listing is opened through the
                    // http web URL instead.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                }
                // Example: 4.0 or 5.0 reaches this commit; 3.0 or lower skips it and only closes
                // the dialog.
                prefs.editor.putString("NOT_RATE_APP", "TRUE");
                prefs.editor.commit();
            }
            activity.ratingDialog.dismiss();
        }
    }
}
