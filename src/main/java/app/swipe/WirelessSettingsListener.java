/*
 * Dialog button handler that opens the system wireless settings screen through the stored context;
 * which button was pressed is not checked.
 */
package app.swipe;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public final class WirelessSettingsListener implements DialogInterface.OnClickListener {
    public final Context context;

    public WirelessSettingsListener(Context context) {
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        this.context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
