package app.satellite;

/**
 * One satellite of a GPS status, as a row of the satellite list shows it.
 */
public class Satellite {
    public final int prn;
    public final boolean usedInFix;
    public final float snr;
    public final float azimuth;
    public final float elevation;

    public Satellite(int prn, boolean usedInFix, float snr, float azimuth, float elevation) {
        this.prn = prn;
        this.usedInFix = usedInFix;
        this.snr = snr;
        this.azimuth = azimuth;
        this.elevation = elevation;
    }
}
