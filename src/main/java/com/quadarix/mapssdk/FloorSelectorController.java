package com.quadarix.mapssdk;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

/**
 * This class is used for setting/controlling floor selection UI
 */
@SuppressWarnings("WeakerAccess")
public final class FloorSelectorController {
    public FloorSelectorManagerListener floorListener;
    public FloorSelectorInterface floorSelector;

    /**
     * This listener is internal and will be called when floor selector gets some user interaction
     */
    private OnFloorSelectionChangedListener selectionListener = new OnFloorSelectionChangedListener() {
        @Override
        public void onFloorSelectionChanged(@NonNull Floor floor) {

            if(floorListener != null){
                // The saved index follows user choices only while a listener is set.
                selectedZIndex = floor.zIndex;
                floorListener.onFloorSelected(floor);
            }
        }
    };

    public boolean enabled = true;
    /**
     * Integer.MAX_VALUE means no floor has been saved yet; isActive stays false until one is.
     */
    public int selectedZIndex = Integer.MAX_VALUE;
    public Building building = null;

    /**
     * Attaches the floor selector, adds its view to the container and refreshes it with the current building
     */
    public final void attach(@Nullable FloorSelectorInterface floorSelectorView, @Nullable ViewGroup floorSelectorContainer) {
        // Kept even when null, which makes isActive false.
        floorSelector = floorSelectorView;
        if(floorSelector == null) {
            return;
        }
        if(floorSelectorContainer != null) {
            View view = floorSelector.getView();
            if(view != null) {
                floorSelectorContainer.addView(view);
            }
        }
        floorSelector.setOnFloorSelectionChangedListener(selectionListener);
        // The list is filled before the selection, so the selection applies to the current
        // building's floors.
        updateFloorList(building);
        updateSelectedFloor(building);
    }

    /**
     * Check if selector is active
     */
    public final boolean isActive() {
        return enabled
                && floorSelector != null
                && building != null
                && selectedZIndex != Integer.MAX_VALUE;
    }

    /**
     * Selects the floor of the building closest to the saved floor
     */
    public final void updateSelectedFloor(Building building) {
        Floor selectedFloor = findClosestFloor(selectedZIndex, building);
        if (selectedFloor != null) {
            selectedZIndex = selectedFloor.zIndex;
            if (isActive()) {
                floorSelector.setSelectedFloor(selectedFloor);
            }
        }
    }

    /**
     * @return Saved selected floor
     */
    public final int getSelectedFloorIndex(){
        // Falls back to 0 when no floor has been saved.
        return selectedZIndex != Integer.MAX_VALUE ? selectedZIndex : 0;
    }

    public final void setListener(FloorSelectorManagerListener listener){
        if(listener == null){
            floorListener = null;
            return;
        }

        floorListener = listener;
    }

    public final void onZoomChanged(float zoom) {
        if (isActive()) {
            floorSelector.zoomLevelChanged(zoom);
        }
    }

    /**
     * Saves the floor and updates the selector when auto floor change is on, when forced or when the floor changed
     */
    public final void selectFloorByZIndex(int zIndex, boolean isUpdating){

        boolean changedFloor = selectedZIndex != zIndex;
        // Saved even when the selector is inactive, so a later updateSelectedFloor starts from it.
        selectedZIndex = zIndex;

        // An unchanged floor reaches the selector only with auto floor change on, or when
        // updating.
        if (isActive()
                && (floorSelector.isAutoFloorChangeEnabled() || isUpdating || changedFloor)) {
            floorSelector.setSelectedFloorByZIndex(zIndex);
        }
    }

    /**
     * Fills the selector with the floors of the building and shows or hides it
     */
    public final void updateFloorList(final Building building) {
        if(floorSelector == null){
            return;
        }

        // A missing building, or one without floors, clears the list with null.
        if (building != null && !building.getFloors().isEmpty()) {
            List<Floor> sortedFloors = building.getFloors();
            floorSelector.setList(sortedFloors);
        } else {
            floorSelector.setList(null);
        }

        // When inactive, the selector is hidden, not removed.
        if (isActive()) {
            floorSelector.show(true, true);
            return;
        }

        floorSelector.show(false, true);
    }

    /**
     * Returns the floor with the given index, else the default floor, else the floor with the nearest index
     */
    private static Floor findClosestFloor(int floorNumber, Building building) {
        if (building == null) return null;

        if (building.hasFloorIndex(floorNumber)) return building.getFloorByZIndex(floorNumber);

        // A default floor wins over the nearest index.
        if (building.getDefaultFloorIndex() != Integer.MAX_VALUE) return building.getDefaultFloor();

        Floor closestFloor = null;
        int deltaIndex = Integer.MAX_VALUE;

        Map<Integer, Floor> floors = building.getProcessedFloors();
        // Ties keep the first entry in map order; no floors gives null. Example: floors 0, 2 and 5
        // with target 3 give differences 3, 1 and 2, so floor 2 is chosen.
        for (Map.Entry<Integer, Floor> entry : floors.entrySet()) {
            int diff = Math.abs(entry.getKey() - floorNumber);
            if (diff < deltaIndex) {
                deltaIndex = diff;
                closestFloor = entry.getValue();
            }
        }

        return closestFloor;
    }
}
