// Stand-in for Google Maps' com.google.android.gms.maps.model.TileOverlay (the stand-in for Google Maps, see
// README): a tile layer's provider and state in memory. Nothing draws, so no tile is ever asked for or cached.
package com.google.android.gms.maps.model;

import java.util.List;

public final class TileOverlay {
    private final List<Object> shapes;
    private final TileProvider tileProvider;
    private final float zIndex;
    private final boolean fadeIn;
    private boolean visible = true;

    /** Made by GoogleMap.addTileOverlay; shapes is the map's list of what it holds. */
    public TileOverlay(TileOverlayOptions options, List<Object> shapes) {
        this.shapes = shapes;
        tileProvider = options.tileProvider;
        zIndex = options.zIndex;
        fadeIn = options.fadeIn;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** No tile was fetched, so there is no cache to clear. */
    public void clearTileCache() {
    }

    public void remove() {
        shapes.remove(this);
    }
}
