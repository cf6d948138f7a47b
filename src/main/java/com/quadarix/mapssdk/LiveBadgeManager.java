/*
 * Keeps live-data subscriptions in step with what the map shows and draws live values as badges on
 * location markers. On each camera idle, once the active live data model has arrived, it builds
 * topic criteria for large enough buildings on the selected floor and for visible locations
 * outside buildings. It then diffs them against per-domain-type topic lists, so only changed
 * topics are unsubscribed or subscribed. Incoming updates go to an app listener for their type
 * when one is set; otherwise, before locations are drawn, their stored updates become badge icons.
 * Locations not ready for a badge are queued and retried on a later idle.
 */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.VisibleRegion;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.quadarix.livesdk.ActiveLiveDataModel;
import com.quadarix.livesdk.AvailabilityProperty;
import com.quadarix.livesdk.CountProperty;
import com.quadarix.livesdk.LiveDataManager;
import com.quadarix.livesdk.LiveTopicCriteria;
import com.quadarix.livesdk.LiveUpdate;
import com.quadarix.livesdk.MPLiveTopic;
import com.quadarix.livesdk.OccupancyProperty;
import com.quadarix.livesdk.TemperatureProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressWarnings( {"unused", "WeakerAccess"} )

public final class LiveBadgeManager {
    private final StateCallbacks stateCallbacks;
    private final ListenerCallbacks listenerCallbacks;
    private final MapCallbacks mapCallbacks;
    // Selected floor z-index captured in onCameraIdle; updateSubscriptions uses it to pick each
    // building's floor.
    private       int           floorZIndex;
    // Static, so every instance shares one data set id. It is read at construction and reread
    // on every camera idle; until QuadaRix has a data set it may be null.
    private static String       dataSetId;
    // Per-domain-type lists of currently subscribed topics. A null list means that type is not
    // tracked at all, while an empty list is still counted in onCameraIdle.
    public List<MPLiveTopic> availabilityTopics = null;
    public List<MPLiveTopic> occupancyTopics = null;
    public List<MPLiveTopic> positionTopics = null;
    public List<MPLiveTopic> temperatureTopics = null;
    public List<MPLiveTopic> countTopics = null;
    // Subscribed any-domain-type topics; this is non-null only after onCameraIdle has merged the
    // per-type lists into it.
    private List<MPLiveTopic> combinedTopics = null;

    // When a listener is set, updates of its domain type are passed to it, and
    // refreshLocationBadge does not draw the built-in badge for that type.
    public OnLiveLocationUpdateListener availabilityListener = null;
    public OnLiveLocationUpdateListener occupancyListener    = null;
    public OnLiveLocationUpdateListener positionListener     = null;
    public OnLiveLocationUpdateListener temperatureListener = null;
    public OnLiveLocationUpdateListener countListener         = null;

    private List<Building>      buildings        = new ArrayList<>();
    private ActiveLiveDataModel liveDataModel    = null;
    // Set only by setLiveDataModel. onCameraIdle does nothing while it is false, and the model
    // itself may still be null after it turns true.
    private boolean             hasLiveDataModel = false;
    // Locations whose badge could not be drawn yet because no display rule, marker bitmap or
    // context was available; onCameraIdle retries them.
    private List<MPLocation>    pendingLocations = new ArrayList<>();
    public final LiveDataManager liveDataManager = LiveDataManager.getInstance();

    public LiveBadgeManager(StateCallbacks stateCb, MapCallbacks mapCb, ListenerCallbacks listenerCb ) {
        if (QuadaRix.getDataSet()!=null) {
            dataSetId = QuadaRix.getDataSet().getId();
        }

        stateCallbacks = stateCb;
        listenerCallbacks = listenerCb;
        mapCallbacks = mapCb;

        // onCameraIdle does nothing until this callback has set hasLiveDataModel, so no
        // subscriptions are made before the active model is known; the callback then runs it.
        liveDataManager.getActiveLiveData(this::setLiveDataModel);

        // Registers the camera-idle, live-update and location-redraw hooks that drive the rest of
        // the class.
        listenerCallbacks.addOnCameraIdleListener(this::onCameraIdle);
        liveDataManager.setOnReceivedLiveUpdateListener(this::dispatchLiveUpdate);
        listenerCallbacks.setOnWillUpdateLocationsOnMap(this::onLocationsUpdated);
    }

    // Posting onCameraIdle to the main looper runs the first subscription pass on the main thread
    // as soon as the model is known, without waiting for the user to move the camera.
    private void setLiveDataModel(ActiveLiveDataModel model) {
        liveDataModel = model;
        hasLiveDataModel = true;
        new Handler(Looper.getMainLooper()).post(this::onCameraIdle);
    }

    /** Unsubscribes the combined ("any") topics, as when a domain type is disabled; the next camera idle subscribes the types left. */
    void unsubscribeCombinedTopics() {
        if (combinedTopics != null) {
            for (MPLiveTopic topic : combinedTopics) {
                liveDataManager.unsubscribeTopic(topic);
            }
            combinedTopics = null;
        }
    }

    private void refreshMap() {
        mapCallbacks.refreshMap(1);
    }

    // When no data set is loaded, the previous id is kept, so topics built afterwards use the last
    // known id, or null if there never was one.
    private static void refreshDataSetId() {
        if(QuadaRix.getDataSet() != null) {
            dataSetId = QuadaRix.getDataSet().getId();
        }
    }

    // Draws the localized temperature text as a bottom-left badge over the rule's icon. A missing
    // rule or marker bitmap queues the location for onCameraIdle. The rendered bitmap takes the
    // marker's density so it draws at the same scale, and it is applied only when the location has
    // a view.
    private void applyTemperatureBadge(LiveUpdate update, MPLocation location) {
        TemperatureProperty temperatureProperty = update.getTemperatureProperty();
        if (temperatureProperty != null) {
            LocationDisplayRule rule = stateCallbacks.getDisplayRuleManager().getRuleForLocation(location);
            if (rule == null) {
                pendingLocations.add(location);
                return;
            }
            if (location.getMarkerBitmap() != null) {
                Bitmap markerBitmap = location.getMarkerBitmap();
                BadgeBuilder bb =
                        new BadgeBuilder(rule.getIcon(), temperatureProperty.getLocalizedString());
                bb.position = BadgePosition.bottomLeft;
                bb.textColor = Color.BLACK;
                if (bb.icon != null) {
                    Bitmap resultBitmap = LabelBitmapRenderer.render(bb.build(), true);
                    if (resultBitmap != null) {
                        resultBitmap.setDensity(markerBitmap.getDensity());
                        if(location.locationView != null) {
                            location.setIcon(resultBitmap, resultBitmap.getWidth(), resultBitmap.getHeight());
                        }
                    }
                }
            } else {
                pendingLocations.add(location);
            }
        }
    }

    // Same flow as applyTemperatureBadge, but with a check or closed icon chosen by isAvailable
    // and a text color to match. This path also needs a context, and a missing one queues the
    // location just like a missing bitmap.
    private void applyAvailabilityBadge(LiveUpdate update, MPLocation location) {
        AvailabilityProperty availabilityProperty = update.getAvailabilityProperty();
        if (availabilityProperty != null) {
            LocationDisplayRule rule = stateCallbacks.getDisplayRuleManager().getRuleForLocation(location);
            if (rule == null) {
                pendingLocations.add(location);
                return;
            }
            if (location.getMarkerBitmap() != null && stateCallbacks.getContext() != null) {
                Bitmap markerBitmap = location.getMarkerBitmap();
                Bitmap availableBitmap;
                if (availabilityProperty.isAvailable()) {
                    availableBitmap = MarkerIconFactory.createIconBitmap(R.drawable.misdk_baseline_check_24dp, 0,  20, 20, true);
                }else{
                    availableBitmap = MarkerIconFactory.createIconBitmap(R.drawable.misdk_baseline_closed_24, 0, 20, 20, true);
                }

                BadgeBuilder bb = new BadgeBuilder(rule.getIcon(), availableBitmap);
                bb.position = BadgePosition.bottomLeft;

                if (availabilityProperty.isAvailable()) {
                    bb.textColor = Color.parseColor("#7BDBA1");
                } else {
                    bb.textColor = Color.parseColor("#DE1B1B");
                }
                if (bb.icon != null) {
                    Bitmap resultBitmap = LabelBitmapRenderer.render(bb.build(), true);
                    if (resultBitmap != null) {
                        resultBitmap.setDensity(markerBitmap.getDensity());
                        if(location.locationView != null) {
                            location.setIcon(resultBitmap, resultBitmap.getWidth(), resultBitmap.getHeight());
                        }
                    }
                }
            } else {
                pendingLocations.add(location);
            }
        }
    }

    // Routes an update to the one listener registered for the topic's domain type. Updates for
    // unknown location ids, other domain types or types with no listener are dropped here. Badges
    // are not drawn here; refreshLocationBadge draws them from location.getLiveUpdate.
    private void dispatchLiveUpdate(MPLiveTopic topic, LiveUpdate update) {
        MPLocation location = QuadaRix.getLocationById(update.getId());
        if (location != null) {
            if (topic.getDomainType().equals("occupancy") && occupancyListener != null) {
                occupancyListener.onLocationReceivedLiveUpdate(location);
            } else
            if (topic.getDomainType().equals("availability") && availabilityListener != null) {
                availabilityListener.onLocationReceivedLiveUpdate(location);
            } else
            if (topic.getDomainType().equals("position") && positionListener != null) {
                positionListener.onLocationReceivedLiveUpdate(location);
            } else
            if (topic.getDomainType().equals("temperature") && temperatureListener != null) {
                temperatureListener.onLocationReceivedLiveUpdate(location);
            } else
             if (topic.getDomainType().equals("count") && countListener != null) {
                 countListener.onLocationReceivedLiveUpdate(location);
            }
        }
    }

    // Same flow as applyTemperatureBadge, with the count written as decimal text; for example, 12
    // becomes "12".
    private void applyCountBadge(LiveUpdate update, MPLocation location) {
        CountProperty countProperty = update.getCountProperty();
        if (countProperty != null) {
            LocationDisplayRule rule = stateCallbacks.getDisplayRuleManager().getRuleForLocation(location);
            if (rule == null) {
                pendingLocations.add(location);
                return;
            }
            if (location.getMarkerBitmap() != null) {
                Bitmap markerBitmap = location.getMarkerBitmap();
                BadgeBuilder bb =
                        new BadgeBuilder(rule.getIcon(), Integer.toString(countProperty.getCount()));
                bb.position = BadgePosition.bottomLeft;
                bb.textColor = Color.BLACK;
                if (bb.icon != null) {
                    Bitmap resultBitmap = LabelBitmapRenderer.render(bb.build(), true);
                    if (resultBitmap != null) {
                        resultBitmap.setDensity(markerBitmap.getDensity());
                        if(location.locationView != null) {
                            location.setIcon(resultBitmap, resultBitmap.getWidth(), resultBitmap.getHeight());
                        }
                    }
                }
            } else {
                pendingLocations.add(location);
            }
        }
    }
    
    // Runs before locations are drawn. Locations without live updates are skipped, and the others
    // get their badge rebuilt.
    private void onLocationsUpdated(List<? extends MPLocation> locations) {
        // needRefresh collects over the whole batch, so at most one map refresh is posted, and
        // only if a rebuilt location is currently visible.
        boolean needRefresh = false;
        for (MPLocation loc : locations) {
            if (!loc.liveUpdates.isEmpty()) {
                refreshLocationBadge(loc);
                if (mapCallbacks.getCurrentVisibleLocations().contains(loc)) {
                    needRefresh = true;
                }
            }
        }
        if (needRefresh) {
            // Refresh the map shortly after the icons were updated
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(this::refreshMap, 50);
        }
    }

    // Recomputes the wanted subscriptions for the current view. It needs loaded buildings, visible
    // bounds and the live data model; if any is missing it returns without change, and a later
    // idle tries again.
    public void onCameraIdle() {
        MapState                     mapState = stateCallbacks.getMapState();

        // The data set id as of now (a ready listener here would replace the app's).
        refreshDataSetId();
        if (QuadaRix.getBuildings() != null && mapState.getVisibleBounds() != null && hasLiveDataModel) {
            // Both buildings and floorZIndex are read by updateSubscriptions, so they must be set
            // before it runs below.
            this.buildings =
                    QuadaRix.getBuildings().getBuildingsInBounds(mapState.getVisibleBounds());
            this.floorZIndex = mapState.getSelectedFloor();

            List<MPLocation> visibleLocations = new ArrayList<>();
            // Iterates a snapshot copy, so changes to the visible-location list during the loop
            // cannot disturb iteration. Only locations outside buildings go into visibleLocations
            // and get their own location topic. Pending badges are retried for every visible
            // location whose marker bitmap is now ready.
            for (MPLocation loc : new CopyOnWriteArrayList<>(mapCallbacks.getCurrentVisibleLocations())) {
                if (!loc.isInsideABuilding()) {
                    visibleLocations.add(loc);
                }
                if (pendingLocations.contains(loc) && loc.getMarkerBitmap() != null) {
                    refreshLocationBadge(loc);
                    pendingLocations.remove(loc);
                }
            }

            // Count the domain types that have a topic list
            int domainTypesCount = 0;
            if (availabilityTopics != null) {
                domainTypesCount++;
            }
            if (positionTopics != null) {
                domainTypesCount++;
            }
            if (occupancyTopics != null) {
                domainTypesCount++;
            }
            if (temperatureTopics != null) {
                domainTypesCount++;
            }
            if (countTopics != null) {
                domainTypesCount++;
            }
            // When the model lists exactly as many domain types as there are non-null topic lists,
            // one any-domain-type topic set replaces the per-type ones. Only the counts are
            // compared, not which types. Example: model types availability and count, with only
            // availabilityTopics and countTopics non-null, gives 2 == 2 and takes the combined
            // path.
            boolean     anyDomainTypePreset =
                    liveDataModel != null && liveDataModel.getDomainTypes().size() == domainTypesCount;
            if (anyDomainTypePreset) {
                // The merge happens once. Existing per-type subscriptions move into combinedTopics
                // so updateSubscriptions can diff against them. The per-type lists are emptied but
                // left non-null, which keeps domainTypesCount unchanged on later idles.
                if (combinedTopics == null) {
                    combinedTopics = new ArrayList<>();
                    if (availabilityTopics != null) {
                        combinedTopics.addAll(availabilityTopics);
                        availabilityTopics.clear();
                    }
                    if (occupancyTopics != null) {
                        combinedTopics.addAll(occupancyTopics);
                        occupancyTopics.clear();
                    }
                    if (positionTopics != null) {
                        combinedTopics.addAll(positionTopics);
                        positionTopics.clear();
                    }
                    if (temperatureTopics != null) {
                        combinedTopics.addAll(temperatureTopics);
                        temperatureTopics.clear();
                    }
                    if (countTopics != null) {
                        combinedTopics.addAll(countTopics);
                        countTopics.clear();
                    }
                }
                updateSubscriptions("any", combinedTopics, visibleLocations);
            } else {
                // Each non-null topic list is updated only if the model lists its domain type; a
                // type missing from the model keeps its current subscriptions untouched.
                if (hasLiveDataModel && liveDataModel != null && liveDataModel.getDomainTypes() != null) {
                    if (availabilityTopics != null && liveDataModel.getDomainTypes()
                                                                   .contains("availability")) {
                        updateSubscriptions("availability", availabilityTopics, visibleLocations);
                    }
                    if (occupancyTopics != null && liveDataModel.getDomainTypes()
                                                                       .contains("occupancy")) {
                        updateSubscriptions("occupancy", occupancyTopics, visibleLocations);
                    }
                    if (positionTopics != null && liveDataModel.getDomainTypes()
                                                                       .contains("position")) {
                        updateSubscriptions("position", positionTopics, visibleLocations);
                    }
                    if (temperatureTopics != null && liveDataModel.getDomainTypes()
                            .contains("temperature")) {
                        updateSubscriptions("temperature", temperatureTopics, visibleLocations);
                    }
                    if (countTopics != null && liveDataModel.getDomainTypes()
                            .contains("count")) {
                        updateSubscriptions("count", countTopics, visibleLocations);
                    }
                }
            }
        }
    }

    // Picks one badge per location by priority: availability and occupancy together, then
    // occupancy, then availability, and only when neither applies, temperature, then count. A type
    // with an app listener is treated as absent. For example, with occupancyListener set, a
    // location with occupancy and availability updates gets the availability-only badge.
    private void refreshLocationBadge(MPLocation location) {
        LiveUpdate occupancyUpdate = null;
        LiveUpdate availabilityUpdate = null;

        if(occupancyListener == null) {
            occupancyUpdate = location.getLiveUpdate("occupancy");
        }
        if(availabilityListener == null) {
            availabilityUpdate = location.getLiveUpdate("availability");
        }

        if(occupancyUpdate != null && availabilityUpdate != null) {
            applyAvailabilityOccupancyBadge(availabilityUpdate, occupancyUpdate, location);
        } else if(occupancyUpdate != null){
            applyOccupancyBadge(occupancyUpdate, location);
        } else if(availabilityUpdate != null) {
            applyAvailabilityBadge(availabilityUpdate, location);
        }

        if(availabilityUpdate == null && occupancyUpdate == null) {
            LiveUpdate temperatureUpdate = null;
            LiveUpdate countUpdate = null;
            if(temperatureListener == null) {
                temperatureUpdate = location.getLiveUpdate("temperature");
            }
            if(countListener == null) {
                countUpdate = location.getLiveUpdate("count");
            }

            if(temperatureUpdate != null) {
                applyTemperatureBadge(temperatureUpdate, location);
            } else if(countUpdate != null){
                applyCountBadge(countUpdate, location);
            }
        }
    }

    // Same flow as applyTemperatureBadge, with the number of people as text; for example, nobody
    // present shows "0".
    private void applyOccupancyBadge(LiveUpdate update, MPLocation location) {
        OccupancyProperty occupancyProperty = update.getOccupancyProperties();
        if (occupancyProperty != null) {
            LocationDisplayRule rule = stateCallbacks.getDisplayRuleManager().getRuleForLocation(location);
            if (rule == null) {
                pendingLocations.add(location);
                return;
            }
            if (location.getMarkerBitmap() != null) {
                Bitmap markerBitmap = location.getMarkerBitmap();
                BadgeBuilder bb =
                        new BadgeBuilder(rule.getIcon(), Integer.toString(occupancyProperty.getNrOfPeople()));
                bb.position = BadgePosition.bottomLeft;
                bb.textColor = Color.BLACK;
                if (bb.icon != null) {
                    Bitmap resultBitmap = LabelBitmapRenderer.render(bb.build(), true);
                    if (resultBitmap != null) {
                        resultBitmap.setDensity(markerBitmap.getDensity());
                        if(location.locationView != null) {
                            location.setIcon(resultBitmap, resultBitmap.getWidth(), resultBitmap.getHeight());
                        }
                    }
                }
            } else {
                pendingLocations.add(location);
            }
        }
    }

    // Merges both values into one badge and, like applyAvailabilityBadge, queues the location when
    // no context is available. Both properties must be non-null; otherwise nothing happens and the
    // location is not queued.
    private void applyAvailabilityOccupancyBadge(LiveUpdate availabilityUpdate, LiveUpdate occupancyUpdate, MPLocation location) {
        AvailabilityProperty availabilityProperty = availabilityUpdate.getAvailabilityProperty();
        OccupancyProperty occupancyProperty = occupancyUpdate.getOccupancyProperties();

        if(availabilityProperty != null && occupancyProperty != null) {
            LocationDisplayRule rule = stateCallbacks.getDisplayRuleManager().getRuleForLocation(location);
            if (rule == null) {
                pendingLocations.add(location);
                return;
            }

            if (location.getMarkerBitmap() != null && stateCallbacks.getContext() != null) {
                Bitmap markerBitmap = location.getMarkerBitmap();

                BadgeBuilder bb;
                // There are four cases. People present and available shows the head count; people
                // present but unavailable shows the closed icon; nobody and available shows the
                // check icon; nobody and unavailable shows the dash icon. Each case sets its own
                // text color.
                if(occupancyProperty.getNrOfPeople() != 0 ) {
                    if (availabilityProperty.isAvailable()) {
                        bb = new BadgeBuilder(rule.getIcon(), Integer.toString(occupancyProperty.getNrOfPeople()));
                        bb.textColor = Color.parseColor("#ad5f00");
                    } else {
                        Bitmap availableBitmap = MarkerIconFactory.createIconBitmap(R.drawable.misdk_baseline_closed_24, 0,  20, 20, true);
                        bb = new BadgeBuilder(rule.getIcon(), availableBitmap);
                        bb.textColor = Color.parseColor("#DE1B1B");
                    }
                } else {
                    if (availabilityProperty.isAvailable()) {
                        Bitmap availableBitmap = MarkerIconFactory.createIconBitmap(R.drawable.misdk_baseline_check_24dp, 0,  20, 20, true);
                        bb = new BadgeBuilder(rule.getIcon(), availableBitmap);
                        bb.textColor = Color.parseColor("#2a844e");
                    } else {
                        Bitmap availableBitmap = MarkerIconFactory.createIconBitmap(R.drawable.misdk_baseline_dash_24, 0,  20, 20, true);
                        bb = new BadgeBuilder(rule.getIcon(), availableBitmap);
                        bb.textColor = Color.parseColor("#ad5f00");
                    }
                }

                bb.position = BadgePosition.bottomLeft;
                if (bb.icon != null) {
                    Bitmap resultBitmap = LabelBitmapRenderer.render(bb.build(), true);
                    if (resultBitmap != null) {
                        resultBitmap.setDensity(markerBitmap.getDensity());
                        if(location.locationView != null) {
                            location.setIcon(resultBitmap, resultBitmap.getWidth(), resultBitmap.getHeight());
                        }
                    }
                }
            } else {
                pendingLocations.add(location);
            }
        }
    }

    // Builds the wanted topics for one domain type, or for all when domainType is "any", and diffs
    // them against topicRefs. topicRefs is one of this class's own topic lists and is updated in
    // place. Each qualifying building adds one floor topic and each visible location one location
    // topic.
    private void updateSubscriptions(String domainType, List<MPLiveTopic> topicRefs, List<MPLocation> visibleLocations) {
        List<MPLiveTopic> topicsToSubscribe = new ArrayList<>();
        VisibleRegion visibleRegion = stateCallbacks.getMapState().visibleRegion.getVisibleRegion();
        // Corners are added in order around the edge of the visible trapezoid, so computeArea gets
        // a simple polygon rather than a crossed one.
        List<LatLng> regionCoordinates = new ArrayList<>(); // Trapezoid coordinates.
        regionCoordinates.add(visibleRegion.farLeft);
        regionCoordinates.add(visibleRegion.farRight);
        regionCoordinates.add(visibleRegion.nearRight);
        regionCoordinates.add(visibleRegion.nearLeft);
        double regionArea = SphericalUtil.computeArea(regionCoordinates);

        for (Building building : buildings) {
            Floor floor = building.getFloorByZIndex(this.floorZIndex); // Selected floor.
            // Skips buildings without the selected floor or whose floor covers less than 5% of the
            // visible area. For example, with a region area of 10000, a floor area of 499 is
            // skipped and 500 is kept.
            if (floor == null || floor.getGeometry().getArea() < 0.05*regionArea) {
                continue;
            }
            // The topic uses the floor id from getProcessedFloors for the same z-index; when that
            // has no entry, no floor topic is added for this building.
            floor = building.getProcessedFloors().get(this.floorZIndex);
            LiveTopicCriteria topic;
            if (floor != null) {
                if (domainType.equals("any")) {
                    topic = LiveTopicCriteria.getBuilder(dataSetId).anyVenue()
                                             .setBuildingId(building.getId())
                                             .setFloorId(floor.id)
                                             .anyRoom()
                                             .anyLocation()
                                             .anyDomainType()
                                             .build();
                } else {
                    topic = LiveTopicCriteria.getBuilder(dataSetId).anyVenue()
                                             .setBuildingId(building.getId())
                                             .setFloorId(floor.id)
                                             .anyRoom()
                                             .anyLocation()
                                             .setDomainType(domainType)
                                             .build();
                }
            } else {
                topic = null;
            }
            if (topic != null) {
                topicsToSubscribe.add(topic);
            }
        }
        for (MPLocation location : visibleLocations) {
            MPLiveTopic topic;
            if (domainType.equals("any")) {
                topic = LiveTopicCriteria.getBuilder(dataSetId).anyVenue()
                                         .anyBuilding()
                                         .anyFloor()
                                         .anyRoom()
                                         .setLocationId(location.id)
                                         .anyDomainType()
                                         .build();
            } else {
                topic = LiveTopicCriteria.getBuilder(dataSetId).anyVenue()
                                         .anyBuilding()
                                         .anyFloor()
                                         .anyRoom()
                                         .setLocationId(location.id)
                                         .setDomainType(domainType)
                                         .build();
            }
            topicsToSubscribe.add(topic);
        }

        // Figure out which topics to unsubscribe.
        List<MPLiveTopic> topicsToUnsubscribe = new ArrayList<>();
        // Matching is by equals. A topic already held stays subscribed and is removed from the new
        // list; a held topic no longer wanted is unsubscribed. Example: held {A, B} and wanted {B,
        // C} unsubscribes A, subscribes only C and leaves topicRefs as {B, C}.
        for (MPLiveTopic topicRef : topicRefs) {
            if (!topicsToSubscribe.contains(topicRef)) {
                topicsToUnsubscribe.add(topicRef);
            } else {
                topicsToSubscribe.remove(topicRef);
            }
        }

        // Update current subscriptions.
        for (MPLiveTopic topic : topicsToUnsubscribe) {
            liveDataManager.unsubscribeTopic(topic);
        }
        topicRefs.removeAll(topicsToUnsubscribe);
        // subscribeTopics is called only for the new topics, in one batch, and they are recorded
        // in topicRefs so the next pass can diff against them.
        if (topicsToSubscribe.size() > 0) {
            liveDataManager.subscribeTopics(topicsToSubscribe);
            topicRefs.addAll(topicsToSubscribe);
        }
    }
}
