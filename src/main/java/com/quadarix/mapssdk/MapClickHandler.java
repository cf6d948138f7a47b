/*
 * Resolves a map tap to the location under it; it is a Runnable that carries everything it needs.
 * run projects the tapped point to the screen and builds a 48 dp square around it. It asks
 * QuadaRix for the locations on the floor that overlap that square, keeps those that are in
 * locationsById, larger than a share of the square's area and containing the point, and then sorts
 * them with compareLocations. The optional OnMapClickListener sees the result first and can
 * consume the click; otherwise the first sorted location goes to locationSelectedListener.
 */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.Projection;
import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MapClickHandler implements Runnable
{
    public LatLng point;
    public Projection projection;
    public OnLocationSelectedListener locationSelectedListener;
    public Context context;
    public int floor;
    public SparseArray<MPLocation> locationsById;
    public OnMapClickListener mapClickListener;

    public MapClickHandler(
            LatLng point,
            Projection projection,
            OnLocationSelectedListener locationSelectedListener,
            Context context,
            int floor,
            SparseArray<MPLocation> locationsById,
            OnMapClickListener mapClickListener)
    {
        this.point = point;
        this.projection = projection;
        this.locationSelectedListener = locationSelectedListener;
        this.context = context;
        this.floor = floor;
        this.locationsById = locationsById;
        this.mapClickListener = mapClickListener;
    }

    @Override
    public final void run()
    {
        Context context = this.context;
        // If the context has been cleared, the run ends without notifying either listener.
        if ( context == null ) return;

        android.graphics.Point screenPoint = this.projection.toScreenLocation( point );

        int slop = DensityUtils.dpToPx(48);
        // Example: if dpToPx(48) returns 144 px, halfSlopPx is 72 and the square reaches 72 px to
        // each side of the tap.
        int halfSlopPx = slop >> 1;

        // Screen y grows downward, so moving up and right gives the north-east corner and moving
        // down and left gives the south-west corner.
        android.graphics.Point topRight = new android.graphics.Point( screenPoint.x + halfSlopPx, screenPoint.y - halfSlopPx );
        android.graphics.Point bottomLeft = new android.graphics.Point( screenPoint.x - halfSlopPx, screenPoint.y + halfSlopPx );

        LatLng northEast = this.projection.fromScreenLocation( topRight );
        LatLng southWest = this.projection.fromScreenLocation( bottomLeft );
        // If either corner cannot be mapped back to a LatLng, no click is reported at all, not
        // even to mapClickListener.
        if ( northEast == null || southWest == null ) return;

        MapExtend extent = new MapExtend( southWest, northEast );
        List<MPLocation> locationsOnScreen = QuadaRix.getInstance().getLocationsOverlappingRect( extent, floor );

        // A location whose geometry area is at or below this share of the square's area is
        // dropped.
        float extentArea = (float)extent.area() * 0.3402778f;
        List<MPLocation> locations = new ArrayList<>( locationsOnScreen.size() );
        if ( !locationsOnScreen.isEmpty() ) {
            // Walks the list backwards, so candidates are added in reverse query order.
            // Collections.sort is stable, so locations that compareLocations ranks equal keep that
            // reversed order.
            for ( int i = locationsOnScreen.size(); --i >= 0; ) {

                MPLocation mpLocation = locationsOnScreen.get(i);
                // Only locations whose numericId is a key in locationsById can be chosen.
                if ( this.locationsById.get(mpLocation.numericId) != null &&
                         mpLocation.getGeometryArea() > extentArea &&
                         mpLocation.getGeometry().isInside(this.point)) {
                    locations.add(mpLocation);
                }
            }
        }

        if ( !locations.isEmpty() ) {
            Collections.sort( locations, (MPLocation o1, MPLocation o2) -> compareLocations( o1, o2 ));
        }

        if ( this.mapClickListener != null ) {
            // An empty result is passed as null, not as an empty list.
            List<MPLocation> filteredResult = locations.isEmpty() ? null : locations;
            // Returning true consumes the click, and no selection follows.
            if ( this.mapClickListener.onMapClick( this.point, filteredResult ) ) return;
        }

        if ( locations.isEmpty() ) return;

        MPLocation selectedLocation = locations.get( 0 );
        if ( selectedLocation == null ) return;

        // locationSelectedListener must be non-null whenever at least one location is found.
        locationSelectedListener.onLocationSelected(selectedLocation);
    }

    /**
     * Puts locations that contain the point first, then sorts by edge distance, smallest first. A
     * MultiPolygonGeometry supplies its squared distance, and any other geometry must be a
     * PolygonGeometry, or the cast throws. Every candidate from run already contains the point, so
     * the distance decides the order; for example, 2.0 against 3.5 returns -1.
     */
    private int compareLocations( MPLocation o1, MPLocation o2 )
    {
        float dist1, dist2;

        Geometry geometry1 = o1.getGeometry();
        Geometry geometry2 = o2.getGeometry();

        final boolean o1GeometryIsInside = geometry1.isInside(this.point);
        final boolean o2GeometryIsInside = geometry2.isInside(this.point);

        if ( o1GeometryIsInside != o2GeometryIsInside ) {
            return o1GeometryIsInside ? -1 : 1;
        }

        if ( geometry1 instanceof MultiPolygonGeometry ) {
            dist1 = ((MultiPolygonGeometry)geometry1).getSquaredDistanceToEdge( this.point );
        } else {
            dist1 = ((PolygonGeometry)geometry1).getDistanceToEdge( this.point );
        }

        if ( geometry2 instanceof MultiPolygonGeometry ) {
            dist2 = ((MultiPolygonGeometry)geometry2).getSquaredDistanceToEdge( this.point );
        } else {
            dist2 = ((PolygonGeometry)geometry2).getDistanceToEdge( this.point );
        }

        if ( dist1 < dist2 ) {
            return -1;
        } else if ( dist1 > dist2 ) {
            return 1;
        }
        return 0;
    }
}
