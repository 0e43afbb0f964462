/*
 * Click handler that saves NOT_RATE_APP as TRUE in the preferences store. When finishOnClose is
 * true, it then finishes the activity. It does not touch the rating dialog.
 */
package app.ads3;

import android.view.View;

import app.ads.PreferencesStore;

import maps.GPS.offlinemaps.FreeGPS.MainScreens.GPSToolsActivity;

public class NotRateClickListener implements View.OnClickListener {
    public final GPSToolsActivity activity;
    public final PreferencesStore prefs;
    public final boolean finishOnClose;

    public NotRateClickListener(GPSToolsActivity activity, PreferencesStore prefs, boolean finishOnClose) {
        this.activity = activity;
        this.prefs = prefs;
        this.finishOnClose = finishOnClose;
    }

    @Override
    public void onClick(View view) {
        this.prefs.editor.putString("NOT_RATE_APP", "TRUE");
        // commit() writes synchronously, so the flag is stored before the activity is finished.
        this.prefs.editor.commit();
        if (this.finishOnClose) {
            this.activity.finish();
        }

    }
}
