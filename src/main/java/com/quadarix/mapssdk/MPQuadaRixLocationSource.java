package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The locations of the solution from /sync/locations (LocationsJsonCache). It starts loading when
 * created, is INITIALISING until the first answer and then AVAILABLE (UNAVAILABLE when there is
 * none), and tells its observers what was added, changed and deleted.
 */
public class MPQuadaRixLocationSource implements MPLocationSource {

    public static final int SOURCE_ID = 1;

    public List<UserRole> userRoles;

    private final LocationsJsonCache loader = new LocationsJsonCache();
    private final List<MPLocationsObserver> observers = new CopyOnWriteArrayList<>();
    private final LinkedHashMap<String, MPLocation> locations = new LinkedHashMap<>();
    private LocationCollection collection;
    private volatile MPLocationSourceStatus status = MPLocationSourceStatus.NOT_INITIALIZED;

    public MPQuadaRixLocationSource() {
        setStatus(MPLocationSourceStatus.INITIALISING);
        requestRefresh(false, null);
    }

    /**
     * Loads the locations again (with force, without the cached ones). Returns true: the listener
     * is called when the answer is in.
     */
    public boolean requestRefresh(boolean force, OnResultReadyListener listener) {
        if (force) {
            loader.clearCache();
        }
        loader.setCacheKey(SyncUrls.locationsUrl(null, null));
        loader.load(loader.resourceName, (data, error) -> onLoaded((LocationCollection) data, error, listener));
        return true;
    }

    /** The applied user roles changed: the next refresh asks for their locations. */
    public void applyUserRoles() {
        loader.setCacheKey(SyncUrls.locationsUrl(null, null));
    }

    private void onLoaded(LocationCollection data, MIError error, OnResultReadyListener listener) {
        if (data != null) {
            List<MPLocation> changed = new ArrayList<>();
            List<MPLocation> deleted = new ArrayList<>();
            synchronized (locations) {
                if (data != collection) {
                    // A new collection replaces all locations.
                    deleted.addAll(locations.values());
                    locations.clear();
                    collection = data;
                } else {
                    for (String id : data.deletedLocationIds) {
                        MPLocation location = locations.remove(id);
                        if (location != null) {
                            deleted.add(location);
                        }
                    }
                    changed.addAll(data.updatedLocations);
                }
                for (MPLocation location : data.addedLocations) {
                    locations.put(location.getId(), location);
                }
                changed.addAll(data.addedLocations);
                deleted.removeAll(changed);
            }
            if (!deleted.isEmpty()) {
                for (MPLocationsObserver observer : observers) {
                    observer.onLocationsDeleted(deleted, this);
                }
            }
            updateLocations(changed);
            setStatus(MPLocationSourceStatus.AVAILABLE);
        } else if (status != MPLocationSourceStatus.AVAILABLE) {
            setStatus(MPLocationSourceStatus.UNAVAILABLE);
        }
        if (listener != null) {
            // LocationManager2 takes the locations in on the location thread; the refresh is done after that.
            SdkThreads.postLocation(() -> listener.onResultReady(error));
        }
    }

    /** Tells the observers that these locations were added or changed. */
    protected void updateLocations(List<MPLocation> changed) {
        if (changed.isEmpty()) {
            return;
        }
        for (MPLocationsObserver observer : observers) {
            observer.onLocationsUpdated(changed, this);
        }
    }

    private void setStatus(MPLocationSourceStatus newStatus) {
        if (newStatus != status) {
            status = newStatus;
            for (MPLocationsObserver observer : observers) {
                observer.onStatusChanged(newStatus, this);
            }
        }
    }

    @Override
    public List<MPLocation> getLocations() {
        synchronized (locations) {
            return new ArrayList<>(locations.values());
        }
    }

    @Override
    public MPLocationSourceStatus getStatus() {
        return status;
    }

    @Override
    public int getSourceId() {
        return SOURCE_ID;
    }

    @Override
    public void addLocationsObserver(MPLocationsObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
            // An observer added after the locations have loaded learns that they are available.
            if (status == MPLocationSourceStatus.AVAILABLE) {
                observer.onStatusChanged(status, this);
            }
        }
    }

    @Override
    public void removeLocationsObserver(MPLocationsObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void clearCache() {
        loader.clearCache();
    }

    @Override
    public void terminate() {
        loader.cancel();
        observers.clear();
    }
}
