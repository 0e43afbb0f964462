/*
 * Click listener that dismisses the Traveltools rating dialog and, when built with finish set to
 * true, then also closes the Traveltools activity.
 */
package app.ads;

import android.view.View;

import maps.GPS.offlinemaps.FreeGPS.Traveltools;

public class DismissClickListener implements View.OnClickListener {

    public final Traveltools traveltools;
    public final boolean finish;

    public DismissClickListener(Traveltools traveltools, boolean finish) {
        this.traveltools = traveltools;
        this.finish = finish;
    }

    @Override
    public void onClick(View v) {
        traveltools.ratingDialog.dismiss();
        if (finish) {
            traveltools.finish();
        }
    }

}
