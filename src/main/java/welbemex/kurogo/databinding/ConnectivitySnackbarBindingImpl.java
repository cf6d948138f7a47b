/*
 * Keeps the connectivity snackbar views in step with a ConnectivitySnackbarViewModel. Three dirty
 * bits track what changed: 0x1 when the observed isBusy LiveData fires, 0x2 when a new view model
 * is set, and 0x4 for a full invalidation. setViewModel, onFieldChange and invalidateAll set those
 * bits and request a rebind. executeBindings later reads and clears the bits to decide which views
 * to touch. Clicks on the loading container come back through _internalCallbackOnClick, which may
 * launch the snackbar action in the view model's coroutine scope.
 */
package welbemex.kurogo.databinding;

import welbemex.kurogo.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import connectivity.ConnectivitySnackbarViewModel;
import connectivity.SnackbarActionCoroutine;

import welbemex.kurogo.BR;

import bindingadapters.ViewBindingAdapters;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import callback.CallbackClickListener;

public class ConnectivitySnackbarBindingImpl extends ConnectivitySnackbarBinding implements CallbackClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // snackbar_action has no binding expression, so its id is mapped to slot 3 of the bindings
        // array. The other slots hold the root container (0), busyBox (1) and snackbarText (2).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.snackbar_action, 3);
    }
    /**
     * Starts with every bit set until invalidateAll in the constructor narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;
    private final View.OnClickListener mCallback7;

    public ConnectivitySnackbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ConnectivitySnackbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved, for isBusy. The array indices cast here must agree
        // with the slots filled by mapBindings and sViewsWithIds.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Each view that carries a binding expression has its tag cleared after mapping.
        // snackbarAction, found through sViewsWithIds, is left as it is.
        this.bottomBarLoadingContainer.setTag(null);
        this.busyBox.setTag(null);
        this.snackbarText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new CallbackClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone makes every branch of executeBindings run, since each mask there (0x7,
                // 0x6, 0x4) contains it. It is also the only path that attaches the click
                // listener.
                mDirtyFlags = 0x4L;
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
        // Returns false for any id other than BR.viewModel, so a caller setting variables by id
        // can tell which ones this layout accepts.
        if (BR.viewModel == variableId) {
            setViewModel((ConnectivitySnackbarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ConnectivitySnackbarViewModel ViewModel) {
        // The field is assigned before the bit is raised, so the rebind sees the new model. 0x2
        // refreshes both the busy indicator and the text, but not the click listener.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the isBusy LiveData registered in executeBindings. No other slot exists here,
        // so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsBusy((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsBusy(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsBusy, int fieldId) {
        // Only a whole-object change sets 0x1. Returning true makes the base class schedule a
        // rebind. That rebind updates only the busy indicator, because 0x1 & 0x6 is zero and the
        // text is left alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock. A change that arrives while the views are
        // being updated then sets fresh bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsBusy = null;
        java.lang.Boolean viewModelIsBusyGet = null;
        boolean viewModelIsBusyGetTrue = false;
        java.lang.String viewModelSnackbarTextGet = null;
        ConnectivitySnackbarViewModel viewModel = mViewModel;

        // Entered for any bit. With a null view model, isBusy stays null, its observer is dropped
        // below, and safeUnbox yields false.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isBusy
                    viewModelIsBusy = viewModel.isBusy;
                }
                // Moves the slot-0 observer to the current isBusy, or detaches it when null. Later
                // emissions then return through onFieldChange.
                updateLiveDataRegistration(0, viewModelIsBusy);

                if (viewModelIsBusy != null) {
                    // read viewModel.isBusy.getValue()
                    viewModelIsBusyGet = viewModelIsBusy.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isBusy.getValue())
                viewModelIsBusyGetTrue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsBusyGet);
        }
        // snackbarText is read as a plain value, not observed. The view only picks up new text
        // when a view model is set again or the binding is invalidated.
        if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.snackbarText
                    viewModelSnackbarTextGet = viewModel.snackbarText;
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.bottomBarLoadingContainer.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.busyBox.setVisibility(ViewBindingAdapters.toVisibility(viewModelIsBusyGetTrue));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.snackbarText, viewModelSnackbarTextGet);
        }
    }

    /**
     * Every click arrives with source id 1 from the single listener, so sourceId is not inspected.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        ConnectivitySnackbarViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // isActionEnabled is read at click time rather than observed. Comparing it with TRUE
            // treats a null value as disabled, in which case the click does nothing.
            boolean callbackResult = Intrinsics.areEqual(viewModel.isActionEnabled.getValue(), java.lang.Boolean.TRUE);
            // Launched with the default start mode, so the action is scheduled on the view model's
            // scope right away and the click handler returns without waiting. Each enabled click
            // starts its own SnackbarActionCoroutine.
            if(callbackResult){
                // run the snackbar action in the view model's coroutine scope
                BuildersKt.launch(viewModel.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SnackbarActionCoroutine(viewModel));
            }
        }
    }
}
