package app.satellite;

import com.google.android.gms.ads.AdListener;

import maps.GPS.offlinemaps.FreeGPS.Satellites.Sateelites;

/**
 * Banner listener for Sateelites. A failed load is ignored and nothing on screen changes.
 */
public class SatelliteAdListener extends AdListener {

    public final Sateelites activity;

    public SatelliteAdListener(Sateelites activity) {

        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }
}
