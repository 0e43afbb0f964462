/*
 * Banner ad listener for MyLocation; its only override ignores a failed load, so no fallback
 * banner is tried.
 */
package app.mylocation;

import com.google.android.gms.ads.AdListener;

import maps.GPS.offlinemaps.FreeGPS.MyLocation.MyLocation;

public class MyLocationAdListener extends AdListener {

    public final MyLocation activity;

    public MyLocationAdListener(MyLocation activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
