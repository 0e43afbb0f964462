package app.ads;

import com.google.android.gms.ads.VideoController;

import maps.GPS.offlinemaps.FreeGPS.HomeActivity;

/**
 * Listener for advertisements video state change for Home activity
 */
public class HomeVideoCallbacks extends VideoController.VideoLifecycleCallbacks {

    /**
     * Inits the listener
     *
     * @param activity    The home activity
     */
    public HomeVideoCallbacks(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * The home activity
     */
    public final HomeActivity activity;


    @Override
    public void onVideoEnd() {
        // Defers to the base callback only, so the end of a video triggers no further action.
        super.onVideoEnd();
    }
}
