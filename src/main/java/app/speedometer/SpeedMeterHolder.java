/*
 * Converts a MeterState into values on the Activity_SpeedoMeter's gauge and text views, each time
 * the state reports a change through onSpeedChanged.
 */
package app.speedometer;

import java.util.Locale;

import app.speedometer.state.MeterState;
import app.speedometer.state.MeterState.SpeedMeterProvider;
import maps.GPS.offlinemaps.FreeGPS.SpeedMeter.Activity_SpeedoMeter;

public class SpeedMeterHolder implements SpeedMeterProvider {
    public final Activity_SpeedoMeter meter;

    public SpeedMeterHolder(Activity_SpeedoMeter meter) {
        this.meter=meter;
    }

    /**
     * Shows the state's speeds in km/h or mph and its distance in km or miles.
     */
    @Override
    public void onSpeedChanged(MeterState state) {
        // Speeds are in metres per second, so 3.6 gives km/h and 2.2369363 gives mph, e.g. 10 m/s
        // shows as 36 km/h.
        float speedFactor = state.milesMode ? 2.2369363F : 3.6F;
        double distanceFactor = state.milesMode ? 1609.344 : 1000.0;
        meter.speedometer.speedTo(state.currentSpeed * speedFactor);
        // %03d zero-pads the rounded speed, so 36 shows as "036".
        meter.maxSpeedView.setText(String.format(Locale.US, "%03d %s", Math.round(state.maxSpeed * speedFactor), meter.speedUnit));
        meter.avgSpeedView.setText(String.format(Locale.US, "%03d %s", Math.round(state.getAverageSpeed() * speedFactor), meter.speedUnit));
        // Distance is in metres, divided by metres per km or mile; Locale.US keeps a dot as the
        // decimal separator.
        meter.distanceView.setText(String.format(Locale.US, "%.2f %s", state.distance / distanceFactor, meter.distanceUnit));
    }
}
