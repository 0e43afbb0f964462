package app.speedometer;

/**
 * The gauge settings shared by the speedometer screen and its gauge.
 */
public class SpeedoConfig {
    /**
     * The top of the gauge in the shown unit; the mode icons set it.
     */
    public static float maxGaugeSpeed = 250.0F;
}
