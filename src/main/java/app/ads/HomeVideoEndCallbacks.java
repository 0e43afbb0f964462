package app.ads;

import com.google.android.gms.ads.VideoController;

import maps.GPS.offlinemaps.FreeGPS.HomeActivity;

/**
 * Listener for advertisements video state change for Home activity
 */
public class HomeVideoEndCallbacks extends VideoController.VideoLifecycleCallbacks {

    /**
     * Inits the listener
     *
     * @param activity    The home activity
     */
    public HomeVideoEndCallbacks(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * The home activity
     */
    public final HomeActivity activity;

    @Override
    public void onVideoEnd() {
        // Only the base behaviour runs when a video ends; nothing else reacts.
        super.onVideoEnd();
    }
}
