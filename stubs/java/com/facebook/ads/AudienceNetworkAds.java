// Stand-in for the Audience Network SDK entry point: nothing to start; holds the test switch.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /** Set only by tests: when true, every load fails with AdError.NO_FILL. */
    public static boolean failLoads = false;

    public static void initialize(Context context) {
    }
}
