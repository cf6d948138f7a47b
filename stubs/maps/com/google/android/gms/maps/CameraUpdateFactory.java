// Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdateFactory (the stand-in for Google Maps, see
// README): camera changes to a position, to a point, or to fit a box (computed on the Web-Mercator plane, 256 dp
// wide at zoom 0, as Projection does).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate((current, width, height, density) -> cameraPosition);
    }

    /** Keeps zoom, tilt and bearing. */
    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate((current, width, height, density) ->
                new CameraPosition(latLng, current.zoom, current.tilt, current.bearing));
    }

    /** Fits the box into the map view less padding pixels on each side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((current, width, height, density) ->
                fit(bounds, width, height, padding, current, density));
    }

    /** Fits the box into a width x height pixel area less padding, centred on the map view. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate((current, mapWidth, mapHeight, density) ->
                fit(bounds, width, height, padding, current, density));
    }

    /**
     * Centres the box and takes the largest zoom that shows all of it, with tilt and bearing 0.
     * Without room left inside the padding (a map not laid out yet) the zoom stays as it is.
     */
    private static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding, CameraPosition current, float density) {
        double west = Projection.x(bounds.southwest.longitude);
        double east = Projection.x(bounds.northeast.longitude);
        if (east < west) {
            east += 1.0;
        }
        double north = Projection.y(bounds.northeast.latitude);
        double south = Projection.y(bounds.southwest.latitude);
        double zoom = current.zoom;
        int roomX = width - 2 * padding;
        int roomY = height - 2 * padding;
        if (roomX > 0 && roomY > 0) {
            double scale = Math.min(roomX / (east - west), roomY / (south - north));
            zoom = Math.log(scale / Projection.worldSize(0, density)) / Math.log(2);
        }
        LatLng target = new LatLng(Projection.latitude((north + south) / 2), Projection.longitude((west + east) / 2));
        return new CameraPosition(target, (float) zoom, 0, 0);
    }
}
