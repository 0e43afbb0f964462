package app.speedometer;

import app.speedometer.gauge.callback.SpeedMeterProvider;
import maps.GPS.offlinemaps.FreeGPS.SpeedMeter.Activity_SpeedoMeter;

public class SpeedMeterHolder implements SpeedMeterProvider {
    /**
     * Set once by the constructor; a null argument is stored unchanged.
     */
    public final Activity_SpeedoMeter meter;

    public SpeedMeterHolder(Activity_SpeedoMeter meter) {
        this.meter=meter;
    }
}
