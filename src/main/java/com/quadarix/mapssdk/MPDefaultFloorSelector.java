package com.quadarix.mapssdk;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Default floor selector implementation
 */
public final class MPDefaultFloorSelector extends FrameLayout implements FloorSelectorInterface {
    /**
     * Listener used to broadcast floor selection changes to clients.
     */
    public OnFloorSelectionChangedListener floorSelectionListener;
    /**
     * Read by animatorListener when a fade ends, to decide the final visibility.
     */
    public boolean shouldShow;

    /* Last known zoom-level of the map */
    private float zoomLevel = 0.f;

    /* Forwards floor selections from the adapter to the client listener. */
    private FloorSelectorAdapterListener adapterListener = new FloorSelectorAdapterListener() {
        @Override
        public final void onFloorSelectionChanged(Floor newFloor) {
            if (floorSelectionListener != null) {
                floorSelectionListener.onFloorSelectionChanged(newFloor);
            }
        }
    };

    /* Controls the display of the gradients on the top and the bottom of the list. */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public final void onGlobalLayout() {
            // Only show the gradients when the list overflows.
            topGradient.setVisibility(isListOverflowing() ? VISIBLE : INVISIBLE);
            bottomGradient.setVisibility(isListOverflowing() ? VISIBLE : INVISIBLE);
        }
    };

    /* Controls the sequential animation of fading in/ fading out the view. */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public final void onAnimationStart(Animator animation) {
            // An INVISIBLE view draws nothing, so it must be made visible before the fade-in can
            // be seen.
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
            }
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
            if (!shouldShow && getVisibility() == VISIBLE) {
                setVisibility(INVISIBLE);
            }
        }

        @Override
        public final void onAnimationCancel(Animator animation) {}

        @Override
        public final void onAnimationRepeat(Animator animation) {}
    };

    private final ListView floorListView;
    private final FloorButtonAdapter floorAdapter;

    private List<Floor> floors;

    /**
     * Selection listener for our list of floors
     */
    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Register user floor selection
            Floor f = MPDefaultFloorSelector.this.floors.get(position);
            MPDefaultFloorSelector.this.floorSelectionListener.onFloorSelectionChanged(f);
            MPDefaultFloorSelector.this.floorAdapter.setSelectedIndex(position);
            MPDefaultFloorSelector.this.floorAdapter.notifyDataSetChanged();
        }
    };

    // Bottom-gradient reference
    public ImageView bottomGradient;

    // Top-gradient reference
    public ImageView topGradient;

    /**
     * Creates a new FloorSelector to be used in our default floor-selection use-case.
     * 
     * @param context - the Context of this FloorSelector
     */
    public MPDefaultFloorSelector(Context context) {
        super(context);

        // Must run before the findViewById calls below.
        inflate(getContext(), R.layout.misdk_control_floor_selector, this);

        floors = new ArrayList<>();

        // Initialize components within floor-container
        floorListView = findViewById(R.id.misdk_floor_selector_list);
        bottomGradient = findViewById(R.id.misdk_bottom_gradient);
        topGradient = findViewById(R.id.misdk_top_gradient);

        // Initialize floor list
        floorAdapter = new FloorButtonAdapter(getContext(), R.layout.misdk_control_floor_selector_button);
        // Adapter selections reach floorSelectionListener only when one is set.
        floorAdapter.floorAdapterListener = adapterListener;

        floorListView.setAdapter(floorAdapter);
        floorListView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        floorListView.setOnItemClickListener(itemClickListener);

        // Hide by default
        setVisibility(INVISIBLE);
        // Starts fully transparent, so show() always fades in from 0.
        setAlpha(0.f);
    }

    /**
     * Sets the list of floors to be displayed using the {@link FloorButtonAdapter} instance.
     * 
     * @param floors a floor list.
     */
    @Override
    public final void setList(List<Floor> floors) {

        // A null list is ignored and the current floors stay. An empty list clears them.
        if (floors == null)
            return;

        this.floors.clear();
        this.floors.addAll(floors);

        // Sort floors
        Collections.sort(this.floors, Floor::compareTo);
        // Reversing the compareTo order puts the floor that sorts last at the top of the list.
        Collections.reverse(this.floors);

        floorAdapter.floors.clear();
        floorAdapter.floors.addAll(this.floors);
        floorAdapter.notifyDataSetChanged();

    }

    /**
     * Specifies the listener to be used whenever user selects a new floor.
     *
     * @param listener A new listener for floor changes.
     */
    @Override
    public final void setOnFloorSelectionChangedListener(OnFloorSelectionChangedListener listener) {
        floorSelectionListener = listener;
    }

    /**
     * Selects a new floor using an instance of a {@link Floor}-object
     *
     * <p style="color:red">
     * [NOTE] - If the provided floor isn't found inside our list of zIndices, no adapter position is selected.
     * </p>
     * <p/>
     * 
     * @param floor the newly selected floor.
     */
    @Override
    public final void setSelectedFloor(Floor floor) {
        FloorButtonAdapter adapter = floorAdapter;
        // Floors are matched by zIndex, not identity, and the first match wins. With no match, the
        // previous selection stays.
        int correspondingZIndex = floor.zIndex;

        List<Floor> floors = adapter.floors;
        int size = floors.size();
        for (int i = 0; i < size; i++) {
            Floor candidate = floors.get(i);
            if (candidate.getZIndex() == correspondingZIndex) {
                adapter.setSelectedIndex(i);
                adapter.notifyDataSetChanged();
                // The map follows a floor selected from code too (MapControl.selectFloor, a building found).
                adapterListener.onFloorSelectionChanged(candidate);
                break;
            }
        }

        // smoothScrollToPosition is skipped when every row already fits.
        if (isListOverflowing()) {
            // We only want to scroll if the list is actually scrollable.
            int index = -1;
            for (int i = 0; i < this.floors.size(); i++) {
                Floor candidate = this.floors.get(i);
                if (candidate.zIndex == floor.zIndex) {
                    index = i;
                    break;
                }
            }

            floorListView.smoothScrollToPosition(index);
        }
    }

    /**
     * Selects a new floor using the z-index integer of this floor
     * 
     * @param zIndex - Z-index signifying the selected floor.
     */
    @Override
    public final void setSelectedFloorByZIndex(int zIndex) {
        if (floors != null && !floors.isEmpty()) {
            for (Floor floor : floors) {
                if (floor.getZIndex() == zIndex) {
                    this.setSelectedFloor(floor);
                    return;
                }
            }
        }
    }

    @Override
    public final void setUserPositionFloor(int zIndex) {
        // Redraws rows so the user-position marker moves to this zIndex.
        floorAdapter.userPositionFloor = zIndex;
        floorAdapter.notifyDataSetChanged();
    }

    /**
     * Toggles this floor selector's visibility.
     * 
     * @param show the new visibility of this object.
     * @param animated the animation state of this view.
     */
    @Override
    public final void show(boolean show, boolean animated) {
        // Requests to show are ignored below the zoom threshold.
        shouldShow = show && isZoomAboveThreshold();

        final float alpha = getAlpha();

        // The alpha check keeps a fade-in from restarting on a selector that is already fully
        // shown.
        if (shouldShow && alpha < 1.f) {

            if (animated) {
                animate().alpha(1.f).setDuration(500).setListener(animatorListener).start();
            } else {
                setVisibility(VISIBLE);
                setAlpha(1.f);
            }

            // Clicks are enabled only while showing. During a fade-out the view is still VISIBLE,
            // so a no-op listener is swapped in to block clicks.
            floorListView.setOnItemClickListener(itemClickListener);

        } else if (!shouldShow) {
            // At an alpha of 0.1 or below, the view is hidden at once with no animation.
            if (animated && (alpha) > 0.1f) {
                animate().alpha(0).setDuration(500).setListener(animatorListener).start();
            } else {
                setVisibility(INVISIBLE);
                setAlpha(0);
            }

            floorListView.setOnItemClickListener(MPDefaultFloorSelector::onItemClickNoOp);

        }
    }

    /**
     * Delegate method for updating the display of the floor-selector UI.
     *
     * @param zoomLevel the new zoom level of the map
     */
    @Override
    public final void zoomLevelChanged(float zoomLevel) {
        this.zoomLevel = zoomLevel;
        // An empty floor list keeps the selector hidden at any zoom.
        show(isZoomAboveThreshold() && !floors.isEmpty(), true);
    }

    private boolean isZoomAboveThreshold() {
        // The threshold is inclusive: 16.9 hides the selector and 17.0 shows it.
        return zoomLevel >= 17;
    }

    /**
     * Determines whether the list of floors exceeds the provided origin frame.
     * 
     * @return true if the list of floors overflow the parent view.
     */
    public final boolean isListOverflowing() {

        View floorButton = floorListView.getChildAt(0);

        if (floorButton != null) {
            int floorButtonHeight = floorButton.getHeight();

            // Assumes every row is as tall as the first. For example, 5 floors × 48 px = 240 > 200
            // px list height, so the list overflows.
            if (floorButtonHeight * floors.size() > floorListView.getHeight()) {
                return true;
            }
        }

        return false;
    }

    /**
     * NOOP
     *
     * @param parent AdapterView que tiene la acción.
     * @param view Vista que ha sido clicada.
     * @param position Posición del item sobre el que se hizo el click.
     * @param id Id del item sobre el que se hizo el click.
     */
    private static void onItemClickNoOp(AdapterView<?> parent, View view, int position, long id) {
        // NOOP!
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final boolean isAutoFloorChangeEnabled() {
        // Always true for this selector.
        return true;
    }
}
