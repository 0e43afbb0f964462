package app.speedometer.state;

/**
 * The trip state of the speedometer: units, run flags, elapsed time and the totals that GpsServices
 * adds up. Speeds are in m/s and the distance in metres.
 */
public class MeterState {

    /**
     * Told by GpsServices after each fix of a running trip.
     */
    public interface SpeedMeterProvider {
        void onSpeedChanged(MeterState state);
    }

    /**
     * Transient, so the state saved as JSON leaves out the screen behind it.
     */
    public transient SpeedMeterProvider provider;
    public boolean milesMode;
    public boolean running;
    public boolean serviceStarted;
    public long elapsedTime;
    public float currentSpeed;
    public float maxSpeed;
    public float speedSum;
    public int fixCount;
    public double distance;

    public MeterState(SpeedMeterProvider provider) {
        this.provider = provider;
    }

    public float getAverageSpeed() {
        return fixCount == 0 ? 0 : speedSum / fixCount;
    }
}
