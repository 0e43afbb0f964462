package maps.GPS.offlinemaps.FreeGPS.Altimeter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import maps.gps.offlinemaps.navigation.R;

/**
 * Altimeter screen: MyView shows the altitude of the GPS location in metres and ticks once a
 * second. Location updates run only while the screen is resumed.
 */
public class AltimeterActivity extends AppCompatActivity implements LocationListener {

    public MyView altimeterView;
    public LocationManager locationManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_altimeter);
        altimeterView = findViewById(R.id.altimeter_view);
        altimeterView.setMetricsUnit("m");
        // The first tick; each tick schedules the next.
        altimeterView.tickHandler.sendEmptyMessage(0);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!hasLocationPermission()) {
            // Once granted, onResume runs again and starts the updates.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasLocationPermission()) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
            Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                onLocationChanged(last);
            }
        }
    }

    @Override
    public void onPause() {
        locationManager.removeUpdates(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The tick loop ends with the screen, or each opening would add one.
        altimeterView.tickHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onLocationChanged(Location location) {
        altimeterView.setAltitudeValue(location.getAltitude());
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
