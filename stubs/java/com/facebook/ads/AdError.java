// Stand-in for the Audience Network load error: only "no fill" occurs.
package com.facebook.ads;

public class AdError {

    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
