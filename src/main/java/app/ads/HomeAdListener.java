package app.ads;

import com.google.android.gms.ads.AdListener;

import maps.GPS.offlinemaps.FreeGPS.HomeActivity;

/**
 * Listener for advertisements box
 */
public class HomeAdListener extends AdListener {

    /**
     * Inits the listener
     *
     * @param activity    The home activity
     */
    public HomeAdListener(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * The home activity
     */
    public final HomeActivity activity;

    /**
     * Load failures end here: nothing retries the request or replaces the ad.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Nothing
    }
}
