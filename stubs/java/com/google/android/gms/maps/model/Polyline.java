// Stand-in for the Maps SDK Polyline: a line on the stand-in GoogleMap's list.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> map;
    private final PolylineOptions options;
    private List<LatLng> points;

    /** Made by GoogleMap.addPolyline. */
    public Polyline(List<Polyline> map, PolylineOptions options) {
        this.map = map;
        this.options = options;
        this.points = new ArrayList<>(options.getPoints());
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public int getColor() {
        return options.getColor();
    }

    public void remove() {
        map.remove(this);
    }
}
