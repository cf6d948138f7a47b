/*
 * Recomputes which map locations and clusters are shown, and how they are drawn, in one update
 * pass. run() applies the request flags to the stored location set. It then gathers candidates,
 * either by a spatial query over the visible bounds on the selected floor or, in map state 6, from
 * the given list clipped to those bounds, and filters them by display rule, zoom and floor.
 * updateLocationLayout then projects the remaining locations to screen points, merges new clusters
 * with those already shown, builds per-icon bounding boxes with tilt-dependent size and opacity,
 * and can hide overlapping icons. Locations whose views change are collected in
 * viewState.recycledLocations, whose size decides whether readyListener fires, and updateListener
 * then receives the visible list and, in state 6, its bounds. All layout state lives in the shared
 * MapController and MapState, and setUpdateState marks progress from 1 to 7.
 */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.VisibleRegion;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.SparseArray;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.mapspeople.micommon.MIObjectBoundingboxHittester;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One instance serves one request: its inputs are fixed at construction, while mergedClusters and
 * selectedIndex are scratch state rewritten by each layout pass.
 */
public final class LocationUpdateTask implements Runnable {
    public static final String TAG = LocationUpdateTask.class.getSimpleName();
    /**
     * Supplies the MapState, the display rule manager, the context and the creation time that
     * run() reads.
     */
    private StateCallbacks stateCallbacks;
    /**
     * Reusable list of pairings between newly computed clusters and clusters already on screen; it
     * is emptied at the end of each clustering pass.
     */
    public List<ClusterMergeCandidate> mergedClusters;
    /**
     * May be null. With flags 8 it replaces the stored location set, and in state 6 it is the
     * candidate list when present.
     */
    public final List<MPLocation> requestedLocations;
    /**
     * Compared by equality, not as a bit mask: 8 replaces and diffs the stored location set, 16
     * clears it after candidates are chosen, and any other value leaves the set alone.
     */
    public final int requestFlags;
    /**
     * Position of the selected location in viewState.locations after the screen-Y sort, or -1. It
     * is written in updateLocationLayout and read by applyVisibility and
     * compareByAreaAndSelection, so those must run after it in the same pass.
     */
    private int selectedIndex;

    /**
     * Set by cancel(). Being atomic, it can be set from a thread other than the one running run().
     */
    public final AtomicBoolean cancelled = new AtomicBoolean();
    public MapController viewState;
    public ReadyListener readyListener;
    /**
     * Receives the visible locations and, in state 6 only, the bounds that enclose them.
     */
    public OnUpdateMapLocationsReady updateListener;

    public LocationUpdateTask(List<MPLocation> locations, int flags, OnUpdateMapLocationsReady onUpdateMapLocationsReady, ReadyListener readyListener, StateCallbacks stateCallbacks, MapController mapController) {
        requestedLocations = locations;
        requestFlags = flags;
        updateListener = onUpdateMapLocationsReady;
        this.readyListener = readyListener;
        this.stateCallbacks = stateCallbacks;
        viewState = mapController;
    }

    /**
     * Synchronized layout pass. It returns without work unless the map view and marker settings
     * exist and the view has a nonzero size. Otherwise it fills locationPoints, locationRects and
     * locationFlags for the current viewState.locations, which clustering may extend with cluster
     * items, and then hands off to resolveOverlaps and applyVisibility.
     */
    private synchronized void updateLocationLayout() {
        MapState mapState = stateCallbacks.getMapState();
        // A fresh hittester each pass drops boxes from earlier passes, so the object ids it holds
        // are indices into this pass's sorted list only.
        viewState.boundingboxHittester = MIObjectBoundingboxHittester.CppProxy.create();
        if (viewState.boundingboxHittester != null && viewState.mapView != null && viewState.markerSettings != null) {
            int width = viewState.mapView.getWidth();
            int height = viewState.mapView.getHeight();
            // Guards the layout against an unmeasured view, because yScale below divides by
            // height.
            if (!(width == 0 || height == 0)) {
                // The working list restarts from the visibleLocations that run() just rebuilt;
                // clustering then adds clusters to it and removes their members.
                viewState.locations.clear();
                viewState.locations.addAll(viewState.visibleLocations);
                Projection projection = mapState.visibleRegion;
                VisibleRegion region = projection.getVisibleRegion();
                LatLng farLeft = region.farLeft;
                LatLng farRight = region.farRight;
                LatLng nearLeft = region.nearLeft;
                LatLng nearRight = region.nearRight;
                // Ground widths along the far and near screen edges; on a tilted camera the far
                // edge covers more ground than the near one.
                double farWidth = viewState.sphericalUtils.manhattanDistance(farLeft, farRight);
                double nearWidth = viewState.sphericalUtils.manhattanDistance(nearLeft, nearRight);
                int centerY = height >> 1;
                // The left and right pixels of the middle row give the ground width at the
                // vertical centre, the reference for both ratios below.
                LatLng leftCenter = projection.fromScreenLocation(new Point(0, centerY));
                LatLng rightCenter = projection.fromScreenLocation(new Point(width - 1, centerY));
                if (leftCenter != null && rightCenter != null) {
                    double centerDistance = viewState.sphericalUtils.manhattanDistance(leftCenter, rightCenter);
                    // When the near edge covers less ground than the centre row, this ratio
                    // exceeds 1 and the far-edge ratio below is under 1, so icons grow toward the
                    // bottom and shrink toward the top.
                    double belowCenterRatio = centerDistance / nearWidth;
                    double aboveCenterRatio = centerDistance / farWidth;
                    float tilt = mapState.cameraPosition.tilt;
                    // Tilt 0 gives 1.0 and tilt 20 gives about 0.70; level drops below the 0.9
                    // fade threshold once tilt exceeds 6.75.
                    float level = 1.0f - (tilt * 0.014814815f);
                    boolean tilted = tilt > 20.0f;
                    viewState.locationPoints.clear();
                    // Maps a pixel offset from the centre row to about -1..1 at the screen edges;
                    // for example, a height of 800 gives 0.0025, so y = 0 yields (0 - 400) *
                    // 0.0025 = -1.
                    float yScale = (1.0f / height) * 2.0f;
                    // First projection pass: only locations that already have a view get an anchor
                    // and a point. Locations without a view get no point here and therefore no
                    // bounding box later.
                    for (int index = 0; index < viewState.locations.size(); index++) {
                        MPLocation location = viewState.locations.get(index);
                        Point screenLocation = projection.toScreenLocation(location.getLatLng());
                        LocationView locationView = location.locationView;
                        if (locationView != null) {
                            locationView.anchorPoint = screenLocation;
                            viewState.locationPoints.put(location, screenLocation);
                        }
                    }
                    if (viewState.markerSettings.clusteringEnabled) {
                        DisplayRuleController displayRuleManager = stateCallbacks.getDisplayRuleManager();
                        // A new engine is built each pass from the current display rule manager;
                        // computeClusters may return null.
                        MPLocationClusteringEngine clusteringEngine = new LocationClusteringEngine(displayRuleManager);
                        List<MPLocationCluster> newClusters = clusteringEngine.computeClusters(viewState.locations, mapState.selectedLocation, viewState.clusterImageAdapter);
                        // Reuses the list object when one exists; otherwise sizes it to the new
                        // cluster count.
                        if (mergedClusters != null) {
                            mergedClusters.clear();
                        } else if (newClusters != null) {
                            mergedClusters = new ArrayList<>(newClusters.size());
                        } else {
                            mergedClusters = new ArrayList<>();
                        }
                        // Matching is needed only when clusters from the previous pass are still
                        // recorded in mapState.
                        if (mapState.clusters.size() > 0) {
                            // Copy of the old clusters. Each paired one is removed from it, so
                            // whatever remains afterwards is the set to hide.
                            ArrayList arrayList = new ArrayList<>(mapState.clusters);
                            if (newClusters != null) {
                                int size = newClusters.size();
                                for (int i = 0; i < size; i++) {
                                    ClusterMergeCandidate overlapping = ClusterBadgeRenderer.findMostOverlapping(newClusters.get(i), arrayList);
                                    if (overlapping != null) {
                                        mergedClusters.add(overlapping);
                                        // The old cluster object stays on screen in place of the
                                        // new one and takes its position, and when contents differ
                                        // also its icon and members.
                                        mergeCluster(overlapping);
                                        arrayList.remove(overlapping.candidate);
                                    }
                                }
                            }
                            if (newClusters != null) {
                                // New clusters that found a partner are dropped, because the
                                // reused old cluster now represents them.
                                for (ClusterMergeCandidate next : mergedClusters) {
                                    newClusters.remove(next.target);
                                }
                            }
                            // Unpaired old clusters are marked with deferred change 64, and their
                            // members that are still listed are re-enabled.
                            updateClusters(arrayList, false);
                            arrayList.clear();
                            mapState.clusters.clear();
                        }
                        // Unpaired new clusters join the working list and replace their members in
                        // it. mapState.clusters is rebuilt from them plus the reused old clusters,
                        // so the next pass can match against both.
                        if (newClusters != null) {
                            updateClusters(newClusters, true);
                            mapState.clusters.addAll(newClusters);
                            for (ClusterMergeCandidate merged : mergedClusters) {
                                mapState.clusters.add(merged.candidate);
                            }
                            mergedClusters.clear();
                        }
                        // Second projection pass, because the list now holds clusters and lacks
                        // their members. Here every item gets a point, but an anchor only where
                        // none exists, so first-pass anchors are kept.
                        viewState.locationPoints.clear();
                        for (int i = 0; i < viewState.locations.size(); i++) {
                            MPLocation location = viewState.locations.get(i);
                            Point screenLocation = projection.toScreenLocation(location.getLatLng());
                            LocationView locationView = location.locationView;
                            if (locationView != null && locationView.anchorPoint == null) {
                                locationView.anchorPoint = screenLocation;
                            }
                            viewState.locationPoints.put(location, screenLocation);
                        }
                    }
                    MPLocation selectedLocation = mapState.selectedLocation;
                    int selectedId;
                    if (selectedLocation == null) {
                        selectedId = -1;
                    } else {
                        selectedId = selectedLocation.numericId;
                    }
                    // -1 means the selection is absent or not found; compareByAreaAndSelection and
                    // applyVisibility rely on that value.
                    this.selectedIndex = -1;
                    // Sorts by descending anchor Y, with items without a view last. From here on
                    // each index is the hittester object id, so the list must not be reordered
                    // before resolveOverlaps and applyVisibility.
                    Collections.sort(viewState.locations, (location1, location2) -> compareByScreenY(location1, location2));
                    boolean hasSelection = selectedId >= 0;
                    boolean selectionFound = false;
                    for (int index = 0; index < viewState.locations.size(); index++) {
                        MPLocation location = viewState.locations.get(index);
                        LocationView locationView = location.locationView;
                        // Only items with a location rule or a parent rule get a bounding box and
                        // an opacity entry.
                        if (locationView != null && (locationView.displayRule != null || locationView.parentRule != null)) {
                            int id = location.numericId;
                            if (!selectionFound && hasSelection && id == selectedId) {
                                this.selectedIndex = index;
                                selectionFound = true;
                            }
                            // Caches a per-id area weight, the geometry area times 10 truncated to
                            // int (2.35 becomes 23). A stored 0 is recomputed on each pass.
                            // compareByArea sorts by this weight.
                            if (viewState.locationCounts.get(id) == 0) {
                                viewState.locationCounts.put(id, (int) (location.getGeometryArea() * 10.0f));
                            }
                            Point point = viewState.locationPoints.get(location);
                            if (point != null) {
                                // On a tilted map, icons are scaled by their distance from the vertical center
                                float scale;
                                boolean scaled;
                                if (tilted) {
                                    double offset = (point.y - centerY) * yScale;
                                    // Offsets within 0.1 of the centre row keep full size. For
                                    // example, with a height of 1000 and a below-centre ratio of
                                    // 1.5, y = 900 gives offset 0.8 and scale 1.4.
                                    if (offset > 0.1d) {
                                        scale = (float) ((belowCenterRatio - 1.0d) * offset + 1.0d);
                                        scaled = true;
                                    } else if (!(offset < -0.1d)) {
                                        scale = 1.0f;
                                        scaled = false;
                                    } else {
                                        scale = (float) ((1.0d - aboveCenterRatio) * offset + 1.0d);
                                        scaled = true;
                                    }
                                } else {
                                    scale = 1.0f;
                                    scaled = false;
                                }
                                MarkerIcon markerIcon = locationView.marker;
                                // Creates the marker lazily when run() did not create one for this
                                // item, for instance a cluster.
                                if (markerIcon == null) {
                                    markerIcon = MarkerIcon.getCopy();
                                    locationView.marker = markerIcon;
                                    markerIcon.iconDescriptor = MarkerIconFactory.createMarkerOptions(markerIcon, location);
                                }
                                float iconWidth;
                                float iconHeight;
                                if (!scaled) {
                                    iconWidth = markerIcon.width;
                                    iconHeight = markerIcon.height;
                                } else if (scale > 0.0f) {
                                    iconWidth = markerIcon.width * scale;
                                    iconHeight = scale * markerIcon.height;
                                } else {
                                    float abs = Math.abs(scale);
                                    if (abs >= 1.0f) {
                                        iconWidth = markerIcon.width * abs;
                                        iconHeight = abs * markerIcon.height;
                                    } else {
                                        iconWidth = markerIcon.width * 0.001f;
                                        iconHeight = 0.001f * markerIcon.height;
                                    }
                                }
                                // Spans x to x + width and y to y + height. The field named top
                                // holds the larger y, and the hittester and resolveOverlaps read
                                // the fields in this same order.
                                RectF rectF = new RectF((float) point.x, ((float) point.y) + iconHeight, ((float) point.x) + iconWidth, (float) point.y);
                                // Shifts the box by the anchor fractions. A 40x60 icon anchored at
                                // (0.5, 1.0) on point (100, 200) ends up spanning x 80..120 and y
                                // 140..200, so it sits above its point.
                                rectF.offset(-(iconWidth * markerIcon.anchorX), -(iconHeight * markerIcon.anchorY));
                                // The object id is the item's index in the sorted list, which
                                // resolveOverlaps maps back through viewState.locations.
                                viewState.boundingboxHittester.addObjectWithBoundingBox(rectF.top, rectF.right, rectF.bottom, rectF.left, index);
                                viewState.locationRects.put(location, rectF);
                                // Opacity is a percentage; 100 is fully opaque.
                                byte opacity = 100;
                                if (level < 0.9d) {
                                    int anchorY = locationView.anchorPoint.y;
                                    // Only icons above the centre row fade, linearly from 20 at
                                    // the top edge toward about 120 near the centre. For example,
                                    // height 1000 and y 100 give 0.2 * 100 + 20 = 40. Values stay
                                    // under 128, so the byte cast cannot wrap.
                                    if (anchorY < centerY) {
                                        opacity = (byte) (int) (anchorY * yScale * 100.0f + 20.0f);
                                    }
                                    opacity = MathUtil.clampToPercent(opacity);
                                }
                                viewState.locationFlags.put(location, opacity);
                            }
                        }
                    }
                    // Must follow the loop, because it needs every box in the hittester and every
                    // opacity in locationFlags.
                    if (viewState.markerSettings.hideOnOverlap) {
                        resolveOverlaps(selectedId, hasSelection);
                    }
                    applyVisibility(hasSelection);
                }
            }
        }
    }

    /**
     * Only records the request; it does not interrupt a pass already running.
     */
    public final void cancel() {
        cancelled.set(true);
    }

    @Override
    public final void run() {
        // The update states 1 to 7 set through this run mark how far the pass has progressed.
        viewState.setUpdateState(1);
        MapState mapState = stateCallbacks.getMapState();
        int flags = this.requestFlags;
        int state = viewState.getState();
        // In state 6 only the listed locations inside the visible bounds are used
        boolean filterByBounds = state == 6;
        boolean clearLocations = flags == 16;
        // Replaces the stored set and diffs it against the old one using the locations' equals and
        // hashCode. With a null request list the set is unchanged, so both the added and the
        // removed sets are empty.
        if (flags == 8) {
            HashSet previous = new HashSet<>(mapState.locations);
            if (requestedLocations != null) {
                mapState.locations.clear();
                mapState.locations.addAll(requestedLocations);
            }
            HashSet current = new HashSet<>(mapState.locations);
            HashSet added = new HashSet<>(current);
            added.removeAll(previous);
            HashSet removed = new HashSet<>(previous);
            removed.removeAll(current);
            // Shared change set keyed by numericId, so a location recorded several times appears
            // once. Whether it is non-empty after layout decides if readyListener fires.
            SparseArray<MPLocation> changedLocations = viewState.recycledLocations;
            Iterator it = removed.iterator();
            while (it.hasNext()) {
                MPLocation location = (MPLocation) it.next();
                LocationView locationView = location.locationView;
                if (locationView != null) {
                    // Locations that left the set are made inactive and disabled.
                    locationView.setActiveState(false);
                    locationView.setEnabledFlag(false);
                    changedLocations.put(location.numericId, location);
                }
            }
            int size = mapState.locations.size();
            Iterator it2 = added.iterator();
            while (it2.hasNext()) {
                MPLocation location = (MPLocation) it2.next();
                LocationView locationView = location.locationView;
                if (locationView != null) {
                    // Recorded only when setPendingOpacity reports a change.
                    if (locationView.setPendingOpacity((byte) 100)) {
                        changedLocations.put(location.numericId, location);
                    }
                    // When a building is visible and the new set is exactly one newly added
                    // location, that location is also made active.
                    if (mapState.buildingVisible && size == 1 && added.size() == 1) {
                        locationView.setActiveState(true);
                        changedLocations.put(location.numericId, location);
                    }
                }
            }
        }
        // Runs after candidate-independent set handling; since flags is compared for equality, the
        // flags-8 branch and this clear never both run.
        if (clearLocations) {
            mapState.locations.clear();
        }
        float zoom = mapState.getZoom();
        // Stored so other code can compare against the zoom this pass was computed for.
        mapState.lastZoom = zoom;
        viewState.setUpdateState(2);
        int selectedFloor = mapState.getSelectedFloor();
        LatLngBounds visibleBounds = mapState.getVisibleBounds();
        MPLocation selectedLocation = mapState.selectedLocation;
        int selectedLocationID;
        List<MPLocation> candidates;
        LatLngBounds.Builder boundsBuilder;
        // Outside state 6, candidates come from a spatial query of locations overlapping the
        // visible bounds on the selected floor.
        if (!filterByBounds) {
            MapExtend mapExtend = new MapExtend(visibleBounds);
            candidates = QuadaRix.peekInstance().getLocationsOverlappingRect(mapExtend, selectedFloor);
            if (selectedLocation != null) {
                selectedLocationID = selectedLocation.numericId;
                boolean found;
                // Linear scan by numericId to see whether the query already returned the
                // selection.
                Iterator it3 = candidates.iterator();
                while (true) {
                    if (!it3.hasNext()) {
                        found = false;
                        break;
                    } else if (((MPLocation) it3.next()).numericId == selectedLocationID) {
                        found = true;
                        break;
                    }
                }
                // Appends the selection when the query missed it but it lies inside the extent, so
                // a selected location is not dropped by the query.
                if (!found && mapExtend.isInside(selectedLocation)) {
                    candidates.add(selectedLocation);
                }
            } else {
                selectedLocationID = -1;
            }
            // Without a builder, no bounds are reported to updateListener outside state 6.
            boundsBuilder = null;
        } else {
            // In state 6 the request list wins over the stored set; both are clipped to the bounds
            // inside the loop.
            if (requestedLocations == null) {
                candidates = mapState.locations;
            } else {
                candidates = requestedLocations;
            }
            boundsBuilder = new LatLngBounds.Builder();
            if (selectedLocation == null) {
                selectedLocationID = -1;
            } else {
                selectedLocationID = selectedLocation.numericId;
            }
        }
        viewState.setUpdateState(3);
        // locationsById and clusterLocations are rebuilt from scratch each pass, whereas
        // recycledLocations is not cleared here and keeps earlier entries.
        viewState.locationsById.clear();
        SparseArray<MPLocation> locationsById = viewState.locationsById;
        viewState.clusterLocations.clear();
        SparseArray<MPLocation> changedLocations = viewState.recycledLocations;
        // manhattanDistance in updateLocationLayout uses the camera target's latitude as its
        // reference.
        viewState.sphericalUtils.updateReferenceLatitude(mapState.cameraPosition.target.latitude);
        if (!candidates.isEmpty()) {
            viewState.setUpdateState(4);
            DisplayRuleController displayRuleManager = stateCallbacks.getDisplayRuleManager();
            LocationIconManager.getInstance();
            MapController.cacheLocations(candidates);
            // Milliseconds since the callbacks' creation time, truncated to int and stored in each
            // new LocationViewEntry.
            int elapsedMillis = (int) (System.currentTimeMillis() - stateCallbacks.getCreationTime());
            // Walks backwards, so clusterLocations, and therefore visibleLocations, hold the
            // candidates in reverse order.
            for (int index = candidates.size() - 1; index >= 0; index--) {
                MPLocation location = candidates.get(index);
                if (location == null) {
                    continue;
                }
                if (filterByBounds) {
                    LatLng latLng = location.getLatLng();
                    double latitude = latLng.latitude;
                    LatLng southwest = visibleBounds.southwest;
                    boolean inside;
                    // Inclusive test. With west 170 and east -170, longitude 175 and -175 count as
                    // inside while 0 does not.
                    if (southwest.latitude <= latitude && latitude <= visibleBounds.northeast.latitude) {
                        double longitude = latLng.longitude;
                        double west = southwest.longitude;
                        double east = visibleBounds.northeast.longitude;
                        // Bounds may cross the antimeridian
                        if (west <= east) {
                            inside = west <= longitude && longitude <= east;
                        } else {
                            inside = west <= longitude || longitude <= east;
                        }
                    } else {
                        inside = false;
                    }
                    if (!inside) {
                        continue;
                    }
                    // Only locations inside the bounds are included, so the reported bounds
                    // enclose exactly the locations shown.
                    boundsBuilder.include(latLng);
                }
                int id = location.numericId;
                // A per-location rule takes precedence over the type rule; a location with neither
                // is skipped and is later disabled if it was shown before.
                boolean hasLocationRule = displayRuleManager.hasLocationRule(id);
                LocationDisplayRule displayRule;
                if (!hasLocationRule) {
                    displayRule = displayRuleManager.getRule(location.getType());
                    if (displayRule == null) {
                        continue;
                    }
                } else {
                    displayRule = displayRuleManager.getRuleForLocation(location);
                }
                // The selected location skips the zoom-based test and needs only a visible rule.
                boolean isSelected = selectedLocationID == id;
                if (!filterByBounds && !isSelected) {
                    // Mask 12 covers bits 4 and 8: the location shows if either bit is set and the
                    // rule is visible at this zoom, or if it is an area location.
                    boolean hasZoomFlags = (displayRule.flags & 12) != 0;
                    boolean visibleAtZoom = displayRule.isVisibleAtZoom(zoom);
                    boolean show = hasZoomFlags && visibleAtZoom || location.isLocationOfTypeArea();
                    // A properties-level rule is consulted only when no per-location rule exists.
                    // visible == false hides both icon and label, and a missing icon or label
                    // value counts as true; area locations are never hidden by it.
                    if (!hasLocationRule && location.hasProperties()) {
                        DisplayRule propertiesRule = location.properties.displayRule;
                        if (propertiesRule != null) {
                            Boolean visible = propertiesRule.visible;
                            boolean iconVisible;
                            boolean labelVisible;
                            if (visible == null || visible.booleanValue()) {
                                Boolean iconVisibleValue = propertiesRule.iconVisible;
                                iconVisible = iconVisibleValue != null ? iconVisibleValue.booleanValue() : true;
                                Boolean labelVisibleValue = propertiesRule.labelVisible;
                                labelVisible = labelVisibleValue != null ? labelVisibleValue.booleanValue() : true;
                            } else {
                                labelVisible = false;
                                iconVisible = false;
                            }
                            if (!iconVisible && !labelVisible && !location.isLocationOfTypeArea()) {
                                show = false;
                            }
                        }
                    }
                    // Hidden locations are disabled, recorded and left out of locationsById.
                    if (!show) {
                        LocationView hiddenView = location.locationView;
                        if (hiddenView != null) {
                            hiddenView.setEnabledFlag(false);
                            changedLocations.put(id, location);
                        }
                        continue;
                    }
                } else if (!displayRule.isVisible()) {
                    continue;
                }
                int floorId = location.floorIndex;
                // Locations on another floor inside a building are skipped silently here; the
                // previous-visibility sweep below disables them if they were shown before.
                if (floorId == selectedFloor || !location.isInsideABuilding()) {
                    int pendingFlags = location.pendingFlags;
                    // Pending flags are consumed once and reset; bit 1 queues deferred change 1056
                    // (bits 32 and 1024) on the view.
                    if (pendingFlags != 0) {
                        if ((pendingFlags & 1) != 0 && location.locationView != null) {
                            location.locationView.markDeferredChange(1056);
                        }
                        changedLocations.put(location.numericId, location);
                        location.pendingFlags = 0;
                    }
                    LocationView locationView = location.locationView;
                    if (locationView != null) {
                        int deferred = locationView.deferredChanges;
                        boolean flag32Pending = (deferred & 32) != 0;
                        boolean flag4Pending = (deferred & 4) != 0;
                        boolean ruleChanged = (deferred & 8) != 0;
                        // The rule counts as changed if bit 8 is pending, if the view's
                        // pendingIndex differs from the rule's clusteringId, or if the view has
                        // icon-size property bit 4 while the rule sets an icon size.
                        if (!ruleChanged && locationView.pendingIndex != displayRule.clusteringId) {
                            ruleChanged = true;
                        }
                        if (!ruleChanged) {
                            boolean iconSizeProperty = (locationView.propertyFlags & 4) != 0;
                            boolean hasIconSizeFlag = displayRule.hasIconSizeSet();
                            ruleChanged = iconSizeProperty && hasIconSizeFlag;
                        }
                        if (ruleChanged || flag4Pending || flag32Pending) {
                            changedLocations.put(id, location);
                            locationView.clearDeferredChange(8);
                            if (flag32Pending) {
                                locationView.clearDeferredChange(32);
                            }
                            if (flag4Pending) {
                                locationView.clearDeferredChange(4);
                            }
                            // Applied after the clears: the reload it queues (bits 4 and 32) is for the next render,
                            // which a render still pending from an earlier pass would otherwise lose.
                            locationView.setDisplayRuleForLocation(displayRule, location, hasLocationRule);
                        }
                        // Bit 4096 forces the location into the change set even when nothing above
                        // changed.
                        if ((locationView.deferredChanges & 4096) != 0) {
                            changedLocations.put(id, location);
                        }
                    } else {
                        // First time this location is seen: it gets a view, and an entry stamped
                        // with elapsedMillis is registered under its id.
                        locationView = new LocationView(location);
                        LocationViewEntry locationViewEntry = new LocationViewEntry(locationView, elapsedMillis);
                        location.setLocationView(locationView);
                        viewState.locationViews.put(id, locationViewEntry);
                        // Resolves an advanced icon once. Bit 1 of iconFlags is set only on
                        // success, so a failed attempt is retried on a later pass.
                        if (location.hasProperties() && (location.flags & 16) != 0 && (location.iconFlags & 1) == 0) {
                            if (LocationIconManager.resolveAdvancedIcon(location, viewState)) {
                                location.setIconFlag(1);
                            } else if (dbglog.isDeveloperMode()) {
                                dbglog.LogW(TAG, "Failed to resolve Location custom/advanced icon");
                            }
                        }
                        locationView.setDisplayRuleForLocation(displayRule, location, hasLocationRule);
                        // With no delegate yet, the marker descriptor is built now. An existing
                        // marker also queues deferred change 16, and a missing marker is replaced
                        // by a copy.
                        if (locationView.delegate == null) {
                            MarkerIcon markerIcon = locationView.marker;
                            if (markerIcon != null) {
                                markerIcon.iconDescriptor = MarkerIconFactory.createMarkerOptions(markerIcon, location);
                                locationView.markDeferredChange(16);
                            } else {
                                MarkerIcon newMarkerIcon = MarkerIcon.getCopy();
                                locationView.marker = newMarkerIcon;
                                newMarkerIcon.iconDescriptor = MarkerIconFactory.createMarkerOptions(newMarkerIcon, location);
                                if (dbglog.isDeveloperMode()) {
                                    dbglog.LogW(TAG, "iconMarkerBitmapInfo not set in MPLocation with id " + location.id);
                                }
                            }
                        }
                        // Cleared because the rule was just applied, so the check above does not
                        // see the view as changed next pass.
                        locationView.clearDeferredChange(8);
                        changedLocations.put(location.numericId, location);
                    }
                    if (!filterByBounds && !isSelected) {
                        // The icon is considered only when the rule is visible and the zoom
                        // reaches its on-level, or the location reports itself visible.
                        if (displayRule.isVisible() && (zoom >= displayRule.getZoomLevelOn() || location.isVisible())) {
                            boolean onSelectedFloor = floorId == selectedFloor;
                            int deferred = locationView.deferredChanges;
                            int status = locationView.runtimeStatus;
                            int parentProps = locationView.parentLocationProps;
                            // An icon counts as present once a delegate exists or its creation is
                            // pending under bit 32.
                            boolean hasIcon = locationView.delegate != null || (deferred & 32) != 0;
                            // Parent property bit 8 lets a location show off the selected floor,
                            // and bit 16 forces it shown.
                            boolean hiddenByFloor = !onSelectedFloor && (parentProps & 8) == 0;
                            boolean forceShown = (parentProps & 16) != 0;
                            boolean statusShown = (deferred & 1) != 0 && (status & 1) != 0;
                            boolean alreadyShown = hasIcon && (locationView.isShown() || statusShown);
                            LocationDisplayRule activeRule = locationView.displayRule;
                            if (activeRule == null) {
                                activeRule = locationView.parentRule;
                            }
                            // Mask 36 is bits 4 and 32; a pending change of either kind keeps the
                            // icon from being disabled.
                            boolean pendingShow = (deferred & 36) != 0;
                            boolean changed;
                            // Disables the icon unless it is forced, or it is on the floor with a
                            // rule visible at this zoom, or a change is pending. Otherwise it
                            // enables an icon not yet shown. A disable counts as a change only
                            // when setEnabledFlag reports one.
                            if (!forceShown && (hiddenByFloor || activeRule == null || !activeRule.isVisibleAtZoom(zoom)) && !pendingShow) {
                                if (hasIcon) {
                                    changed = locationView.setEnabledFlag(false);
                                } else {
                                    changed = false;
                                }
                            } else if (!alreadyShown && hasIcon) {
                                locationView.setEnabledFlag(true);
                                changed = true;
                            } else {
                                changed = false;
                            }
                            if (changed) {
                                changedLocations.put(id, location);
                            }
                        }
                    } else if (displayRule.isVisible()) {
                        // Same decision for the selected location and for state 6, without the
                        // zoom test.
                        boolean onSelectedFloor = floorId == selectedFloor;
                        int deferred = locationView.deferredChanges;
                        int status = locationView.runtimeStatus;
                        int parentProps = locationView.parentLocationProps;
                        boolean hasIcon = locationView.delegate != null || (deferred & 32) != 0;
                        boolean hiddenByFloor = !onSelectedFloor && (parentProps & 8) == 0;
                        boolean forceShown = (parentProps & 16) != 0;
                        boolean statusShown = (deferred & 1) != 0 && (status & 1) != 0;
                        boolean alreadyShown = hasIcon && (locationView.isShown() || statusShown);
                        boolean pendingShow = (deferred & 36) != 0;
                        boolean changed;
                        if (!forceShown && hiddenByFloor && !pendingShow) {
                            if (hasIcon) {
                                changed = locationView.setEnabledFlag(false);
                            } else {
                                changed = false;
                            }
                        } else if (!alreadyShown && hasIcon) {
                            locationView.setEnabledFlag(true);
                            changed = true;
                        } else {
                            changed = false;
                        }
                        if (changed) {
                            changedLocations.put(id, location);
                        }
                    }
                    // Every location that passed the rule and floor tests is kept, even when its
                    // icon was just disabled.
                    locationsById.append(id, location);
                    viewState.clusterLocations.add(location);
                }
            }
        }
        // Locations shown last pass but absent from this pass's locationsById are un-highlighted
        // and disabled, while those still present are re-highlighted.
        List<MPLocation> previouslyVisible = viewState.visibleLocations;
        if (selectedLocation == null) {
            for (int index = previouslyVisible.size() - 1; index >= 0; index--) {
                MPLocation location = previouslyVisible.get(index);
                LocationView locationView = location.locationView;
                if (locationView != null) {
                    int id = location.numericId;
                    if (locationsById.get(id) == null) {
                        locationView.setHighlighted(false);
                        locationView.setEnabledFlag(false);
                        changedLocations.put(id, location);
                        continue;
                    }
                    locationView.setHighlighted(true);
                }
            }
        } else {
            // With a selection, only views currently shown are checked, and the selected location
            // is never disabled here even when it was filtered out.
            for (int index = previouslyVisible.size() - 1; index >= 0; index--) {
                MPLocation location = previouslyVisible.get(index);
                LocationView locationView = location.locationView;
                if (locationView != null && locationView.isShown()) {
                    int id = location.numericId;
                    if (locationsById.get(id) == null) {
                        if (selectedLocationID != id) {
                            locationView.setHighlighted(false);
                            locationView.setEnabledFlag(false);
                            changedLocations.put(location.numericId, location);
                        }
                        continue;
                    }
                    locationView.setHighlighted(true);
                }
            }
        }
        // Must precede updateLocationLayout, which starts from this list.
        viewState.visibleLocations.clear();
        viewState.visibleLocations.addAll(viewState.clusterLocations);
        viewState.setUpdateState(5);
        updateLocationLayout();
        viewState.setUpdateState(6);
        // Layout may have added more changes, so this size includes them.
        if (viewState.recycledLocations.size() > 0) {
            // With no context or map view nothing can be rendered: the next request starts and
            // updateListener is told directly, skipping readyListener.
            if (stateCallbacks.getContext() == null || viewState.mapView == null) {
                viewState.startNextRequest();
                OnUpdateMapLocationsReady listener = updateListener;
                if (listener != null) {
                    // build() throws when nothing was included. In state 6 every visible location
                    // was included in the builder, so a non-empty list guarantees it has points.
                    listener.onUpdateMapLocationsReady(boundsBuilder != null && viewState.visibleLocations.size() > 0 ? boundsBuilder.build() : null, viewState.visibleLocations);
                }
                return;
            }
            viewState.setUpdateState(7);
            readyListener.onResult();
        } else {
            // Nothing changed, so no render is requested and the next request starts at once.
            viewState.startNextRequest();
        }
        if (updateListener != null) {
            LatLngBounds bounds = boundsBuilder != null && !viewState.visibleLocations.isEmpty() ? boundsBuilder.build() : null;
            updateListener.onUpdateMapLocationsReady(bounds, viewState.visibleLocations);
        }
    }

    /**
     * The selected item, located by selectedIndex in the sorted list, always gets 100; every other
     * item gets the opacity worked out by layout and overlap hiding. Only items whose pending
     * opacity actually changed are recorded.
     */
    private void applyVisibility(boolean hasSelection) {
        for (MPLocation location : viewState.locations) {
            LocationView locationView = location.locationView;
            if (locationView != null && locationView.setPendingOpacity(hasSelection && selectedIndex >= 0 && viewState.locations.get(selectedIndex) == location ? (byte) 100 : viewState.locationFlags.get(location).byteValue())) {
                viewState.recycledLocations.put(location.numericId, location);
            }
        }
    }

    /**
     * Walks the items in screen-Y order and hides every icon that overlaps a visible icon with a
     * larger area weight, or the selection when there is one. Icons hidden earlier in the walk
     * have opacity 0 and no longer count, so, for example, when A (weight 50) overlaps B (weight
     * 20), B is hidden and A stays.
     */
    private void resolveOverlaps(int selectedId, boolean hasSelection) {
        // One list reused for every item and cleared after each.
        ArrayList<Integer> arrayList = new ArrayList<>(128);
        for (MPLocation location : viewState.locations) {
            boolean isSelected = hasSelection && location.numericId == selectedId;
            RectF rectF = viewState.locationRects.get(location);
            if (rectF != null) {
                ArrayList<Integer> objectsOverlappingRect = viewState.boundingboxHittester.objectsOverlappingRect(rectF.top, rectF.right, rectF.bottom, rectF.left);
                // A single hit is taken to be the box alone, so nothing needs resolving.
                if (objectsOverlappingRect.size() > 1) {
                    boolean visible = viewState.locationFlags.get(location).byteValue() > 0;
                    if (isSelected) {
                        visible = true;
                    }
                    if (visible) {
                        // Raising the item to full opacity includes it in its own overlap list and
                        // can undo a tilt fade for the icon that stays.
                        viewState.locationFlags.put(location, (byte) 100);
                        arrayList.ensureCapacity(objectsOverlappingRect.size());
                        for (Integer num : objectsOverlappingRect) {
                            // Only overlapping items still visible compete.
                            if (viewState.locationFlags.get(viewState.locations.get(num.intValue())).byteValue() > 0) {
                                arrayList.add(num);
                            }
                        }
                        if (!hasSelection) {
                            Collections.sort(arrayList, (num1, num2) -> compareByArea(num1, num2));
                        } else {
                            Collections.sort(arrayList, (num1, num2) -> compareByAreaAndSelection(num1, num2));
                        }
                        // The last in that order (the largest area, or the selection) stays; the others hide.
                        if (arrayList.get(arrayList.size() - 1) != viewState.locations.indexOf(location)) {
                            viewState.locationFlags.put(location, (byte) 0);
                        }
                        arrayList.clear();
                    }
                }
            }
        }
    }

    /**
     * Orders item indices by ascending cached area weight, so the largest weight sorts last.
     */
    private int compareByArea(Integer num, Integer num2) {
        MPLocation location = viewState.locations.get(num.intValue());
        MPLocation location2 = viewState.locations.get(num2.intValue());
        int id = location.numericId;
        int id2 = location2.numericId;
        int area = viewState.locationCounts.get(id);
        int area2 = viewState.locationCounts.get(id2);
        if (area == area2) {
            return 0;
        }
        if (area < area2) {
            return -1;
        }
        return 1;
    }

    /**
     * Like compareByArea, but the selected index counts as Integer.MAX_VALUE, so the selection
     * sorts last unless tied with another maximal weight.
     */
    private int compareByAreaAndSelection(Integer num, Integer num2) {
        MPLocation location = viewState.locations.get(num.intValue());
        MPLocation location2 = viewState.locations.get(num2.intValue());
        int id = location.numericId;
        int id2 = location2.numericId;
        int area = viewState.locationCounts.get(id);
        int area2 = viewState.locationCounts.get(id2);
        if (num.intValue() == selectedIndex) {
            area = Integer.MAX_VALUE;
        }
        if (num2.intValue() == selectedIndex) {
            area2 = Integer.MAX_VALUE;
        }
        if (area == area2) {
            return 0;
        }
        if (area < area2) {
            return -1;
        }
        return 1;
    }

    /**
     * Orders items by descending anchor Y, so the lowest on screen come first, with items lacking
     * a view placed last. It assumes any item with a view has an anchor.
     */
    private static int compareByScreenY(MPLocation location, MPLocation location2) {
        LocationView locationView = location.locationView;
        LocationView locationView2 = location2.locationView;
        if (locationView == null && locationView2 != null) {
            return 1;
        }
        if (locationView2 == null && locationView != null) {
            return -1;
        }
        if (locationView == null && locationView2 == null) {
            return 0;
        }
        int y = locationView.anchorPoint.y;
        int y2 = locationView2.anchorPoint.y;
        if (y == y2) {
            return 0;
        }
        if (y < y2) {
            return 1;
        }
        return -1;
    }

    /**
     * With show true, each cluster joins the working list and its listed members are disabled and
     * removed. With show false, each cluster gets deferred change 64, once only, and its listed
     * members are re-enabled. Every cluster handled and every member touched is recorded.
     */
    private void updateClusters(List<MPLocationCluster> list, boolean show) {
        if (list != null && !list.isEmpty()) {
            for (MPLocationCluster cluster : list) {
                if (show) {
                    viewState.locations.add(cluster);
                } else {
                    LocationView clusterView = cluster.locationView;
                    if (clusterView == null || (clusterView.deferredChanges & 64) != 0) {
                        continue;
                    }
                    // Clearing the field drops any other pending changes, so only the hide marker
                    // 64 remains.
                    clusterView.deferredChanges = 0;
                    clusterView.markDeferredChange(64);
                }
                viewState.recycledLocations.put(cluster.numericId, cluster);
                if (cluster.getLocations() != null) {
                    for (MPLocation location : cluster.getLocations()) {
                        LocationView locationView = location.locationView;
                        if (locationView != null) {
                            if (viewState.locations.contains(location)) {
                                locationView.setEnabledFlag(!show);
                                viewState.recycledLocations.put(location.numericId, location);
                            }
                            if (show) {
                                viewState.locations.remove(location);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps the on-screen cluster (candidate) in place of the newly computed one (target). If the
     * member counts differ, for instance 3 shared members against sizes 3 and 4, the candidate
     * jumps to the target and takes its icon, rule, cluster and members. If the members match but
     * the position differs, it moves with duration 500. Either way the target's members leave the
     * working list and the candidate joins it. Nothing happens when either cluster lacks a view.
     */
    private void mergeCluster(ClusterMergeCandidate clusterMergeCandidate) {
        MPLocationCluster target = clusterMergeCandidate.target;
        MPLocationCluster candidate = clusterMergeCandidate.candidate;
        if (candidate.locationView != null && target.locationView != null) {
            int sharedCount = clusterMergeCandidate.sharedLocationIds.size();
            int targetSize = target.getMiLocationCluster().getClusteredObjects().size();
            // Shared ids must equal both member counts for the contents to count as unchanged.
            boolean contentChanged = sharedCount != targetSize || sharedCount != candidate.getMiLocationCluster().getClusteredObjects().size();
            if (contentChanged) {
                candidate.animateTo(target.getPoint(), 0);
                LocationView candidateView = candidate.locationView;
                MarkerIcon marker = candidateView.marker;
                MarkerIcon targetMarker = target.locationView.marker;
                marker.iconDescriptor = targetMarker.iconDescriptor;
                // Copies the target's bitmap into the candidate's marker and builds a new
                // descriptor from it.
                marker.bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(marker.bitmap = targetMarker.bitmap);
                // 2080 is bits 32 and 2048.
                candidateView.markDeferredChange(2080);
                LocationDisplayRule locationDisplayRule = target.locationView.parentRule;
                if (locationDisplayRule != null) {
                    candidate.locationView.setDisplayRuleWithName(locationDisplayRule, candidate.id);
                }
                candidate.setMiLocationCluster(target.getMiLocationCluster());
                if (candidate.getLocations() != null) {
                    // The candidate's old members that are still listed are re-enabled before its
                    // member list is replaced by the target's.
                    for (MPLocation location : candidate.getLocations()) {
                        LocationView locationView = location.locationView;
                        if (locationView != null && viewState.locations.contains(location)) {
                            locationView.setEnabledFlag(true);
                            viewState.recycledLocations.put(location.numericId, location);
                        }
                    }
                }
                candidate.locations = target.locations;
                viewState.recycledLocations.put(candidate.numericId, candidate);
                // 1056 is bits 32 and 1024, the same change queued for pending flag bit 1 in
                // run().
                candidate.locationView.markDeferredChange(1056);
            } else if (!target.getLatLng().equals(candidate.getLatLng())) {
                candidate.animateTo(target.getPoint(), 500);
                viewState.recycledLocations.put(candidate.numericId, candidate);
            }
            if (target.getLocations() != null) {
                for (MPLocation location : target.getLocations()) {
                    LocationView locationView = location.locationView;
                    if (locationView != null) {
                        if (viewState.locations.contains(location)) {
                            locationView.setEnabledFlag(false);
                            viewState.recycledLocations.put(location.numericId, location);
                        }
                        viewState.locations.remove(location);
                    }
                }
            }
            viewState.locations.add(candidate);
        }
    }
}
