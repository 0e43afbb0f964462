/*
 * Dialog button handler for MainScreen. Whichever button is pressed, it cancels the dialog.
 */
package app.ads3;

import android.content.DialogInterface;

import maps.GPS.offlinemaps.FreeGPS.MainScreens.MainScreen;

public class MainScreenCancelListener implements DialogInterface.OnClickListener {
    public final MainScreen screen;

    public MainScreenCancelListener(MainScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel() also fires the dialog's cancel listener, if any.
        dialog.cancel();
    }
}
