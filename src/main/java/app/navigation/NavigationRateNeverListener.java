package app.navigation;

import android.view.View;

import app.ads.PreferencesStore;

import maps.GPS.offlinemaps.FreeGPS.Navigation.Navigation_Main;

public class NavigationRateNeverListener implements View.OnClickListener {

    public final Navigation_Main activity;
    public final PreferencesStore prefs;
    public final boolean finishOnClose;

    public NavigationRateNeverListener(Navigation_Main activity, PreferencesStore prefs, boolean finishOnClose) {
        this.activity = activity;
        this.prefs = prefs;
        this.finishOnClose = finishOnClose;
    }

    /**
     * Sets NOT_RATE_APP to "TRUE" with a synchronous commit and closes the dialog; the activity is
     * finished only when finishOnClose is set.
     */
    @Override
    public void onClick(View view) {
        prefs.editor.putString("NOT_RATE_APP", "TRUE");
        prefs.editor.commit();
        activity.ratingDialog.dismiss();
        if (finishOnClose) {
            activity.finish();
        }
    }
}
