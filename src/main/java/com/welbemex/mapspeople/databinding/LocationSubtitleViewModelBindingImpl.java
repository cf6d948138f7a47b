/*
 * Fills the location subtitle's two text views from a LocationSubtitleViewModel: the categories
 * text as it is, and the external id passed through a string resource format. setViewModel and
 * invalidateAll set bits in a shared dirty-flag word and request a rebind. executeBindings takes
 * and clears that word under the lock before updating both views. No click handling or observed
 * fields are involved.
 */
package com.welbemex.mapspeople.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.welbemex.mapspeople.BR;

import app.resources.drawable2.StringResources;
import app.map.detail.viewmodel.LocationSubtitleViewModel;

public class LocationSubtitleViewModelBindingImpl extends LocationSubtitleViewModelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    private final android.widget.LinearLayout mboundView0;

    public LocationSubtitleViewModelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots are mapped: 0 is the LinearLayout root, 1 the categories view and 2 the item
        // id view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LocationSubtitleViewModelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.categories.setTag(null);
        this.itemId.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is a full refresh and 0x1 a new view model; this assignment also
                // replaces the all-ones start value when the constructor runs.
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
        // Any other variable id returns false, telling the caller the value was not set here.
        if (BR.viewModel == variableId) {
            setViewModel((LocationSubtitleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(LocationSubtitleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR-ing keeps a full refresh that is already pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (field count 0), so only setViewModel or invalidateAll lead to a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String currentViewModelCategoriesText = null;
        java.lang.String currentViewModelItemId = null;
        java.lang.String itemIdItemIdCurrentViewModelItemId = null;
        LocationSubtitleViewModel currentViewModel = mViewModel;

        // Either bit makes both values recompute; with a null view model both are null, and the
        // format resource is still applied with null as its argument, using the itemId view's
        // resources.
        if ((dirtyFlags & 0x3L) != 0) {
            currentViewModelCategoriesText = (currentViewModel != null) ? currentViewModel.getCategoriesText() : null;
            currentViewModelItemId = (currentViewModel != null) ? currentViewModel.getExternalId() : null;
            itemIdItemIdCurrentViewModelItemId = itemId.getResources().getString(StringResources.location_detail_external_id_format, currentViewModelItemId);
        }
        // Both views are updated in the same pass, so the categories and id text always come from
        // the same view model.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.categories, currentViewModelCategoriesText);
            TextViewBindingAdapter.setText(this.itemId, itemIdItemIdCurrentViewModelItemId);
        }
    }
    /**
     * Overwritten with 0x2 by the constructor's invalidateAll, because field initializers run
     * before the constructor body.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
