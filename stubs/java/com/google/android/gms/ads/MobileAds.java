// Stand-in for the Google Mobile Ads SDK entry point: nothing to start; holds the test switch.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** Set only by tests: when true, every load fails with no fill (error code 3). */
    public static boolean failLoads = false;

    public static void initialize(Context context, String applicationId) {
    }
}
