/*
 * Binds a WebContentViewModel to a ConstraintLayout that holds two FrameLayouts: browserControl
 * and an inner frame. setViewModel sets bit 0x1 and requests a rebind, and invalidateAll sets bit
 * 0x2. executeBindings later takes and clears those flags under the object lock, reads three plain
 * fields of the model, and passes them to the frames through ViewBindingAdapters. No observable
 * fields are registered. Changes made inside the model therefore reach the views only after
 * setViewModel or invalidateAll is called again.
 */
package welbemex.kurogo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import welbemex.kurogo.BR;

import viewmodel.WebContentItem;
import viewmodel.WebViewViewModel;
import viewmodel.WebContentViewModel;

import bindingadapters.ViewBindingAdapters;

public class WebContentViewModelBindingImpl extends WebContentViewModelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView2;

    public WebContentViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the three bound views into an array that the private constructor
        // reads by index: 0 is the root, 1 is browserControl and 2 is the inner frame.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WebContentViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of zero means this binding observes nothing inside the view model,
        // and onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            );
        this.browserControl.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first rebind after construction pushes the current
        // model, or its null defaults, into the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, which is enough because 0x2 alone already matches
                // the 0x3 mask in executeBindings.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((WebContentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable WebContentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared in one locked step. A setViewModel that arrives
            // during this pass sets a flag again for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        WebContentItem viewModelCurrentItem = null;
        boolean viewModelIsPageSelectorVisible = false;
        WebViewViewModel viewModelPageConfig = null;
        WebContentViewModel viewModel = mViewModel;

        // The 0x3 mask covers both flags. With a null model every local keeps its default, so both
        // adapters receive null and the visibility mapping receives false.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isPageSelectorVisible
                    viewModelIsPageSelectorVisible = viewModel.isPageSelectorVisible;
                    // read viewModel.currentItem
                    viewModelCurrentItem = viewModel.currentItem;
                    // read viewModel.webViewViewModel
                    viewModelPageConfig = viewModel.webViewViewModel;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.bindViewModel(this.browserControl, viewModelCurrentItem);
            // The visibility of browserControl comes from isPageSelectorVisible, mapped through
            // toVisibility on every pass.
            this.browserControl.setVisibility(ViewBindingAdapters.toVisibility(viewModelIsPageSelectorVisible));
            ViewBindingAdapters.bindViewModel(this.mboundView2, viewModelPageConfig);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
