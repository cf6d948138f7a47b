// Stand-in for Google Maps' com.google.android.gms.maps.model.MapStyleOptions (the stand-in for Google Maps, see
// README): a map style given as its JSON text.
package com.google.android.gms.maps.model;

public final class MapStyleOptions {
    final String json;

    public MapStyleOptions(String json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return json;
    }
}
