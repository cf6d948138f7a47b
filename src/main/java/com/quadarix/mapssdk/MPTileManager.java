/*
 * Manages Google Maps tile overlays for indoor floors: one IndoorTileProvider and one TileOverlay
 * per floor number, kept in SparseArrays keyed by floor, with the current floor's overlay made
 * visible. showFloor builds the provider and overlay for a floor on first use, then hides the
 * previous overlay and shows the new one. clearTiles removes all overlays and providers, deletes
 * the tiles folder and rebuilds the current floor. venue, mapStyle, basePath and googleMap are
 * public fields that must be set before an overlay can be added.
 */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import android.util.SparseArray;

import java.io.File;
import java.util.Objects;

/**
 * Keeps one indoor tile overlay per floor and shows the overlay of the current floor.
 */
public final class MPTileManager
{
    public static MPTileManager instance;
    public static boolean initialized;
    public Venue venue;
    public MapStyle mapStyle;
    public String basePath;
    public SparseArray<TileOverlay> overlays = new SparseArray<>();
    public TileOverlay currentOverlay;
    public SparseArray<IndoorTileProvider> providers = new SparseArray<>();
    private int floor;
    private TileSize tileSize = TileSize.X1;
    public TileCacheStrategy cacheStrategy = TileCacheStrategy.PERSISTENT;
    public GoogleMap googleMap;
    public boolean fadeIn = true;

    public static MPTileManager getInstance() {
        // Throws until initialized is true, and then returns whatever the instance field holds.
        if ( !initialized ) throw new IllegalStateException( "MPTileManager not initialized" );
        return MPTileManager.instance;
    }

    /**
     * On a miss, builds a provider from the venue's tile URL template, the style's folder and the
     * shared basePath and tileSize. showFloor only calls this after checking that venue and
     * mapStyle are non-null.
     */
    private IndoorTileProvider getOrCreateProvider( int floor) {
        if ( this.providers.get( floor ) == null ) {
            String urlTemplate = venue.getTilesUrl();
            String style = mapStyle.getFolder();
            this.providers.append( floor, new IndoorTileProvider( this.basePath, urlTemplate, style, floor, tileSize ) );
        }
        return this.providers.get( floor );
    }

    private TileOverlay getTileOverlay( int floor) {
        return overlays.get( floor );
    }

    private void applyDefaultMapStyle(  )
    {
        if (mapStyle != null && mapStyle.equals( null )) return;
        // A venue default style, when present, replaces whatever style was set.
        if ( venue != null && venue.getDefaultMapStyle() != null  ) {
            mapStyle = venue.getDefaultMapStyle();
        }
        if ( mapStyle == null ) return;

        // This point is reached only with a non-null mapStyle, so the showFloor call inside
        // clearTiles does not come back here; the current floor is rebuilt with the new style.
        clearTiles();
    }

    /**
     * Removes every overlay from the map and drops all providers, so both are rebuilt with the
     * current style.
     */
    private void clearTiles(  )
    {
        // valueAt walks the overlays by index, because the keys are floor numbers and need not be
        // contiguous.
        for ( int i = 0; i < overlays.size(); i++ ) {
            TileOverlay o = overlays.valueAt( i );
            o.clearTileCache();
            o.remove();
        }
        overlays.clear();
        providers.clear();
        currentOverlay = null;
        // Deletes the on-disk tiles that the providers read, so the new providers download their
        // tiles again.
        clearTemporaryTiles();
        // floor still holds the last shown floor and currentOverlay is now null, so showFloor
        // rebuilds instead of taking its same-floor shortcut.
        showFloor( floor );
    }

    private TileOverlay createTileOverlay( IndoorTileProvider provider, int floor) {

        TileOverlayOptions opts = new TileOverlayOptions();
        opts.tileProvider( provider );
        // The floor number doubles as the z-index, so an overlay for a higher floor stacks above
        // one for a lower floor.
        opts.zIndex( floor );
        opts.fadeIn( this.fadeIn );
        GoogleMap mapDelegate = googleMap;
        // Throws NullPointerException when googleMap has not been set.
        Objects.requireNonNull( mapDelegate );
        return mapDelegate.addTileOverlay( opts );
    }

    public final void clearTemporaryTiles( ) {
        if ( cacheStrategy.isAtLeast( TileCacheStrategy.TEMPORARY ) ) {
            // This is the same folder that IndoorTileProvider.getCacheDir builds.
            String path = basePath + File.separator + "tiles";
            FileManager.getInstance().deleteFolder( path );
        }
    }

    public final void showFloor( int floor )
    {
        TileOverlay prev;
        // Same floor with an existing overlay: setVisible(true) is reapplied and nothing is rebuilt.
        if ( floor == this.floor ) {
            prev = this.currentOverlay;
            if ( prev != null ) {
               prev.setVisible( true );
               return;
            }
        }
        // Without a venue nothing is built, and this.floor keeps its old value.
        if ( this.venue == null ) return;

        prev = this.currentOverlay;
        // The new floor is stored before the style checks, so if no style is found the floor is
        // remembered even though no overlay is shown.
        this.floor = floor;
        if ( this.mapStyle == null ) applyDefaultMapStyle();
        if ( this.mapStyle == null ) return;

        TileOverlay next = getTileOverlay( this.floor );
        if ( next == null ) {
            IndoorTileProvider provider = getOrCreateProvider( this.floor );
            next = createTileOverlay( provider, this.floor );
            this.overlays.append( this.floor, next );
        }
        // The previous overlay gets setVisible(false) before the new one gets setVisible(true).
        if ( prev != null ) prev.setVisible( false );
        next.setVisible( true );

        currentOverlay = next;
    }
}
