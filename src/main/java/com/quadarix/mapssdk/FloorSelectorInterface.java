/*
 * Contract for a floor selector view on the map: it takes the floors, the selected and
 * user-position floors by zIndex, visibility and zoom changes, and reports picks to a listener.
 */
package com.quadarix.mapssdk;

import android.view.View;

import java.util.List;

/**
 * A floor selector shown on the map.
 */
public interface FloorSelectorInterface {
    View getView();

    void setList(List<Floor> floors);

    void setOnFloorSelectionChangedListener(OnFloorSelectionChangedListener listener);

    void setSelectedFloor(Floor floor);

    void setSelectedFloorByZIndex(int zIndex);

    void setUserPositionFloor(int zIndex);

    void show(boolean show, boolean animated);

    void zoomLevelChanged(float zoomLevel);

    boolean isAutoFloorChangeEnabled();
}
