package app.ads;

import android.content.DialogInterface;

import maps.GPS.offlinemaps.FreeGPS.Detector;

/**
 * Cancels the dialog shown on Detector activity
 */
public class DetectorCancelListener implements DialogInterface.OnClickListener {


    /**
     * The detector activity
     */
    public final Detector detector;

    /**
     * Inits the dialog dismisser listener
     *
     * @param detector    Detector activity
     */
    public DetectorCancelListener(Detector detector) {
        this.detector = detector;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancelling, rather than dismissing, also fires any cancel listener set on the dialog.
        dialog.cancel();
    }
}
