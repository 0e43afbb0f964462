/*
 * Holds one route's data: its points, steps, bounds, distance and duration as values and text,
 * zoom level, polyline options and start address.
 */
package f.a.a.a.alerts.route;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class Route  {
    // region --- java fields ---

    public final List<LatLng> points;
    public List<Step> steps ;
    public LatLngBounds bounds;
    public int distanceValue;
    public int durationValue;
    public float zoomLevel;
    public PolylineOptions polylineOptions;
    public String distanceText;
    public String durationText;
    public String startAddress;


    // endregion

    public Route()
    {
        // Both lists start empty, so callers can add to them without null checks.
        points=new ArrayList<LatLng>();
        steps=new ArrayList<Step>();
    }
}
