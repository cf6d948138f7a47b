/*
 * Keeps the custom-link button in step with its view model: the button shows the model's display
 * name, and a tap runs the model's tap action. setViewModel and invalidateAll record what changed
 * as bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the lock, then applies only the updates those bits call for. The click listener is built
 * once in the constructor and attached during the first binding pass.
 */
package com.welbemex.mapspeople.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welbemex.mapspeople.BR;

import app.resources.drawable2.generated.callback.CallbackHandler;

import t6.CustomLinkViewModel;

public class MapItemDetailCustomLinkViewModelBindingImpl extends MapItemDetailCustomLinkViewModelBinding implements CallbackHandler.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // listeners
    private final View.OnClickListener mCallback12;

    public MapItemDetailCustomLinkViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps one view, the button at index 0, from the root. The layout needs no extra ids or
        // included layouts, so both static tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private MapItemDetailCustomLinkViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Registers zero observable local fields. The model's values are read on each rebind
        // rather than watched, so onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[0]
            );
        // Removes the binding tag once the button has been mapped.
        this.linkButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new CallbackHandler(this, 1);
        // Sets the one-time setup bit, so the first pass sets the text and attaches the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. Bit 0x2 on its own falls inside every mask that
            // executeBindings tests, so a pending 0x1 is still covered.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((CustomLinkViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable CustomLinkViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Example: with only 0x1 set, executeBindings refreshes the text (0x1 & 0x3 is
            // non-zero) but does not reattach the listener (0x1 & 0x2 is zero).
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
            // Copying and clearing the bits in one locked step means that changes made during the
            // pass set fresh bits and lead to another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDisplayName = null;
        t6.CustomLinkViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the name stays null, so the button is given null text rather
                // than keeping an old name.
                if (viewModel != null) {
                    // read viewModel.displayName
                    viewModelDisplayName = viewModel.getDisplayName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.linkButton, viewModelDisplayName);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The listener reads mViewModel at click time, so attaching it once is enough and it
            // still follows later model changes.
            this.linkButton.setOnClickListener(mCallback12);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        t6.CustomLinkViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // A click that arrives before any model is set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.getTapAction().perform();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
