/*
 * Dialog button handler that cancels the dialog it was clicked in, whichever button it is attached
 * to; the stored activity is not used by the click.
 */
package app.ads3;

import android.content.DialogInterface;

import maps.GPS.offlinemaps.FreeGPS.MainScreens.MapFeaturesActivity;

public class MapFeaturesCancelListener implements DialogInterface.OnClickListener {

    public final MapFeaturesActivity activity;

    public MapFeaturesCancelListener(MapFeaturesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
