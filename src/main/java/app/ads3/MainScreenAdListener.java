/*
 * Ad listener for MainScreen. Its only override, onAdFailedToLoad, is empty, so failed loads are
 * ignored.
 */
package app.ads3;

import com.google.android.gms.ads.AdListener;

import maps.GPS.offlinemaps.FreeGPS.MainScreens.MainScreen;

public class MainScreenAdListener extends AdListener {
    public final MainScreen screen;

    public MainScreenAdListener(MainScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
