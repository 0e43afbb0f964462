package app.speedometer;

import com.google.android.gms.ads.AdListener;

import maps.GPS.offlinemaps.FreeGPS.SpeedMeter.Activity_SpeedoMeter;

/**
 * Listener for the speedometer's banner
 */
public class SpeedoAdListener extends AdListener {

    public final Activity_SpeedoMeter activity;

    public SpeedoAdListener(Activity_SpeedoMeter activity) {
        this.activity = activity;
    }

    /**
     * A failed banner falls back to the Facebook banner.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        Activity_SpeedoMeter.loadBanner(activity);
    }
}
