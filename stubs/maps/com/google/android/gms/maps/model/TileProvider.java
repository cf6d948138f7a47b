// Stand-in for Google Maps' com.google.android.gms.maps.model.TileProvider (the stand-in for Google Maps, see
// README): gives the tile at x, y and zoom, NO_TILE when there is none, or null when it can't tell yet.
package com.google.android.gms.maps.model;

public interface TileProvider {
    Tile NO_TILE = new Tile(-1, -1, null);

    Tile getTile(int x, int y, int zoom);
}
