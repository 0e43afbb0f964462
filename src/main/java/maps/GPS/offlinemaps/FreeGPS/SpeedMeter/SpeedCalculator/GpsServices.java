/*
 * Asks for GPS fixes at a 500 ms interval. While the shared meter state says a trip is running, it
 * adds each fix to that state: the distance from the previous fix, the current and maximum speed,
 * and a speed total with a fix count. After each update it hands the state to its provider so the
 * screen can redraw.
 */
package maps.GPS.offlinemaps.FreeGPS.SpeedMeter.SpeedCalculator;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import app.speedometer.state.MeterState;
import maps.GPS.offlinemaps.FreeGPS.SpeedMeter.Activity_SpeedoMeter;

/**
 * Takes GPS fixes while a trip runs and adds them to Activity_SpeedoMeter.meterState: the
 * distance between fixes, the max and the average speed. The state's provider shows them.
 */
public class GpsServices extends Service implements LocationListener {
    public LocationManager mLocationManager;
    public Location lastLocation;

    @Override
    public void onCreate() {
        super.onCreate();
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Without fine location permission no updates are requested, and the service stays idle.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 500, 0, this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        MeterState state = Activity_SpeedoMeter.meterState;
        // Returning before lastLocation is set means that fixes arriving while no trip runs are
        // dropped altogether.
        if (state == null || !state.running) {
            return;
        }
        if (lastLocation != null) {
            // distanceTo gives metres. The service's first fix only seeds lastLocation.
            state.distance += lastLocation.distanceTo(location);
        }
        lastLocation = location;
        state.currentSpeed = location.getSpeed();
        state.maxSpeed = Math.max(state.maxSpeed, state.currentSpeed);
        // A sum and a count are kept rather than a mean: speeds of 10 and 20 m/s give 30 over 2,
        // which is 15.
        state.speedSum += state.currentSpeed;
        state.fixCount++;
        if (state.provider != null) {
            state.provider.onSpeedChanged(state);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLocationManager.removeUpdates(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
