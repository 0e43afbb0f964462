/*
 * Dialog button handler that cancels its dialog whichever button was pressed, so the dialog's
 * cancel handling runs.
 */
package app.swipe;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
