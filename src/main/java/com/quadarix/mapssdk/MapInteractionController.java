/*
 * Manages the map's selected location and its highlight polygon, and tracks which venue and
 * building lie at the camera target. selectLocation stores the selection in the shared MapState,
 * notifies the listener, switches floor if needed, redraws the highlight through
 * updateFloorOverlay and, when a camera move is due, animates with a callback that marks the
 * location selected once the camera stops. selectFloor changes the floor through the
 * FloorSelectorController and then asks for the venue at the camera target. The answer comes back
 * through venueFoundListener into setVenueAtCameraTarget, which then calls
 * setBuildingAtCameraTarget. MapState is fetched from StateCallbacks on each call, while the
 * highlight style and polygon are held here.
 */
package com.quadarix.mapssdk;

import android.graphics.Bitmap;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.List;

@SuppressWarnings("unused")
public final class MapInteractionController {

    /**
     * Owns the floor list, the selected floor index and its own building reference, which
     * setBuildingAtCameraTarget compares separately from mapState.building.
     */
    public FloorSelectorController selection = new FloorSelectorController();
    private MapCallbacks mapCallbacks;
    /**
     * Style template for the highlight polygon, set in the constructor and rebuilt from settings
     * by updateFloorOverlay(2); each new polygon copies its colors, stroke width and zIndex.
     */
    private PolygonOptions polygonOptions;

    /**
     * The highlight polygon currently on the map, or null. updateFloorOverlay removes the old one
     * before adding a replacement.
     */
    public Polygon polygonOverlay;

    /**
     * Bound to setVenueAtCameraTarget and handed to getCurrentVenueAtCameraTarget, so venue
     * lookups report back into this controller.
     */
    public final OnVenueFoundAtCameraTargetListener venueFoundListener;

    public StateCallbacks stateCallbacks;
    private ListenerCallbacks listenerCallbacks;

    public MapInteractionController(StateCallbacks stateCallbacks, MapCallbacks mapCallbacks, ListenerCallbacks listenerCallbacks) {
        venueFoundListener = this::setVenueAtCameraTarget;
        this.stateCallbacks = stateCallbacks;
        this.mapCallbacks = mapCallbacks;
        this.listenerCallbacks = listenerCallbacks;
        // stateCallbacks must be non-null and already supply map attributes, because the highlight
        // style is read here. The options match those built in updateFloorOverlay case 2.
        MapControlSettings mapAttributes = stateCallbacks.getMapAttributes();
        PolygonOptions options = new PolygonOptions();
        options.fillColor(mapAttributes.highlightColor.fillColor);
        options.strokeColor(mapAttributes.highlightColor.priority);
        options.strokeWidth(mapAttributes.highlightColor.strokeWidth);
        options.zIndex(1.30001E06F);
        this.polygonOptions = options;
    }

    private MPLocation getSelectedLocation() {
        return stateCallbacks.getMapState().selectedLocation;
    }

    /**
     * Returns true only when a location was selected. In that case it clears MapState, deselects
     * the location with both flags false and removes the highlight through updateFloorOverlay(1).
     * With nothing selected it changes nothing and returns false.
     */
    private boolean clearSelectedLocation() {
        MapState mapState = stateCallbacks.getMapState();
        MPLocation selectedLocation = mapState.selectedLocation;
        if (selectedLocation != null) {
            mapState.setSelectedLocation(null);
            selectedLocation.setSelected(false, false);
            updateFloorOverlay(1);
            return true;
        }
        return false;
    }

    /**
     * Each guard returns silently: the SDK is not ready, markers cannot be updated, there is no
     * building collection, or there is no GoogleMap. Otherwise the result is delivered to
     * venueFoundListener.
     */
    private void refreshVenueAtCameraTarget() {
        if (!QuadaRix.isReady()) {
            return;
        }

        final BuildingCollection buildingCollection = QuadaRix.peekInstance().getBuildingCollection();
        MapState mapState = stateCallbacks.getMapState();
        if (!mapCallbacks.canUpdateMarkersOnTheMap() ||
                buildingCollection == null || mapState.googleMap == null) {
            return;
        }

        mapCallbacks.getCurrentVenueAtCameraTarget(venueFoundListener);
    }

    public final void clearLocationAndRefresh() {

        // refreshMap runs only when a selection was actually cleared, so calling this with nothing
        // selected does no map work.
        if (clearSelectedLocation()) {
            mapCallbacks.refreshMap(2048);
        }
    }

    /**
     * Shows, hides or rebuilds the highlight polygon for the selected location. purposeCode 0 and
     * 1 discard the current polygon so it is rebuilt from the location's geometry. 2 rebuilds the
     * style template and restyles the existing shape, or builds one if none exists. 3 stops after
     * the visibility pass. Any other value goes straight to the rebuild with the current template.
     * Without a GoogleMap nothing happens.
     */
    public final void updateFloorOverlay(int purposeCode) {

        MapState mapState = stateCallbacks.getMapState();
        MapControlSettings mapAttributes = stateCallbacks.getMapAttributes();

        if (mapState.googleMap == null) {
            return;
        }

        // Visibility pass. With highlighting off, the polygon is removed. With it on, an existing
        // polygon is shown once the zoom reaches highlightColor.textSize on the selected
        // location's floor. It is hidden, with an early return, when the zoom drops below that
        // value. For example, with a threshold of 18, a shown polygon at zoom 17 is hidden and
        // purposeCode is ignored.
        final boolean enableHighlight = mapAttributes.highlightColor.visible;
        final Polygon overlay = this.polygonOverlay;
        if (!enableHighlight) {
            if (overlay != null) {
                overlay.remove();
                this.polygonOverlay = null;
            }
        } else if (overlay != null) {
            boolean mIsPolygonShown = this.polygonOverlay.isVisible();
            boolean mZoomReached = mapState.getZoom() >= mapAttributes.highlightColor.textSize;
            boolean mCorrectFloor = getSelectedLocation() != null && mapState.getSelectedFloor() == getSelectedLocation().getFloor();
            if (!mIsPolygonShown && mZoomReached && mCorrectFloor) {
                this.polygonOverlay.setVisible(true);
            } else if (mIsPolygonShown && !mZoomReached) {
                this.polygonOverlay.setVisible(false);
                return;
            }
        }

        switch (purposeCode) {
            case 0:
            case 1:
                if (this.polygonOverlay != null) {
                    this.polygonOverlay.remove();
                    this.polygonOverlay = null;
                }
                break;
            case 3:
                return;
            // Picks up changed highlight settings; later polygons take their style from this new
            // template.
            case 2: {
                PolygonOptions options = new PolygonOptions();
                options.fillColor(mapAttributes.highlightColor.fillColor);
                options.strokeColor(mapAttributes.highlightColor.priority);
                options.strokeWidth(mapAttributes.highlightColor.strokeWidth);
                options.zIndex(1.30001E06F);
                this.polygonOptions = options;
                break;
            }
            default:
        }

        // Only geometry with iType 4 is drawn, and it is cast to PolygonGeometry. The new polygon
        // starts hidden when the zoom is under the threshold, and the visibility pass shows it
        // once the zoom reaches it.
        if (enableHighlight && mapState.selectedLocation != null) {
            Geometry geometry = mapState.selectedLocation.getGeometry();
            if (geometry.iType == 4) {
                PolygonOptions polygonOpts = new PolygonOptions();
                polygonOpts.fillColor(this.polygonOptions.getFillColor());
                polygonOpts.strokeColor(this.polygonOptions.getStrokeColor());
                polygonOpts.strokeWidth(this.polygonOptions.getStrokeWidth());
                polygonOpts.zIndex(this.polygonOptions.getZIndex());
                polygonOpts.visible(mapState.getZoom() >= mapAttributes.highlightColor.textSize);
                if (this.polygonOverlay == null) {
                    // With no polygon on the map, the shape comes from the location's geometry
                    // paths.
                    List<List<LatLng>> paths = ((PolygonGeometry) geometry).getGMSPath();
                    int pathCount = paths.size();
                    // The first path is the outline, the rest are holes
                    for (int i = 0; i < pathCount; i++) {
                        if (i == 0) {
                            polygonOpts.addAll(paths.get(i));
                        } else {
                            polygonOpts.addHole(paths.get(i));
                        }
                    }

                } else {

                    // An existing polygon keeps its own outline and holes. These are copied into
                    // the freshly styled options before the old polygon is removed, so only its
                    // style and visibility change.
                    Polygon poly = this.polygonOverlay;
                    List<LatLng> points = poly.getPoints();

                    polygonOpts.addAll(points);

                    Polygon polyWrapper = this.polygonOverlay;
                    List<List<LatLng>> holes = polyWrapper.getHoles();

                    if (holes != null && !holes.isEmpty()) {
                        for (List<LatLng> hole : holes) {
                            polygonOpts.addHole(hole);
                        }
                    }

                    this.polygonOverlay.remove();
                }

                // addPolygon returns the new map object. Storing it here lets later calls remove
                // or restyle this one.
                this.polygonOverlay = mapState.googleMap.addPolygon(polygonOpts);
            }
        }
    }

    /**
     * Ignores floor indices that no loaded building has. The previous index is saved to MapState
     * before the change, so it holds the floor being left. The venue lookup, the selection
     * visibility update and the tile floor switch then follow in that order.
     */
    public final void selectFloor(int selectedFloorIndex) {
        if (!isSelectableFloor(selectedFloorIndex)) {
            return;
        }
        MapState mapState = stateCallbacks.getMapState();
        mapState.previousFloorIndex = selection.getSelectedFloorIndex();
        selection.selectFloorByZIndex(selectedFloorIndex, true);

        refreshVenueAtCameraTarget();
        mapCallbacks.updateVisibilityOfSelection();

        // Tiles switch floor only when the tile manager is initialized and a map exists.
        if (MPTileManager.initialized && mapState.googleMap != null) {
            MPTileManager.getInstance().showFloor(mapState.getSelectedFloor());
        }
    }

    // True when no buildings are loaded or when any building has the given floor
    private static boolean isSelectableFloor(int selectedFloorIndex) {
        final BuildingCollection buildings = QuadaRix.getBuildings();
        if (buildings == null || buildings.buildings.isEmpty()) {
            return true;
        }

        for (Building building : buildings.buildings) {
            if (building.hasFloorIndex(selectedFloorIndex)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Venue ids are compared case-sensitively, with an empty id for none. On a change,
     * mapState.venue is replaced and the map control's venue listener is told, even when the new
     * venue is null. The building is then picked or cleared on every call, whether or not the
     * venue changed.
     */
    private void setVenueAtCameraTarget(Venue venue) {
        final boolean venueFound = venue != null;
        final String newId = venueFound ? venue.getId() : "";
        MapState mapState = stateCallbacks.getMapState();
        final String oldId = mapState.venue != null ? mapState.venue.getId() : "";
        if (!newId.equals(oldId)) {
            final String veId = venue != null ? venue.getId() : "";
            final String v1Id = mapState.venue != null ? mapState.venue.getId() : "";
            mapState.venue = venue;

            if (!veId.equals(v1Id)) {
                OnVenueFoundAtCameraTargetListener listener = mapState.mapControl.listeners.venueFoundListener;
                if (listener != null) {
                    listener.onVenueFoundAtCameraTargetListener(venue);
                }
            }
        }
        // Only buildings inside the visible bounds are considered, and of those the one closest to
        // the camera target wins. When no building is in view, the building is cleared to null.
        if (venueFound) {
            final GoogleMap googleMap = stateCallbacks.getMapState().googleMap;
            LatLngBounds latLngBounds = googleMap.getProjection().getVisibleRegion().latLngBounds;
            LatLng cameraTarget = googleMap.getCameraPosition().target;
            BuildingCollection buildingCollection = QuadaRix.peekInstance().getBuildingCollection();
            Building targetBuilding = null;
            if (buildingCollection != null && latLngBounds != null) {
                final List<Building> buildingsInBounds = buildingCollection.getBuildingsInBounds(latLngBounds);
                if (buildingsInBounds != null && !buildingsInBounds.isEmpty()) {
                    targetBuilding = BuildingCollection.getBuildingClosestToCameraTarget(cameraTarget, buildingsInBounds);
                }
            }
            setBuildingAtCameraTarget(targetBuilding);
        } else {
            setBuildingAtCameraTarget(null);
        }
    }

    /**
     * Ids are compared ignoring case, with "" meaning none. The floor list and selected floor are
     * updated only when the building differs from selection.building, which is tracked apart from
     * mapState.building. The building listener hears of each change of mapState.building.
     */
    private void setBuildingAtCameraTarget(Building building) {
        // selection.building is set before the floor update and mapState.building after it, so the
        // listener sees both already changed.
        MapState mapState = stateCallbacks.getMapState();
        String buildingId = building != null ? building.getId() : "";
        Building mbuilding = mapState.building;
        if (!buildingId.equalsIgnoreCase(mbuilding != null ? mbuilding.getId() : "")) {
            final String b1id = building != null ? building.getId() : "";
            final String b2id = selection.building != null ? selection.building.getId() : "";
            selection.building = building;
            if (!b1id.equalsIgnoreCase(b2id)) {
                selection.updateFloorList(building);
                selection.updateSelectedFloor(building);
            }

            mapState.building = building;
            OnBuildingFoundAtCameraTargetListener listener = mapState.mapControl.listeners.buildingFoundListener;
            if (listener != null) {
                listener.onBuildingFoundAtCameraTarget(building);
            }
        }
    }

    /**
     * Selects a location and optionally moves the camera to it, and must run on the main thread.
     * location must be non-null, since its type and floor are read after the listener is notified.
     * Without a GoogleMap, only MapState and the listener are updated. The location is marked
     * selected only inside the camera callback, and only if its floor is then the selected floor.
     */
    public final void selectLocation(MPLocation location, final boolean selectMarker,
                                     final boolean updateCam, final boolean animateCam, final float zoomLevel_,
                                     final int cameraAnimationDuration_, final GoogleMap.CancelableCallback cameraCallback_,
                                     final boolean includeMarkerAlignmentOffsets) {
        Preconditions.checkMainThread();

        MapState mapState = stateCallbacks.getMapState();
        mapState.setSelectedLocation(location);

        OnLocationSelectedListener listener = listenerCallbacks.getOnLocationSelectedListener();
        if (listener != null) {
            listener.onLocationSelected(location);
        }

        final GoogleMap googleMap = mapState.googleMap;
        if (googleMap == null) {
            return;
        }

        final LocationDisplayRule rule = stateCallbacks.getDisplayRuleManager().getRuleForLocation(location.getType());
        // Zoom comes from the display rule for the location's type, or is 21 when no rule exists.
        final float zoom = rule != null ? rule.getZoomLevelOn() : 21.0F;

        // Either we set a forced default camera-update zoom..
        // OR
        // ..we set no forced zoom at all
        final float zoomLevel_internal = zoomLevel_ > 0 ? zoomLevel_ : updateCam ? zoom : 0;

        // Called after setSelectedLocation, so case 0 drops any old highlight and draws one for
        // the new location.
        updateFloorOverlay(0);

        // Check if the pressed location is visible at all on the map
        // if not, select the floor first.
        final int currentFloor = selection.getSelectedFloorIndex();
        // Switching floor here means the new floor is already selected before the camera moves and
        // before the callback checks it.
        if (currentFloor != location.floorIndex) {
            selectFloor(location.floorIndex);
        }

        // Animate camera to clicked location
        Point viewPoint = location.getPoint();

        // Default duration. It is replaced by 400 when the camera is shifted to bring an
        // off-screen marker into view.
        int mapCameraAnimationDuration = cameraAnimationDuration_;
        if (includeMarkerAlignmentOffsets) {
            location.isLocationOfTypeVenue();
            location.isLocationOfTypeBuilding();
            location.isLocationOfTypeFloor();
            LocationView locationView = location.locationView;
            if (locationView != null && locationView.isShown()) {
                final android.graphics.Point anchor = locationView.anchorPoint;
                if (anchor != null) {
                    final View mapView = mapCallbacks.getView();
                    final int mapWidth = mapView.getWidth();
                    final int mapHeight = mapView.getHeight();
                    // When insideWithMargin accepts the anchor with an 80dp margin, viewPoint
                    // becomes null instead. The camera then stays put and the callback finishes at
                    // once. With no locationView, anchor or marker, viewPoint is kept and the
                    // default move applies.
                    if (!MathUtil.insideWithMargin(anchor.x, anchor.y, mapWidth, mapHeight, DensityUtils.dpToPx(80))) {
                        // Calculate the offset based on the marker alignment
                        MarkerIcon markerMeta = locationView.marker;
                        if (markerMeta != null) {
                            Bitmap highlightBitmap = markerMeta.highlightBitmap;
                            float anchorX = 0.5f;
                            float anchorY;
                            int markerWidth;
                            int markerHeight;
                            // A highlight bitmap is treated as center-anchored; otherwise the
                            // marker's own anchor fractions apply.
                            if (highlightBitmap != null) {
                                markerWidth = highlightBitmap.getWidth();
                                markerHeight = highlightBitmap.getHeight();
                                anchorY = 0.5f;
                            } else {
                                Bitmap bitmap = markerMeta.bitmap;
                                markerWidth = bitmap.getWidth();
                                markerHeight = bitmap.getHeight();
                                anchorX = markerMeta.anchorX;
                                anchorY = markerMeta.anchorY;
                            }

                            // Marker bounds on screen are derived from the anchor point. For
                            // example, anchor (100, 200), a 40 by 60 bitmap and anchors 0.5 and
                            // 1.0 give rt 20 and rb 60. That yields left 80, right 120, top 140
                            // and bottom 200.
                            final int rt = (int) (anchorX * markerWidth);
                            final int rb = (int) (anchorY * markerHeight);
                            final int markerLeft = anchor.x - rt;
                            final int markerRight = markerWidth - rt + anchor.x;
                            final int markerTop = anchor.y - rb;
                            final int markerBottom = markerHeight - rb + anchor.y;

                            // left and top go negative, and right and bottom positive, when the
                            // marker crosses the 60dp inset from the map edges. The flags below
                            // record which sides are crossed.
                            final int XoffsetInPixels = DensityUtils.dpToPx(60);
                            final int YoffsetInPixels = DensityUtils.dpToPx(60);
                            final int left = markerLeft - XoffsetInPixels;
                            final int top = markerTop - YoffsetInPixels;
                            final int right = markerRight - (mapWidth - XoffsetInPixels);
                            final int bottom = markerBottom - (mapHeight - XoffsetInPixels);

                            final int offsetLeft = left < 0 ? 1 : 0;
                            final int offsetTop = top < 0 ? 1 : 0;
                            final int offsetRight = right > 0 ? 1 : 0;
                            final int offsetBottom = bottom > 0 ? 1 : 0;

                            if (offsetLeft != 0 || offsetTop != 0 || offsetRight != 0 || offsetBottom != 0) {

                                Projection projection = stateCallbacks.getMapState().googleMap.getProjection();
                                final int screenHalfWidth = mapWidth >> 1;
                                final int screenHalfHeight = mapHeight >> 1;
                                // Vector from the anchor toward the screen center. The shift is
                                // taken along this line, and its slopes carry the needed
                                // horizontal or vertical overshoot onto the other axis.
                                final float directionX = screenHalfWidth - anchor.x;
                                final float directionY = screenHalfHeight - anchor.y;

                                final boolean isVerticalOnly = offsetLeft == 0 && offsetRight == 0;
                                final float slopeYX = directionY / directionX;
                                final float slopeXY = directionX / directionY;

                                Vector2D directionVector;
                                // Worked case, horizontal only: left is -30, so x1 is 30 and the
                                // vector is (30, 30 * slopeYX). After negation the target is (cx -
                                // 30, cy - 30 * slopeYX).
                                if (offsetTop == 0 && offsetBottom == 0) {
                                    float x1 = offsetLeft != 0 ? -left : -right;
                                    directionVector = new Vector2D(x1, slopeYX * x1);
                                } else if (isVerticalOnly) {
                                    float y2 = offsetTop != 0 ? -top : -bottom;
                                    directionVector = new Vector2D(slopeXY * y2, y2);
                                } else {
                                    // Both axes overflow: take the larger shift on each axis
                                    float x1 = offsetLeft != 0 ? -left : -right;
                                    float y1 = slopeYX * x1;
                                    float y2 = offsetTop != 0 ? -top : -bottom;
                                    float x2 = slopeXY * y2;
                                    directionVector = new Vector2D(Math.abs(x1) > Math.abs(x2) ? (double) x1 : x2,
                                            Math.abs(y1) > Math.abs(y2) ? (double) y1 : y2);
                                }

                                directionVector.negate();
                                android.graphics.Point animTargetPoint = new android.graphics.Point(
                                        (int) (screenHalfWidth + directionVector.x),
                                        (int) (screenHalfHeight + directionVector.y));

                                // The shifted screen target is projected back to a LatLng and
                                // becomes the camera destination.
                                viewPoint.setLatLng(projection.fromScreenLocation(animTargetPoint));
                                mapCameraAnimationDuration = 400;
                            } else {
                                viewPoint = null;
                            }
                        }
                    } else {
                        viewPoint = null;
                    }
                }
            }
        }
        // Both outcomes select the location if its floor is still the selected one, then forward
        // to the caller's callback. The caller therefore hears of a cancel as well as a finish.
        final GoogleMap.CancelableCallback callback = new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                onSelectionFinished(true);
            }

            @Override
            public void onCancel() {
                onSelectionFinished(false);
            }

            private void onSelectionFinished(boolean finished) {
                if (stateCallbacks.getMapState().getSelectedFloor() == location.floorIndex) {
                    // Select the location
                    location.setSelected(true, animateCam);
                }
                if (finished) {
                    if (cameraCallback_ != null) {
                        cameraCallback_.onFinish();
                    }
                } else if (cameraCallback_ != null) {
                    cameraCallback_.onCancel();
                }
            }
        };

        // A zoom is passed only when the current zoom is below zoomLevel_internal, otherwise 0.
        // For example, zoomLevel_ 0, updateCam true, no rule and current zoom 19 pass 21. With no
        // viewPoint, the callback finishes at once without moving the camera.
        if (viewPoint != null) {
            CameraMover.applyCameraUpdate(
                    googleMap,
                    mapCallbacks.getMapCameraCurrentPosition(),
                    viewPoint,
                    selectMarker, (mapState.getZoom() < zoomLevel_internal ? zoomLevel_internal : 0), mapCameraAnimationDuration, callback);
        } else {
            callback.onFinish();
        }
    }

}
