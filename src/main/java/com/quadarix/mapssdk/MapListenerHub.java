/*
 * Connects GoogleMap events to the SDK's selection, camera and floor logic and to listeners set by
 * the app. initListeners builds the GoogleMap callback fields, which stay null until it runs; each
 * forwards into a private method here that may notify an app listener and then call MapCallbacks,
 * SelectionCallbacks or StateCallbacks. The constructor sets the sync, floor, floor-selector and
 * position listeners and creates the four camera listener lists. Map clicks leave the UI thread
 * for a location lookup and come back through SdkThreads.postUi, while marker clicks choose
 * between special tags, clusters, the app listener and selection.
 */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.quadarix.mapssdk.errors.MIError;

import java.util.ArrayList;
import java.util.List;

public final class MapListenerHub {

    public com.quadarix.mapssdk.FloorSelectorManagerListener floorSelectorListener;
    /**
     * Fields set in initListeners (the Handler fields plus moveListener and stopListener) forward
     * GoogleMap events into this hub. The listener fields left unset by the constructor are filled
     * from outside, and the hub checks each for null before calling it.
     */
    public GoogleMap.OnInfoWindowCloseListener infoWindowCloseHandler;
    public GoogleMap.OnCameraMoveStartedListener cameraMoveStartedHandler;
    public GoogleMap.OnCameraMoveCanceledListener stopListener;
    public GoogleMap.OnCameraMoveListener moveListener;
    public GoogleMap.OnCameraIdleListener cameraIdleHandler;
    /**
     * Created empty in the constructor; null entries are skipped when events fan out.
     */
    public List<GoogleMap.OnCameraIdleListener> cameraIdleListeners;
    public List<GoogleMap.OnCameraMoveListener> moveListeners;
    public List<GoogleMap.OnCameraMoveStartedListener> cameraMoveStartedListeners;
    public List<GoogleMap.OnCameraMoveCanceledListener> stopListeners;
    public GoogleMap.OnMapLongClickListener mapLongClickHandler;
    public GoogleMap.OnMapClickListener mapClickHandler;
    public GoogleMap.OnMarkerClickListener markerClickHandler;
    public GoogleMap.OnMarkerClickListener markerClickListener;
    public GoogleMap.OnMarkerDragListener markerDragHandler;
    public GoogleMap.OnMarkerDragListener markerDragListener;
    public GoogleMap.OnInfoWindowClickListener infoWindowHandler;
    public GoogleMap.OnInfoWindowClickListener markerInfoClickListener;
    public GoogleMap.OnInfoWindowLongClickListener infoWindowLongClickHandler;
    public GoogleMap.OnInfoWindowLongClickListener infoWindowLongClickListener;
    public GoogleMap.OnInfoWindowCloseListener infoWindowCloseListener;
    public com.quadarix.mapssdk.OnMapLongClickListener mapLongClickListener;
    public com.quadarix.mapssdk.OnMapClickListener mapClickListener;
    public com.quadarix.mapssdk.OnLocationSelectedListener locationSelectedListener;
    public com.quadarix.mapssdk.OnSyncDataReadyListener syncDataReadyListener;
    public com.quadarix.mapssdk.OnLoadingDataReadyListener loadingDataReadyListener;
    public com.quadarix.mapssdk.OnFloorSelectedListener floorSelectedListener;
    public com.quadarix.mapssdk.OnFloorUpdateListener floorUpdateListener;
    public com.quadarix.mapssdk.OnBuildingFoundAtCameraTargetListener buildingFoundListener;
    public com.quadarix.mapssdk.OnVenueFoundAtCameraTargetListener venueFoundListener;
    public StateCallbacks stateCallbacks;
    private MapCallbacks mapCallbacks;
    private SelectionCallbacks selectionCallbacks;
    public OnPositionUpdateListener positionUpdateListener;
    public OnLocationClusterClickListener locationClusterClickListener;

    public MapListenerHub(StateCallbacks stateCallbacks, MapCallbacks mapCallbacks, SelectionCallbacks selectionCallbacks) {
        // A sync-ready event is passed on to doInitialMapControllerSetup with its error.
        syncDataReadyListener = error -> doInitialSetup(error);

        // Floor selection defaults to onFloorUpdated, but the field is public and can be replaced.
        floorSelectedListener = this::onFloorUpdated;

        positionUpdateListener = new OnPositionUpdateListener() {
            @Override
            public void onPositioningStarted(PositionProvider positionProvider) {

            }

            @Override
            public void onPositionUpdate(PositionResult positionResult) {
                // Only position updates act, by storing the result in the map state; start and
                // failure are ignored.
                MapListenerHub.this.stateCallbacks.getMapState().setPosition(positionResult);
            }

            @Override
            public void onPositionFailed(PositionProvider positionProvider) {

            }
        };

        floorSelectorListener = new FloorSelectorManagerListener() {
            @Override
            public void onFloorSelected(Floor floor) {
                // floorSelectedListener is read at call time, so a replacement listener receives
                // the floor's z-index.
                if (floorSelectedListener != null)
                    floorSelectedListener.onFloorSelected(floor.getZIndex());
            }
        };

        this.selectionCallbacks = selectionCallbacks;
        this.mapCallbacks = mapCallbacks;
        this.stateCallbacks = stateCallbacks;
        cameraIdleListeners = new ArrayList<>();
        moveListeners = new ArrayList<>();
        cameraMoveStartedListeners = new ArrayList<>();
        stopListeners = new ArrayList<>();
    }

    private void onLocationTapped(MPLocation location) {
        selectLocationIfSelectable(location);
    }

    private boolean onLocationClicked(MPLocation location) {
        // Selection is posted to the UI thread and false is returned at once, before the selection
        // runs.
        SdkThreads.postUi(() -> onLocationTapped(location));

        return false;
    }

    private void onLatLngSelected(LatLng latLng) {
        // Deselection happens first, even for a null point, which then stops here.
        selectionCallbacks.deselectLocation();

        if (latLng == null) {
            return;
        }

        stateCallbacks.getMapState().clickedLatLng = latLng;
        MapState state = stateCallbacks.getMapState();

        // The clicked point, projection, floor and locations in view are captured now. The lookup
        // runs through SdkThreads.postLocation, and a matched location returns through
        // onLocationClicked.
        SdkThreads.postLocation(new MapClickHandler(state.clickedLatLng,
                                                    state.googleMap.getProjection(),
                                                    (MPLocation location) -> onLocationClicked(location),
                                                    stateCallbacks.getContext(),
                                                    state.getSelectedFloor(),
                                                    mapCallbacks.getLocationsInView(),
                                                    mapClickListener));

    }

    private boolean onMarkerClick(Marker marker) {

        Object tag = marker.getTag();
        if (tag != null && tag instanceof String) {
            String address = (String) tag;
            switch (address) {
                // This tag consumes the click only if MapCallbacks has a listener for it;
                // otherwise break leads to the generic handling below.
                case "<RRM>": {
                    GoogleMap.OnMarkerClickListener markerClickListener = mapCallbacks.getMarkerClickListener(address);
                    if (markerClickListener != null) {
                        markerClickListener.onMarkerClick(marker);
                        // Do not choose to select the marker, if clicked.
                        return true;
                    }
                    break;
                }
                case "-<MIBD>-": {
                    // Consumed here, so the click goes no further.
                    return true;
                }
            }
        }

        boolean handledClick = false;

        // For a marker with no location and no app marker listener, the method returns false.
        MPLocation location = this.mapCallbacks.getLocation(marker);

        if (location instanceof MPLocationCluster) {

            if (locationClusterClickListener != null) {
                // With a cluster listener, its return value decides; if it is false, the cluster
                // is still selected below, since clusters are always selectable.
                if (locationClusterClickListener.onLocationClusterClick(marker, ((MPLocationCluster) location).locations))
                    handledClick = true;
            } else {
                MPLocationCluster locationCluster = (MPLocationCluster) location;
                double minLat = Double.POSITIVE_INFINITY;
                double maxLat = Double.NEGATIVE_INFINITY;
                // NaN marks that no longitude has been taken yet; the span may run from minLng
                // eastward across 180 degrees to a smaller maxLng.
                double minLng = Double.NaN;
                double maxLng = Double.NaN;

                for (MPLocation loc : locationCluster.getLocations()) {
                    LatLng latLng = loc.getLatLng();
                    minLat = Math.min(minLat, latLng.latitude);
                    maxLat = Math.max(maxLat, latLng.latitude);
                    double lng = latLng.longitude;
                    if (Double.isNaN(minLng)) {
                        minLng = lng;
                        maxLng = lng;
                    } else {
                        boolean contains;
                        if (minLng <= maxLng) {
                            contains = minLng <= lng && lng <= maxLng;
                        } else {
                            contains = minLng <= lng || lng <= maxLng;
                        }
                        if (!contains) {
                            // Widen the longitude span on the side that needs the smaller extension
                            if ((minLng - lng + 360.0) % 360.0 < (lng - maxLng + 360.0) % 360.0) {
                                minLng = lng;
                            } else {
                                maxLng = lng;
                            }
                        }
                    }
                }

                // An empty cluster ends here with IllegalStateException.
                if (Double.isNaN(minLng)) throw new IllegalStateException("no included points");
                LatLngBounds llb = new LatLngBounds(new LatLng(minLat, minLng), new LatLng(maxLat, maxLng));

                // Zooms to fit all cluster points with 50 pixels of padding; marking the click
                // handled skips selection.
                mapCallbacks.animateCamera(CameraUpdateFactory.newLatLngBounds(llb, 50));

                handledClick = true;
            }
        } else if (markerClickListener != null) {
            // For non-clusters the app listener's result is used, and false lets the location be
            // selected next.
            handledClick = markerClickListener.onMarkerClick(marker);
        }

        if (!handledClick && location != null) {
            handledClick = selectLocationIfSelectable(location);
        }

        return handledClick;
    }

    /**
     * Clusters are always selectable and select at zoom 21. Other locations pass zoom 0, and
     * showInfoWindow is only ever true for non-clusters. Returns whether a selection was made.
     */
    private boolean selectLocationIfSelectable(MPLocation location) {

        boolean isLocationCluster = location instanceof MPLocationCluster;
        boolean isSelectable = selectionCallbacks.isLocationUserSelectable(location);

        if (isLocationCluster || isSelectable) {
            float zoomLevel = isLocationCluster ? 21f : 0f;
            boolean showInfoWindow = !isLocationCluster && stateCallbacks.getMapAttributes().showInfoWindowOnClick;

            selectionCallbacks.selectLocation(location, true, false, showInfoWindow, zoomLevel, 0, null, true);
            return true;
        }

        return false;
    }

    public final void initListeners() {
        this.mapClickHandler = latLng -> dispatchMapClick(this, latLng);
        this.mapLongClickHandler = latLng -> dispatchMapLongClick(this, latLng);
        // Returning true from onMarkerClick stops the GoogleMap default of centring on the marker
        // and showing its info window.
        this.markerClickHandler = marker -> {
            return this.onMarkerClick(marker);
        };
        // Each drag phase reads markerDragListener afresh, so it can be set after initListeners.
        this.markerDragHandler = new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDrag(Marker marker) {
                if (markerDragListener != null) {
                    markerDragListener.onMarkerDrag(marker);
                }
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                if (markerDragListener != null) {
                    markerDragListener.onMarkerDragEnd(marker);
                }
            }

            @Override
            public void onMarkerDragStart(Marker marker) {
                if (markerDragListener != null) {
                    markerDragListener.onMarkerDragStart(marker);
                }
            }
        };
        this.infoWindowHandler = marker -> {
            this.onInfoWindowClick(marker);
        };
        this.infoWindowLongClickHandler = marker -> dispatchInfoWindowLongClick(this, marker);
        this.infoWindowCloseHandler = marker -> dispatchInfoWindowClose(this, marker);
        // Camera events go to notify methods that fan out to the lists and then update
        // MapCallbacks.
        this.cameraMoveStartedHandler = reason -> {
            this.notifyCameraMoveStarted(reason);
        };
        this.moveListener = () -> {
            this.notifyCameraMove();
        };
        this.stopListener = () -> {
            this.notifyCameraStop();
        };
        this.cameraIdleHandler = () -> {
            this.notifyCameraIdle();
        };
    }

    private void onInfoWindowClick(Marker marker) {
        GoogleMap.OnInfoWindowClickListener listener = this.markerInfoClickListener;
        if (listener != null) {
            listener.onInfoWindowClick(marker);
        }
    }

    /**
     * Each notify method skips null entries, then passes updateFromCameraEvent a code: 0 move
     * started, 1 move, 2 move canceled, 3 idle.
     */
    private void notifyCameraStop() {
        if (stopListeners != null) {
            for (GoogleMap.OnCameraMoveCanceledListener l : stopListeners) {
                if (l != null) {
                    l.onCameraMoveCanceled();
                }
            }
        }
        // App listeners run before the map controller is updated.
        mapCallbacks.updateFromCameraEvent(2, 0);
    }

    private void notifyCameraIdle() {
        if (cameraIdleListeners != null) {
            for (GoogleMap.OnCameraIdleListener l : cameraIdleListeners) {
                if (l != null) {
                    l.onCameraIdle();
                }
            }
        }
        mapCallbacks.updateFromCameraEvent(3, 0);
    }

    private void notifyCameraMoveStarted(int reason) {
        if (cameraMoveStartedListeners != null) {
            for (GoogleMap.OnCameraMoveStartedListener l : cameraMoveStartedListeners) {
                if (l != null) {
                    l.onCameraMoveStarted(reason);
                }
            }
        }
        // Only the move-started code passes the GoogleMap reason through; the others pass 0.
        mapCallbacks.updateFromCameraEvent(0, reason);
    }

    private void notifyCameraMove() {
        if (moveListeners != null) {
            for (GoogleMap.OnCameraMoveListener l : moveListeners) {
                if (l != null) {
                    l.onCameraMove();
                }
            }
        }
        mapCallbacks.updateFromCameraEvent(1, 0);
    }

    private void notifyMapLongClick(LatLng latLng) {
        if (mapLongClickListener != null) {
            mapLongClickListener.onMapLongClick(latLng);
        }
    }

    private void notifyLoadingDone(MIError error) {
        if (loadingDataReadyListener != null) {
            loadingDataReadyListener.onLoadingDataReady(error);
            // One-shot: the listener is cleared after its first call, so later failures go
            // unreported until a new one is set.
            loadingDataReadyListener = null;
        }
    }

    public final void loadingFailed(MIError error) {
        // Checked on the calling thread and again on the UI thread, since the listener can be
        // cleared before the post runs.
        if (loadingDataReadyListener != null && stateCallbacks.getContext() != null) {
            SdkThreads.postUi(() -> notifyLoadingDone(error));
        }
    }

    /**
     * previousFloorIndex holds the floor from the previous update, and updateMap is told whether
     * zIndex differs from it.
     */
    private void onFloorUpdated(int zIndex) {

        // The tile manager switches floor even when there is no map state.
        MPTileManager.getInstance().showFloor(zIndex);
        MapState state = stateCallbacks.getMapState();

        if (floorUpdateListener != null && state != null) {
            floorUpdateListener.onFloorUpdate(state.building, zIndex);
        }

        if (state == null) {
            return;
        }

        boolean hasNewFloor = state.previousFloorIndex != zIndex;

        mapCallbacks.updateMap(hasNewFloor);
        // The stored value comes from getSelectedFloor() after updateMap, not from zIndex, so the
        // next comparison uses that value.
        stateCallbacks.getMapState().previousFloorIndex = state.getSelectedFloor();
    }

    private void doInitialSetup(MIError error) {
        mapCallbacks.doInitialMapControllerSetup(error);
    }

    /**
     * Public static entry points that let a caller route an event to a given hub's private
     * handler.
     */
    public static void dispatchMapLongClick(MapListenerHub hub, LatLng latLng) {
        hub.notifyMapLongClick(latLng);
    }

    public static void dispatchInfoWindowClose(MapListenerHub hub, Marker marker) {
        hub.onInfoWindowClose(marker);
    }

    private void onInfoWindowClose(Marker marker) {
        // The field is read once, so the null check and the call use the same listener.
        GoogleMap.OnInfoWindowCloseListener listener = this.infoWindowCloseListener;
        if (listener != null) {
            listener.onInfoWindowClose(marker);
        }
    }

    public static void dispatchMapClick(MapListenerHub hub, LatLng latLng) {
        hub.onLatLngSelected(latLng);
    }

    public static void dispatchInfoWindowLongClick(MapListenerHub hub, Marker marker) {
        hub.onInfoWindowLongClick(marker);
    }

    private void onInfoWindowLongClick(Marker marker) {
        GoogleMap.OnInfoWindowLongClickListener listener = this.infoWindowLongClickListener;
        if (listener != null) {
            listener.onInfoWindowLongClick(marker);
        }
    }
}
