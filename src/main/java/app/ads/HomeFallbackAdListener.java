package app.ads;

import com.google.android.gms.ads.AdListener;

import maps.GPS.offlinemaps.FreeGPS.HomeActivity;

/**
 * Listener for advertisements box
 */
public class HomeFallbackAdListener extends AdListener {

    /**
     * Inits the listener
     *
     * @param activity    The home activity
     */
    public HomeFallbackAdListener(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * The home activity
     */
    public final HomeActivity activity;

    /**
     * Failures are dropped; nothing is shown in the ad's place and no retry is made.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Nothing
    }
}
