/*
 * Draws a sky radar of GNSS satellites. Each status callback clears radarLayout, adds a colored
 * icon and an svid label for each satellite at a spot set by its azimuth and elevation, and then
 * updates the total count. The callback is built in onCreateView, registered together with a GPS
 * location request in onStart, and removed in onStop, and it is registered only when fine location
 * permission is granted. The orientation sensor is registered in onResume and removed in onPause.
 * Its heading goes into currentDegree, turns the radar the opposite way, and turns each marker
 * back.
 */
package app.satellite;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import maps.gps.offlinemaps.navigation.R;

public class SatelliteFragment extends Fragment implements LocationListener, SensorEventListener {

    public static final String TAG = SatelliteFragment.class.getSimpleName();
    /**
     * Set in onCreate from getActivity(). onCreateView reads system services and string resources
     * through it, so it relies on onCreate having run first.
     */
    public Context activity;
    public RelativeLayout radarLayout;
    public TextView totalSatelliteText;
    public GnssStatus.Callback gnssStatusCallback;
    public LocationManager locationManager;

    /**
     * Last heading from the orientation sensor, in whole degrees. Markers built between sensor
     * events read it so they match the radar's current turn.
     */
    public float currentDegree = 0f;
    public SensorManager mSensorManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        activity = getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_satellite_radar, container, false);
        totalSatelliteText = v.findViewById(R.id.position_totalSatellite);
        radarLayout = v.findViewById(R.id.position_radar);

        mSensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

        // GnssStatus.Callback exists only from API 24. On older devices gnssStatusCallback stays null
        // and no markers are drawn. Registration and unregistration use the same check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {

            gnssStatusCallback = new GnssStatus.Callback() {
                @Override
                public void onSatelliteStatusChanged(final GnssStatus status) {
                    super.onSatelliteStatusChanged(status);

                    // Markers are rebuilt from scratch on every status update, so positions from
                    // earlier updates do not remain.
                    radarLayout.removeAllViews();

                    for (int i = 0; i < status.getSatelliteCount(); i++) {

                        float azimuth = status.getAzimuthDegrees(i);
                        float elevation = status.getElevationDegrees(i);
                        float snrVal = status.getCn0DbHz(i);
                        int svid = status.getSvid(i);


                        // Reads layout params, not measured size, so the radar needs a fixed pixel
                        // width and height in its layout for this geometry to hold.
                        int width = radarLayout.getLayoutParams().width;
                        int height = radarLayout.getLayoutParams().height;

                        // The radius is half the smaller side minus a 30-pixel margin. For
                        // example, 600 by 800 gives 300 - 30 = 270.
                        int radius = ((width / 2) > (height / 2)) ? ((height / 2) - 30)
                                : ((width / 2) - 30);
                        // Shifts each marker's top-left corner so the marker sits roughly around
                        // its point. For example, 270 / 15 = 18.
                        int markerOffset = radius / 15;
                        // Turns elevation into a fraction of the radius. 90° (overhead) gives 0,
                        // the center; 0° (horizon) gives 1, the rim; 30° gives 60/90 ≈ 0.667.
                        elevation = (90 - elevation) / 90f;
                        double d = radius * elevation;
                        // Azimuth runs clockwise from north around the center at radius + 30: x
                        // grows with sin, and y, which points down on screen, shrinks with cos.
                        // With radius 270, elevation 30° (d = 180) and azimuth 90°, anchorX = 300
                        // + 180 - 18 = 462 and anchorY = 300 - 0 - 18 = 282.
                        int anchorX = radius + 30 + (int) Math.round(d * Math.sin(Math.PI * azimuth / 180)) - markerOffset;
                        int anchorY = radius + 30 - (int) Math.round(d * Math.cos(Math.PI * azimuth / 180)) - markerOffset;


                        ImageView markerIcon = new ImageView(getActivity());
                        markerIcon.setImageResource(R.drawable.ic_position_6);
                        TextView markerLabel = new TextView(getActivity());
                        markerLabel.setText(String.valueOf(svid));
                        markerLabel.setTextColor(Color.WHITE);
                        // The thresholds are strict, so a value of exactly 30.0 falls into the
                        // middle band and exactly 14.0 into the weakest.
                        String markerColor = "#C8E40E00"; //Very Weak Signal

                        if (snrVal > 30.0f) { //Excellent
                            markerColor = "#C899cc00";
                        } else if (snrVal > 14.0f) { //Good
                            markerColor = "#C8ffbb33";
                        }

                        markerIcon.setColorFilter(Color.parseColor(markerColor));
                        // Each marker is one twelfth of the radar's width and height. Icon and
                        // label share this params object and the same anchor, so the label sits
                        // over the icon.
                        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(width / 12, height / 12);

                        markerIcon.setLayoutParams(imageLayoutParams);
                        markerLabel.setLayoutParams(imageLayoutParams);
                        markerLabel.setGravity(Gravity.CENTER);
                        // Applies the current heading now, so markers added between sensor events
                        // do not show up turned.
                        markerIcon.setRotation(currentDegree);
                        markerLabel.setRotation(currentDegree);
                        markerIcon.setX(anchorX);
                        markerLabel.setX(anchorX);
                        markerLabel.setY(anchorY);
                        markerIcon.setY(anchorY);
                        radarLayout.addView(markerIcon);
                        radarLayout.addView(markerLabel);
                        Log.d("SATELLIT", "" + status.getSvid(i));
                    }
                    // The total is the satellite count of this status, the same number of markers
                    // drawn above.
                    totalSatelliteText.setText(activity.getResources()
                            .getString(R.string.satellites_total) + " " + String.valueOf(status.getSatelliteCount()));
                }

            };
        }

        return v;
    }

    @Override
    public void onStart() {

        super.onStart();

        // Without fine location permission, nothing is registered and the radar stays empty.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        } else {
     
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                locationManager.registerGnssStatusCallback(gnssStatusCallback);
            }

            // Requests GPS updates with zero minimum time and distance. The location callbacks
            // below ignore the fixes, but the request keeps the GPS provider active, which status
            // callbacks generally depend on.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
            Log.i(TAG, "registerGnssStatusCallback -> gnssStatus");
        }
    }

    /**
     * Fixes are ignored; only satellite status is drawn.
     */
    public void onLocationChanged(Location location) {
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

    @Override
    public void onResume() {
        super.onResume();
        // For TYPE_ORIENTATION, values[0] is the azimuth in degrees, which onSensorChanged uses as
        // the heading.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(
                Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
        Log.i(TAG, "registerListener -> sensorManager");
    }

    @Override
    public void onPause() {

        super.onPause();
        // Undoes the sensor registration of onResume so no sensor callbacks touch views while
        // paused.
        mSensorManager.unregisterListener(this);
        Log.i(TAG, "unregisterListener -> sensorManager");
    }

    @Override
    public void onStop() {

        super.onStop();
        // Undoes the location and GNSS registrations of onStart.
        locationManager.removeUpdates(this);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {

            locationManager.unregisterGnssStatusCallback(gnssStatusCallback);
        }

        Log.i(TAG, "unregisterGnssStatusCallback -> gnssStatus");
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // Rounds to whole degrees. For example, 123.6 becomes 124.0.
        currentDegree = Math.round(event.values[0]);
        // Turning the radar by minus the heading keeps its north facing real north. Each child is
        // turned back by the same amount, so on screen the two turns cancel and icons and labels
        // stay upright.
        radarLayout.setRotation(-currentDegree);
        for (int i = 0; i < radarLayout.getChildCount(); i++) {
            radarLayout.getChildAt(i).setRotation(currentDegree);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
