/*
 * Binds the map item detail panel to a MapItemDetailViewModel: an image, a title, a description,
 * and a subtitle frame fed a nested subtitle view model. It also drives close and directions
 * buttons, whose visibility comes from the view model. setViewModel and invalidateAll mark work in
 * a shared dirty-flag word and request a rebind, and executeBindings takes and clears the flags
 * under the lock before updating the views. Button clicks pass through two callback handlers into
 * _internalCallbackOnClick, which picks the view model's secondary or primary action by source id.
 */
package com.welbemex.mapspeople.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.welbemex.mapspeople.BR;

import com.welbemex.mapspeople.R;
import app.resources.drawable2.generated.callback.CallbackHandler;
import app.map.detail.viewmodel.MapItemDetailViewModel;
import app.map.detail.viewmodel.MapItemSubtitleListViewModel;
import app.binding.adapters.ImageViewBindings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class MapItemDetailViewModelBindingImpl extends MapItemDetailViewModelBinding implements CallbackHandler.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The detail container carries no binding expression, so it is found by its id and stored
        // at slot 7, after the root at 0 and the tagged views at 1 to 6.
        sViewsWithIds.put(R.id.map_location_detail_container, 7);
    }
    private final androidx.core.widget.NestedScrollView mboundView0;
    private final android.widget.ImageView mboundView6;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    public MapItemDetailViewModelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots, 0 to 7, are gathered; a layout missing any of them would fail the casts
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MapItemDetailViewModelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Slot order: 1 close button, 2 title, 3 subtitle frame, 4 directions button, 5
        // description, 6 image, 0 the scroll root.
        this.closeButton.setTag(null);
        this.description.setTag(null);
        this.getDirectionsButton.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Each handler keeps the id that _internalCallbackOnClick receives as sourceId, so the ids
        // here must match the switch cases.
        mCallback1 = new CallbackHandler(this, 1);
        mCallback2 = new CallbackHandler(this, 2);
        // Called after both handlers exist, so the first pass (flag 0x2) can attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is a full refresh and replaces the all-ones start value during
                // construction.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // No child bindings are held; only this binding's flags count.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; others return false.
        if (BR.viewModel == variableId) {
            setViewModel((MapItemDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(MapItemDetailViewModel ViewModel) {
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
        // Nothing is observed (field count 0), so changes inside the view model do not rebind by
        // themselves.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step keeps a change made during the pass for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MapItemDetailViewModel currentViewModel = mViewModel;
        boolean currentViewModelCloseButtonVisible = false;
        java.lang.String currentViewModelTitle = null;
        java.lang.String currentViewModelDescription = null;
        boolean currentViewModelDirectionsButtonVisible = false;
        MapItemSubtitleListViewModel currentViewModelSubtitleViewModel = null;
        java.lang.String currentViewModelImageUrl = null;

        // The null check guards the whole block: with no view model, the image URL, title,
        // description and subtitle view model stay null and both visibility flags stay false.
        if ((dirtyFlags & 0x3L) != 0 && currentViewModel != null) {
            currentViewModelImageUrl = currentViewModel.getImageUrl();
            currentViewModelCloseButtonVisible = currentViewModel.getCloseButtonVisible();
            currentViewModelTitle = currentViewModel.getTitle();
            currentViewModelDescription = currentViewModel.getDescription();
            currentViewModelDirectionsButtonVisible = currentViewModel.getDirectionsButtonVisible();
            currentViewModelSubtitleViewModel = currentViewModel.getSubtitleViewModel();
        }
        // Listeners are attached only on a full refresh; a later setViewModel leaves flags at 0x1,
        // 0x1 & 0x2 is 0, and the listeners from the first pass stay in place.
        if ((dirtyFlags & 0x2L) != 0) {
            this.closeButton.setOnClickListener(mCallback1);
            this.getDirectionsButton.setOnClickListener(mCallback2);
        }
        // Either bit rebinds all six values; for example, flags 0x1 give 0x1 & 0x3 = 1, so the
        // views update while the listeners are left untouched.
        if ((dirtyFlags & 0x3L) != 0) {
            this.closeButton.setVisibility(bindingadapters.ViewBindingAdapters.toVisibility(currentViewModelCloseButtonVisible));
            TextViewBindingAdapter.setText(this.description, currentViewModelDescription);
            this.getDirectionsButton.setVisibility(bindingadapters.ViewBindingAdapters.toVisibility(currentViewModelDirectionsButtonVisible));
            // The image view receives a null scale type here.
            ImageViewBindings.bindImageUriString(this.mboundView6, currentViewModelImageUrl, null);
            // The nested subtitle view model, or null, is handed to the subtitle frame on every
            // pass.
            bindingadapters.ViewBindingAdapters.bindViewModel(this.subtitle, currentViewModelSubtitleViewModel);
            TextViewBindingAdapter.setText(this.title, currentViewModelTitle);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Read once so the check and the call use the same object; a click with no view model does
        // nothing.
        MapItemDetailViewModel viewModel = mViewModel;

        // source 1 is the close button, source 2 the directions button
        switch(sourceId) {
            case (1): {
                    if((viewModel) != (null))
                    {
                            // The action may be null, in which case the close click is ignored.
                            Function0<Unit> viewModelOnSecondaryAction = viewModel.getOnSecondaryAction();
                            if (viewModelOnSecondaryAction != null) {
                                viewModelOnSecondaryAction.invoke();
                            }
                    }
                break;
            }
            case (2): {
                    if((viewModel) != (null))
                    {
                            // A null primary action likewise leaves the directions click without
                            // effect.
                            Function0<Unit> viewModelOnPrimaryAction = viewModel.getOnPrimaryAction();
                            if (viewModelOnPrimaryAction != null) {
                                viewModelOnPrimaryAction.invoke();
                            }
                    }
                break;
            }
        }
    }
    /**
     * The constructor's invalidateAll overwrites this all-ones start before any pass reads it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
