package app.gps.compass.main.support;

import com.google.android.gms.ads.AdListener;

import maps.GPS.offlinemaps.FreeGPS.Compass.Compass;

public class CompassAdListener extends AdListener {

    public final Compass activity;

    public CompassAdListener(Compass activity) {
        this.activity = activity;
    }

    /**
     * When the AdMob banner gets no ad, the Facebook banner takes its place.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        Compass.loadBannerAd(activity);
    }
}
