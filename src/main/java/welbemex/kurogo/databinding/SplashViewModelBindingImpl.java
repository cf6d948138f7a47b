/*
 * Binds the splash layout, whose only dynamic step is handing the busy-indicator image to
 * ImageViewBindings.bindBusyBox. That call happens in executeBindings only when invalidateAll's
 * bit 0x2 is set, so it runs after construction and after any explicit invalidateAll. setViewModel
 * stores the model but marks nothing dirty, and the views never read it.
 */
package welbemex.kurogo.databinding;

import welbemex.kurogo.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import welbemex.kurogo.BR;

import app.binding.adapters.ImageViewBindings;

public class SplashViewModelBindingImpl extends SplashViewModelBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The background (index 2) and logo (index 3) are found by id because they carry no
        // expressions; the busy indicator at index 1 is found by its tag.
        sViewsWithIds.put(R.id.splashBackground, 2);
        sViewsWithIds.put(R.id.splashLogo, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public SplashViewModelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, indices 0 to 3: the root, the busy indicator, the background and the logo.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SplashViewModelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order differs from the array: bindings[2] is the background, bindings[1] the busy
        // indicator, and bindings[3] the logo.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The tag was only used to find the busy indicator in mapBindings, so it is cleared once
        // the view is held in a field.
        this.splashBusyBox.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit in this binding, so a full invalidation means exactly one
                // bindBusyBox call on the next pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // After the first pass clears the mask, nothing sets it again except invalidateAll, so
            // setViewModel leaves this false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((t8.SplashViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable t8.SplashViewModel ViewModel) {
        // Only stores the model: it sets no dirty bit, sends no notification and requests no
        // rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so nothing reported here schedules a rebind.
        return false;
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Without bit 0x2 a pass does nothing, so rebinding for any other reason leaves the busy
        // indicator untouched.
        if ((dirtyFlags & 0x2L) != 0) {
            ImageViewBindings.bindBusyBox(this.splashBusyBox);
        }
    }
    /* flag mapping
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
