// Stand-in for Google Maps' com.google.android.gms.maps.model.LatLngBounds (the stand-in for Google Maps, see
// README): a box from its south-west to its north-east corner; it crosses the antimeridian when
// southwest.longitude > northeast.longitude.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    @Override
    public String toString() {
        return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
    }

    /**
     * Grows the smallest box that holds every included point. A longitude outside the box widens
     * it on the side that needs the smaller extension, so a box may cross the antimeridian.
     */
    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double west = Double.NaN;
        private double east = Double.NaN;

        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            double lng = point.longitude;
            if (Double.isNaN(west)) {
                west = lng;
                east = lng;
            } else {
                boolean inside = west <= east ? west <= lng && lng <= east : west <= lng || lng <= east;
                if (!inside) {
                    if ((west - lng + 360.0) % 360.0 < (lng - east + 360.0) % 360.0) {
                        west = lng;
                    } else {
                        east = lng;
                    }
                }
            }
            return this;
        }

        public LatLngBounds build() {
            if (Double.isNaN(west)) {
                throw new IllegalStateException("no included points");
            }
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
