/*
 * Turns a list of floors into TextView buttons for a list view. Each row shows the floor's display
 * name. The row at selectedIndex is activated and bold, and a row whose floor zIndex equals
 * userPositionFloor is underlined. setSelectedIndex only stores the index and does not refresh any
 * views.
 */
package com.quadarix.mapssdk;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the default floor selector: one button per floor, the selected floor marked, and
 * the floor of the user's position underlined.
 */
public final class FloorButtonAdapter extends BaseAdapter {
    public FloorSelectorAdapterListener floorAdapterListener;
    public final List<Floor> floors = new ArrayList<>();
    /**
     * Integer.MAX_VALUE is the value locations use for having no floor, so no row is underlined
     * until a real zIndex is set here.
     */
    public int userPositionFloor = Integer.MAX_VALUE;
    /**
     * -1 matches no position, so no row starts out selected.
     */
    private int selectedIndex = -1;
    private final LayoutInflater inflater;
    private final int layoutRes;

    public FloorButtonAdapter(Context context, int layoutRes) {
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public int getCount() {
        return floors.size();
    }

    @Override
    public Object getItem(int position) {
        return floors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the list supplies one; the layout must inflate to a TextView or
        // this cast fails.
        TextView button = (TextView) (convertView != null ? convertView : inflater.inflate(layoutRes, parent, false));
        Floor floor = floors.get(position);
        button.setText(floor.getDisplayName());
        // Activation, typeface and underline are set on every call, so a recycled view drops the
        // marks left from the row it showed before.
        button.setActivated(position == selectedIndex);
        button.setTypeface(null, position == selectedIndex ? Typeface.BOLD : Typeface.NORMAL);
        button.getPaint().setUnderlineText(floor.getZIndex() == userPositionFloor);
        return button;
    }
}
