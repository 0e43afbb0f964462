/*
 * Click listener for declining to rate: it stores NOT_RATE_APP as TRUE through the store's editor
 * and, when finish is true, closes the Traveltools activity.
 */
package app.ads;

import android.view.View;

import maps.GPS.offlinemaps.FreeGPS.Traveltools;

public class NeverRateClickListener implements View.OnClickListener {

    public final Traveltools traveltools;
    public final PreferencesStore prefs;
    public final boolean finish;

    public NeverRateClickListener(Traveltools traveltools, PreferencesStore prefs, boolean finish) {
        this.traveltools = traveltools;
        this.prefs = prefs;
        this.finish = finish;
    }

    @Override
    public void onClick(View v) {
        prefs.editor.putString("NOT_RATE_APP", "TRUE");
        // The flag is committed before finish is checked, so it is written whether or not the
        // activity closes.
        prefs.editor.commit();
        if (finish) {
            traveltools.finish();
        }
    }

}
