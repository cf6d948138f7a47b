/*
 * Binds the splash dialog layout by passing the model's splashViewModel field into an inner frame.
 * setViewModel and invalidateAll set bits in mDirtyFlags and request a rebind; executeBindings
 * takes and clears the mask, then calls the adapter when either bit is set. No LiveData is
 * observed, so later changes inside the model reach the view only through another setViewModel or
 * invalidateAll.
 */
package welbemex.kurogo.databinding;

import welbemex.kurogo.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import welbemex.kurogo.BR;

import bindingadapters.ViewBindingAdapters;

public class SplashDialogFragmentViewModelBindingImpl extends SplashDialogFragmentViewModelBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The snackbar anchor has an id but no expressions, so it is found by id at index 2.
        sViewsWithIds.put(R.id.snackbar_anchor, 2);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public SplashDialogFragmentViewModelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the tagged inner frame at 1 and the anchor at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SplashDialogFragmentViewModelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed slots, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        // The tag was only used to find the frame in mapBindings, so it is cleared once the frame
        // is held in a field.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2; executeBindings tests 0x3, so a full invalidation always rebinds
                // the frame.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts at -1L, so pending work is reported until the first pass clears
            // it.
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
            setViewModel((b9.SplashDialogFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable b9.SplashDialogFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks the model as changed, which the 0x3 test in executeBindings picks up.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change ever schedules a rebind from here.
        return false;
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask under the lock lets a concurrent setViewModel set fresh
            // bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        b9.SplashDialogFragmentViewModel viewModel = mViewModel;
        t8.SplashViewModel viewModelSplashViewModel = null;


        // 0x3 covers the model bit 0x1 and the invalidateAll bit 0x2.
        if ((dirtyFlags & 0x3L) != 0) {


            // splashViewModel is read as a plain field, not LiveData, so reassigning it later goes
            // unseen until the next rebind.
            if (viewModel != null) {
                // read viewModel.splashViewModel
                viewModelSplashViewModel = viewModel.splashViewModel;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null model passes null to the adapter.
            ViewBindingAdapters.bindViewModel(this.mboundView1, viewModelSplashViewModel);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
