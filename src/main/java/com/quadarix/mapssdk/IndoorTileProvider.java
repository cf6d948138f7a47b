/*
 * Serves indoor map tiles for one floor and one style to a Google Maps tile overlay. getTile first
 * looks in basePath/tiles for a PNG file named after the floor, zoom and tile coordinates, and
 * returns it when the file holds data. Otherwise, when the device is online, it fills the URL
 * template with style, x, y, z and floor, downloads the bytes, and may write them to that same
 * file for later calls. MPTileManager creates one provider per floor and deletes the same tiles
 * folder in clearTemporaryTiles.
 */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.File;
import java.util.HashMap;

/**
 * Provides indoor map tiles from the local cache or, when online, from the tiles server.
 */
public class IndoorTileProvider implements TileProvider
{
    private static final String TAG = "be";

    private String style;
    private URITemplate urlTemplate;
    private int floor;
    private String basePath;
    private TileSize tileSize;

    /**
     * This field is private and is not reassigned anywhere in this class, so the write-back check
     * in getTile always tests PERSISTENT against TEMPORARY.
     */
    private TileCacheStrategy cacheStrategy = TileCacheStrategy.PERSISTENT;

    public IndoorTileProvider( String basePath, String urlTemplate, String style, int floor, TileSize tileSize ) {
        this.basePath = basePath;
        this.style = style;
        this.floor = floor;
        this.tileSize = tileSize;
        this.urlTemplate = new URITemplate( urlTemplate );
    }

    /**
     * For example, floor 2, x 5, y 7, z 18 gives l2_z18_x5_y7.png. The floor prefix keeps
     * providers for different floors apart inside the shared tiles folder.
     */
    private String tileFileName( int x, int y, int z ) {
        return "l" + this.floor + "_z" + z +"_x" + x + "_y" + y + ".png";
    }

    @Override
    public Tile getTile( int x, int y, int z )
    {
        String fileName = tileFileName( x,y, z );
        String cacheDir = getCacheDir();
        // Stays NO_TILE unless a cached file with at least one byte was read.
        Tile tile_data = NO_TILE;

        // A cached file that reads as null or as zero bytes falls through to the network path,
        // just like a missing file.
        if ( FileManager.getInstance().fileExists( fileName, cacheDir ) ) {
            byte[] data = FileManager.getInstance().readFileBytes( fileName, cacheDir );
            if ( data != null && data.length > 0 ) {
                tile_data = new Tile( this.tileSize.size, this.tileSize.size, data );
            }
        }

        // This is a reference comparison with NO_TILE, so any cached file with data is returned
        // before the network is touched.
        if ( tile_data != NO_TILE ) {
            if ( dbglog.isDeveloperMode() ) {
                dbglog.LogI(TAG, "Returning local tile: x:"+x+"y: "+y+" z:"+z);
            }
            return tile_data;
        }


        // When offline and no cached data exists, the method returns null rather than NO_TILE.
        if (!QuadaRix.isOnline() ) {
            return null;
        }

        // The keys must match the placeholder names in the template given to the constructor;
        // MPTileManager takes that template from venue.getTilesUrl().
        HashMap<String,String> params = new HashMap<>(5);

        params.put( "style", this.style  );
        params.put( "x",  Integer.toString(x) );
        params.put( "y",  Integer.toString(y) );
        params.put( "z",  Integer.toString(z) );
        params.put( "floor",  Integer.toString(this.floor) );

        String remoteUrl = this.urlTemplate.generate( params );

        String filePath = tileFileName( x,y, z );
        String cacheFolder = getCacheDir();

        // This fetch is blocking. A null result from a failed fetch ends at the final return null.
        byte[] data = UrlClient.fetchBytes( new HttpRequest.Builder(remoteUrl).build() );

        // Responses of 334 bytes or less are treated as empty tiles
        if ( data != null && data.length > 334) {
            Tile tile = new Tile( this.tileSize.size, this.tileSize.size, data );
            // Only accepted responses are written, so short replies are not cached and are
            // requested again on the next call for the same tile.
            if (cacheStrategy.isAtLeast( TileCacheStrategy.TEMPORARY ) ) {
                FileManager.getInstance().writeBytesToFile( filePath, cacheFolder, data );
            }
            return tile;
        }

        // No usable tile data: return null
        if ( dbglog.isDeveloperMode() ) {
            // The logged length is 0 when data is null.
            dbglog.LogI(TAG, "Returning remote empty tile: x:" + x + "y: " + y + " z:" + z + "Tile data: " + (data != null ? data.length : 0) );
        }
        return null;
    }

    /**
     * The path is rebuilt on each call from basePath.
     */
    private String getCacheDir( ) {
        return this.basePath + File.separator + "tiles";
    }
}
