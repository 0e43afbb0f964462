// Stand-in for the Maps SDK CameraUpdateFactory: the camera updates the app builds.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    private CameraUpdateFactory() {
    }

    private static float clamp(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(from -> new CameraPosition(latLng, clamp(zoom), from.tilt, from.bearing));
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(from -> position);
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate(from -> new CameraPosition(from.target, clamp(from.zoom + 1), from.tilt, from.bearing));
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate(from -> new CameraPosition(from.target, clamp(from.zoom - 1), from.tilt, from.bearing));
    }

    /** Centres on the bounds at the largest whole zoom at which their wider span fits the world's 360 degrees. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        // padding is ignored and no view size is used; the real update fits the bounds into the
        // laid-out map with that padding.
        return new CameraUpdate(from -> {
            double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                    bounds.northeast.longitude - bounds.southwest.longitude);
            float zoom = span <= 0 ? MAX_ZOOM : (float) Math.floor(Math.log(360 / span) / Math.log(2));
            return new CameraPosition(bounds.getCenter(), clamp(zoom), from.tilt, from.bearing);
        });
    }
}
