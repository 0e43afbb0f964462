package f.a.a.a.alerts.route;

import c.c.b.b.k.j.m;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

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
    public m routeInfo;


    // endregion

    public Route()
    {
        // The lists start empty, never null. The numeric fields stay zero and the rest null until
        // they are filled.
        points=new ArrayList<LatLng>();
        steps=new ArrayList<Step>();
    }
}
