/*
 * Concrete binding for map_screen that collects the layout's views into an eight-slot array,
 * passes them to the base constructor and, on its first binding pass, configures the bottom
 * sheet's BottomSheetBehavior. It has no layout variables and watches no observable fields, so the
 * only dirty bit is 0x1, set by invalidateAll. executeBindings takes and clears that bit under the
 * object lock, then applies the behavior settings when it was set.
 */
package com.welbemex.mapspeople.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.welbemex.mapspeople.R;

public class MapScreenBindingImpl extends MapScreenBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array; slots 0 and 1 (root and bottom sheet) are
        // absent here and are found by tag instead, which is why those two tags are cleared in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_button, 2);
        sViewsWithIds.put(R.id.location_button, 3);
        sViewsWithIds.put(R.id.bottom_sheet_shadow, 4);
        sViewsWithIds.put(R.id.bottom_sheet_top, 5);
        sViewsWithIds.put(R.id.bottom_sheet_content_container, 6);
        sViewsWithIds.put(R.id.bottom_sheet_drag_handle, 7);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public MapScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size, covering slots 0 through 7 that the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MapScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing observable is registered; slot 1 is the bottom
        // sheet, 6 the content container, 7 the drag handle, 4 the shadow, 5 the top strip, 3 the
        // location button and 2 the search button.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            );
        // Clears the tag used to locate this view so it no longer carries binding markers.
        this.bottomSheet.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already run, so this replaces the all-ones value with 0x1 and
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x1 is the only bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means a pass is still owed, including the all-ones initial value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so an invalidation arriving during the pass sets the
        // bit again and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // the bottom sheet behavior is configured only on the first binding
        if ((dirtyFlags & 0x1L) != 0) {

            // BottomSheetBehavior.from needs bottomSheet to sit in a CoordinatorLayout with this
            // behavior attached; the root view here is a CoordinatorLayout.
            final BottomSheetBehavior<View> bottomSheetBehaviour =
                    BottomSheetBehavior.from(bottomSheet);
            // Fitting to contents sizes the expanded sheet by its children, and not skipping
            // collapse keeps the collapsed state reachable between expanded and hidden.
            bottomSheetBehaviour.setFitToContents(true);
            bottomSheetBehaviour.setSkipCollapsed(false);

        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
