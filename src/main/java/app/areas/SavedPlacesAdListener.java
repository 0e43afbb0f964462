/*
 * Banner ad listener for the saved-areas screen whose load-failure override is empty, so a failed
 * load is neither retried nor replaced.
 */
package app.areas;

import com.google.android.gms.ads.AdListener;

import maps.GPS.offlinemaps.FreeGPS.AreaCalculator.ACSavedPlaces;

public class SavedPlacesAdListener extends AdListener {

    public final ACSavedPlaces activity;

    public SavedPlacesAdListener(ACSavedPlaces activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
