/*
 * Banner ad listener for TrafficAlerts; its only override ignores a failed load, so no fallback
 * banner is tried.
 */
package app.navigation;

import com.google.android.gms.ads.AdListener;

import maps.GPS.offlinemaps.FreeGPS.Navigation.TrafficAlerts;

public class TrafficAdListener extends AdListener {

    public final TrafficAlerts activity;

    public TrafficAdListener(TrafficAlerts activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
