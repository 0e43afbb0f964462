package app.ads;

import com.google.android.gms.ads.AdListener;

import maps.GPS.offlinemaps.FreeGPS.UVIndexActivity;

/**
 * Listener for advertisements box
 */
public class UvIndexAdListener extends AdListener {

    /**
     * Inits the listener
     *
     * @param activity    The UV activity
     */
    public UvIndexAdListener(UVIndexActivity activity) {
        this.activity = activity;
    }

    /**
     * The UV activity
     */
    public final UVIndexActivity activity;

    /**
     * Load failures are ignored here: no retry, and the error code is not reported.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Nothing
    }
}
