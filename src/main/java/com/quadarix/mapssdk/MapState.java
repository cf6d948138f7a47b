/*
 * Holds the mutable state of one MapControl's map: camera, projection, locations, clusters,
 * selection, last user position and flags. setGoogleMap attaches the GoogleMap, snapshots its
 * camera and projection, applies a JSON map style read from a raw resource and turns off two
 * built-in UI controls. setPosition stores a PositionResult. When a context and a map are present,
 * it posts a UI-thread update that gives the floor selector the user's floor and hands the
 * position to mapControl.mapController. setSelectedLocation keeps at most one location selected.
 */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.UiSettings;
import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class MapState {

    public boolean trackingEnabled;
    public boolean userPositionShown;
    public CameraPosition cameraPosition;
    public List<MPLocation> locations;
    public List<MPLocationCluster> clusters = new ArrayList<>();
    public Projection visibleRegion;
    public GoogleMap googleMap;
    public MPLocation selectedLocation;
    public int previousFloorIndex;
    public boolean destroyed;
    public PositionResult lastPosition;
    public boolean collectionsAllocated;
    public boolean locationsVisible;
    public MapControl mapControl;
    public float lastZoom;
    public boolean trackingPosition;
    public Venue venue;
    public LatLng clickedLatLng;
    public boolean buildingVisible;
    public Building building;
    public boolean routingActive;

    public MapState( MapControl mapControl )
    {
        this.mapControl = mapControl;
        this.locations = new ArrayList<>();
        // Starts at Integer.MAX_VALUE, the same value applyPosition uses for a position without a
        // floor.
        this.previousFloorIndex = Integer.MAX_VALUE;
    }

    /**
     * Passing null only clears the field; the previous style and UI settings are not touched.
     */
    public final void setGoogleMap( GoogleMap googleMap ) {

        this.googleMap = googleMap;
        if ( googleMap != null ) {
            // Both helpers read this.googleMap, so the field has to be assigned before they are
            // called.
            updateCamera();
            updateVisibleRegion();

            // Apply base styling for all maps, apply styling json from raw resources.
            Context context = this.mapControl.getContext();
            if ( context != null ) {
                GoogleMap delegate = this.googleMap;
                int styleResId = R.raw.misdk_map_style;
                InputStream input = context.getResources().openRawResource( styleResId );
                MapStyleOptions style;
                try {
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    try {
                        int read;
                        // Copies the raw resource in 1024-byte chunks until read returns -1.
                        while ( ( read = input.read( buffer, 0, 1024 ) ) != -1 ) {
                            output.write( buffer, 0, read );
                        }
                    } finally {
                        // The streams are closed whether or not the read succeeded, and close
                        // failures are ignored.
                        try {
                            input.close();
                        } catch ( IOException ignored ) { }
                        try {
                            output.close();
                        } catch ( IOException ignored ) { }
                    }
                    // The collected bytes are decoded as UTF-8 JSON for MapStyleOptions.
                    style = new MapStyleOptions( new String( output.toByteArray(), "UTF-8" ) );
                } catch ( IOException e ) {
                    // Any IOException from reading or decoding is rethrown as an unchecked
                    // Resources.NotFoundException that names the resource id.
                    throw new Resources.NotFoundException( "Failed to read resource " + styleResId + ": " + e );
                }
                Objects.requireNonNull( delegate );
                delegate.setMapStyle( style );
            }

            UiSettings uiSettings = googleMap.getUiSettings();
            // Throws NullPointerException if the map returns no UiSettings.
            Objects.requireNonNull( uiSettings );
            // Two UiSettings switches turned off; which ones the source named is not known: the
            // likeliest for a map with its own floor selector are the indoor level picker and the
            // map toolbar.
            uiSettings.setIndoorLevelPickerEnabled( false );

            uiSettings.setMapToolbarEnabled( false );
        }
    }

    public final float getZoom() {
        // Falls back to zoom 15 until updateCamera has stored a camera position.
        if ( cameraPosition != null ) return cameraPosition.zoom;
        return 15f;
    }

    public final void updateCamera() {
        // Takes a snapshot only, so it must be called again after the camera moves. It throws
        // NullPointerException when no map is set.
        this.cameraPosition = this.googleMap.getCameraPosition();
    }

    public final void updateVisibleRegion() {
        this.visibleRegion = this.googleMap.getProjection();
    }

    public final LatLngBounds getVisibleBounds() {
        // Uses the projection stored by the last updateVisibleRegion call, so the bounds can lag
        // behind the camera.
        return this.visibleRegion.getVisibleRegion().latLngBounds;
    }

    private void postPosition( PositionResult newPosition )
    {
        Context context = this.mapControl.getContext();
        // When there is no context or no map the update is dropped, although setPosition has
        // already stored the position in lastPosition.
        if ( context == null ) return;
        if ( googleMap != null ) {
            SdkThreads.postUi(() -> applyPosition( newPosition ) );
        }
    }

    private void applyPosition( PositionResult newPosition ) {

        boolean hasFloor = newPosition != null && newPosition.hasFloor();

        // For example, a position on floor 3 gives 3, while a null position or one without a floor
        // gives Integer.MAX_VALUE.
        int floorIndex = hasFloor ? newPosition.getFloor() : Integer.MAX_VALUE;

        FloorSelectorController floorSelectorController = mapControl.selectionManager.selection;
        FloorSelectorInterface floorSelector = floorSelectorController.floorSelector;
        if ( floorSelector != null ) {
            // A position without a floor reports floor 0 to the selector, not Integer.MAX_VALUE.
            floorSelector.setUserPositionFloor( hasFloor ? floorIndex : 0 );
        }

        // This is called even when newPosition is null.
        mapControl.mapController.updatePosition( newPosition );
    }

    public final void setSelectedLocation( MPLocation location )
    {
        if ( location != null) {
            // The previous location is deselected first. Reselecting the same object only calls
            // setSelected(true, false) on it again.
            if ( this.selectedLocation != null && this.selectedLocation != location ) {
                this.selectedLocation.setSelected( false, false );
            }
            this.selectedLocation = location;
            this.selectedLocation.setSelected( true, false );
        }
        else
        {
            if ( this.selectedLocation != null ) {
                this.selectedLocation.setSelected( false, false );
            }
            this.selectedLocation = null;
        }
    }

    public final int getSelectedFloor() {
        // The selected floor is read from the floor selector controller, not stored in this class.
        return mapControl.selectionManager.selection.getSelectedFloorIndex();
    }

    public final void setPosition( PositionResult position )
    {
        this.lastPosition = position;
        postPosition( position );
    }
}
