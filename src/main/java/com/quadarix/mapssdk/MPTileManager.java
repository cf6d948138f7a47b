package com.quadarix.mapssdk;

import android.os.RemoteException;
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
    public SparseArray<e.d.a.a.h.j.p> overlays = new SparseArray<>();
    public e.d.a.a.h.j.p currentOverlay;
    public SparseArray<IndoorTileProvider> providers = new SparseArray<>();
    private int floor;
    private TileSize tileSize = TileSize.X1;
    public TileCacheStrategy cacheStrategy = TileCacheStrategy.PERSISTENT;
    public e.d.a.a.h.b googleMap;
    public boolean fadeIn = true;

    /**
     * Throws until the initialized flag is set; after that it returns whatever instance holds.
     */
    public static MPTileManager getInstance() {
        if ( !initialized ) throw new IllegalStateException( "MPTileManager not initialized" );
        return MPTileManager.instance;
    }

    /**
     * One provider per floor, built on first use and reused after. It reads venue and mapStyle, so
     * both must be set by then.
     */
    private IndoorTileProvider getOrCreateProvider( int floor) {
        if ( this.providers.get( floor ) == null ) {
            String urlTemplate = venue.getTilesUrl();
            String style = mapStyle.getFolder();
            this.providers.append( floor, new IndoorTileProvider( this.basePath, urlTemplate, style, floor, tileSize ) );
        }
        return this.providers.get( floor );
    }

    private e.d.a.a.h.j.p getTileOverlay( int floor) {
        return overlays.get( floor );
    }

    /**
     * Takes the venue's default style when it has one, then rebuilds every overlay so the style
     * change reaches tiles already shown.
     */
    private void applyDefaultMapStyle(  )
    {
        if (mapStyle != null && mapStyle.equals( null )) return;
        if ( venue != null && venue.getDefaultMapStyle() != null  ) {
            mapStyle = venue.getDefaultMapStyle();
        }

        clearTiles();
    }

    /**
     * Removes every overlay from the map and drops all providers, so both are rebuilt with the
     * current style. A RemoteException is rethrown wrapped, which leaves the remaining overlays
     * and both arrays untouched.
     */
    private void clearTiles(  )
    {
        for ( int i = 0; i < overlays.size(); i++ ) {
            e.d.a.a.h.j.p o = overlays.valueAt( i );
            try {
                o.a.A();
            } catch ( RemoteException e ) {
                throw new e.d.a.a.h.j.n( e );
            }
            try {
                o.a.remove();
            } catch ( RemoteException e ) {
                throw new e.d.a.a.h.j.n( e );
            }
        }
        overlays.clear();
        providers.clear();
        // Must be cleared before showFloor. Otherwise showFloor would find the removed overlay on
        // the same floor and return early instead of building a new one.
        currentOverlay = null;
        clearTemporaryTiles();
        showFloor( floor );
    }

    /**
     * Returns null when the map returns no overlay. googleMap must be set, or requireNonNull
     * throws NullPointerException.
     */
    private e.d.a.a.h.j.p createTileOverlay( IndoorTileProvider provider, int floor) {

        e.d.a.a.h.j.q opts = new e.d.a.a.h.j.q();
        opts.b = provider;
        opts.a = provider == null ? null : new e.d.a.a.h.j.f0( provider );
        opts.d = floor;
        opts.e_4 = this.fadeIn;
        e.d.a.a.h.b mapDelegate = googleMap;
        Objects.requireNonNull( mapDelegate );
        try {
            e.d.a.a.f.e.d_2 o = mapDelegate.a.Y0( opts );
            return o != null ? new e.d.a.a.h.j.p( o ) : null;
        }catch ( RemoteException e ) {
            throw new e.d.a.a.h.j.n( e );
        }
    }

    public final void clearTemporaryTiles( ) {
        // Deletes the same basePath/tiles folder that IndoorTileProvider reads and writes, and
        // only for strategies at least TEMPORARY.
        if ( cacheStrategy.isAtLeast( TileCacheStrategy.TEMPORARY ) ) {
            String path = basePath + File.separator + "tiles";
            FileManager.getInstance().deleteFolder( path );
        }
    }

    public final void showFloor( int floor )
    {
        e.d.a.a.h.j.p prev;
        // Same floor with an existing overlay: a(true) is reapplied and nothing is rebuilt.
        if ( floor == this.floor ) {
            prev = this.currentOverlay;
            if ( prev != null ) {
               prev.a( true );
               return;
            }
        }
        // Without a venue nothing is built and the requested floor is not recorded.
        if ( this.venue == null ) return;

        prev = this.currentOverlay;
        // Stored before applyDefaultMapStyle, because that path ends in clearTiles, which re-shows
        // this.floor.
        this.floor = floor;
        if ( this.mapStyle == null ) applyDefaultMapStyle();

        // Overlays are cached per floor, so switching back to a floor reuses its overlay.
        e.d.a.a.h.j.p next = getTileOverlay( this.floor );
        if ( next == null ) {
            IndoorTileProvider provider = getOrCreateProvider( this.floor );
            next = createTileOverlay( provider, this.floor );
            this.overlays.append( this.floor, next );
        }
        // The previous overlay gets a(false) before the new one gets a(true).
        if ( prev != null ) prev.a( false );
        next.a( true );

        currentOverlay = next;
    }
}
