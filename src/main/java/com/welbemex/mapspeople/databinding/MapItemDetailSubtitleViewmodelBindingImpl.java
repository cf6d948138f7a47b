/*
 * Binds the map item detail subtitle, a RecyclerView that is the layout's only view, to the list
 * held by a MapItemSubtitleListViewModel. setViewModel and invalidateAll mark work in a shared
 * dirty-flag word and request a rebind. executeBindings takes and clears the flags under the lock
 * and hands the current list to RecyclerBindingAdapters.setItems.
 */
package com.welbemex.mapspeople.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.welbemex.mapspeople.BR;

import app.map.detail.viewmodel.MapItemSubtitleListViewModel;

import java.util.List;

public class MapItemDetailSubtitleViewmodelBindingImpl extends MapItemDetailSubtitleViewmodelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    private final androidx.recyclerview.widget.RecyclerView mboundView0;

    public MapItemDetailSubtitleViewmodelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // A single slot, index 0, holds the RecyclerView root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private MapItemDetailSubtitleViewmodelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.recyclerview.widget.RecyclerView) bindings[0];
        // Clears the tag that mapBindings used to find the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is a full refresh; the constructor's call also replaces the all-ones
                // start value with it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; a wrong type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((MapItemSubtitleListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(MapItemSubtitleListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR-ing keeps a pending full refresh alongside the new-view-model bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing inside the view model is observed, so rebinds come from setViewModel or
        // invalidateAll.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MapItemSubtitleListViewModel currentViewModel = mViewModel;
        List currentViewModelViewModels = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null view model, the list stays null and is still handed to setItems below.
            currentViewModelViewModels = (currentViewModel != null) ? currentViewModel.getViewModels() : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The last two arguments are null on every call; the same list is passed whether the
            // flags are 0x1 or 0x2.
            bindingadapters.RecyclerBindingAdapters.setItems(this.mboundView0, currentViewModelViewModels, null, null);
        }
    }
    /**
     * The constructor's invalidateAll overwrites this start value before any binding pass reads
     * it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
