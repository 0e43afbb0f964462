/*
 * Banner ad listener for the area-measure map screen; its only override leaves load failures
 * unhandled, so nothing is retried or shown instead.
 */
package app.areas;

import com.google.android.gms.ads.AdListener;

import maps.GPS.offlinemaps.FreeGPS.AreaCalculator.AreaMeasureMapActivity;

public class AreaAdListener extends AdListener {

    public final AreaMeasureMapActivity activity;

    public AreaAdListener(AreaMeasureMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
