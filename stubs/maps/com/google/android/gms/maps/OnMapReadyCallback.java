// Stand-in for Google Maps' com.google.android.gms.maps.OnMapReadyCallback (the stand-in for Google Maps, see
// README): told the GoogleMap once SupportMapFragment.getMapAsync has one.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
