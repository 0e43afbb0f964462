// Stand-in for the Maps SDK Polygon: a polygon on the stand-in GoogleMap's list.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final List<Polygon> map;
    private final PolygonOptions options;
    private List<LatLng> points;

    /** Made by GoogleMap.addPolygon. */
    public Polygon(List<Polygon> map, PolygonOptions options) {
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

    public int getFillColor() {
        // Read live from the options; the real polygon keeps its own copy once added.
        return options.getFillColor();
    }

    public int getStrokeColor() {
        return options.getStrokeColor();
    }

    public void remove() {
        map.remove(this);
    }
}
