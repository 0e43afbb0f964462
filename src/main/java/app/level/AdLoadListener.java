/*
 * Ad listener bound to a LevelMeterActivity. Its onAdFailedToLoad is empty, so a failed ad load
 * changes nothing on screen.
 */
package app.level;

import com.google.android.gms.ads.AdListener;

import maps.GPS.offlinemaps.FreeGPS.LevelMeter.LevelMeterActivity;

public class AdLoadListener extends AdListener{

    public final LevelMeterActivity activity;

    public AdLoadListener(LevelMeterActivity levelMeterActivity) {
        this.activity = levelMeterActivity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }
}
