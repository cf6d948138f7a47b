/*
 * Binds one search-result row (a clickable container with an icon, a title and a subtitle) to a
 * LocationSearchResultViewModel. setViewModel and invalidateAll record pending work as bits in a
 * shared dirty-flag word and request a rebind. executeBindings later takes and clears those bits
 * under the lock, then pushes the view model's icon URL, title and subtitle into the views. A row
 * click reaches _internalCallbackOnClick, which forwards it to the current view model's click
 * action.
 */
package com.welbemex.mapspeople.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.welbemex.mapspeople.BR;

import app.resources.drawable2.generated.callback.CallbackHandler;
import app.search.LocationSearchResultViewModel;
import app.binding.adapters.ImageViewBindings;

public class LocationSearchResultItemViewModelBindingImpl extends LocationSearchResultItemViewModelBinding implements CallbackHandler.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final android.view.View.OnClickListener mCallback3;

    public LocationSearchResultItemViewModelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four binding slots, indexes 0 to 3, are gathered from the inflated tree; with no ids map
        // and no includes, no view is looked up by its id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LocationSearchResultItemViewModelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the tags that mapBindings read frees the views' tags; slot 1 is the icon, 2 the
        // title, 3 the subtitle and 0 the root container.
        this.icon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // The handler gets this binding and id 1; with only one click source here,
        // _internalCallbackOnClick never checks the id.
        mCallback3 = new CallbackHandler(this, 1);
        // Runs after the views and the handler are assigned, so the first pass can attach the
        // listener and set every text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh; assigning it replaces any pending 0x1, which costs
                // nothing because the 0x3 mask in executeBindings also matches 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no child bindings, so only this binding's own flags count as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false, and a value of the
        // wrong type fails the cast with a ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((LocationSearchResultViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(LocationSearchResultViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks a new view model; OR-ing keeps a full refresh (0x2) that is already
            // pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, nothing is observed, so a field change never triggers a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags in one locked step means a change made while the
            // views update sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String currentViewModelIconUrl = null;
        LocationSearchResultViewModel currentViewModel = mViewModel;
        java.lang.String currentViewModelSubtitle = null;
        boolean currentViewModelSubtitleNotNull = false;
        java.lang.String currentViewModelTitle = null;

        // Mask 0x3 matches either a new view model or a full refresh, and with a null view model
        // all three values stay null; for example, a setViewModel after the first bind leaves
        // flags at 0x1, and 0x1 & 0x3 is nonzero, so the texts rebind.
        if ((dirtyFlags & 0x3L) != 0) {
            currentViewModelIconUrl = (currentViewModel != null) ? currentViewModel.getIconUrl() : null;
            currentViewModelTitle = (currentViewModel != null) ? currentViewModel.getTitle() : null;
            currentViewModelSubtitle = (currentViewModel != null) ? currentViewModel.getSubtitle() : null;
            // the subtitle is only shown when there is one
            currentViewModelSubtitleNotNull = currentViewModelSubtitle != null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageViewBindings.bindImageUriString(this.icon, currentViewModelIconUrl, ImageView.ScaleType.FIT_CENTER);
            TextViewBindingAdapter.setText(this.subtitle, currentViewModelSubtitle);
            this.subtitle.setVisibility(bindingadapters.ViewBindingAdapters.toVisibility(currentViewModelSubtitleNotNull));
            TextViewBindingAdapter.setText(this.title, currentViewModelTitle);
        }
        // Only a full refresh attaches the listener: with flags 0x1, 0x1 & 0x2 is 0, and the
        // listener set in the first pass stays in place.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView0.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reading the field once keeps the null check and the call on the same object; a click
        // with no view model is ignored.
        LocationSearchResultViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.getOnClick().invoke();
        }
    }
    /**
     * The all-ones start is overwritten with 0x2 when the constructor calls invalidateAll, since
     * field initializers run before the constructor body.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
