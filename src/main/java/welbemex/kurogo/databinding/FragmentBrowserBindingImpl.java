/*
 * Binds the browser layout's views and, on each rebind, passes the current screen model to
 * WebViewBindings.setViewModel for the web view. setViewModel and invalidateAll record changes as
 * bits in mDirtyFlags and also request a rebind. executeBindings later takes and clears the mask
 * under the object lock, so several changes made before it runs are applied in one pass.
 */
package welbemex.kurogo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import welbemex.kurogo.BR;

public class FragmentBrowserBindingImpl extends FragmentBrowserBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots of the bindings array. Slot 0 (the root) and slot 1 (the web
        // view) have no entry here and are located by their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.core.R.id.urla_bottomMenu, 2);
        sViewsWithIds.put(app.core.R.id.urla_action_back, 3);
        sViewsWithIds.put(app.core.R.id.urla_action_forward, 4);
        sViewsWithIds.put(app.core.R.id.urla_action_external, 5);
        sViewsWithIds.put(app.core.R.id.urla_action_refresh, 6);
        sViewsWithIds.put(app.core.R.id.urla_bottomBarLoader, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentBrowserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count, covering indices 0 to 7, which matches the array reads in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentBrowserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[6]
            , (welbemex.kurogo.views.BottomBarLoader) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.webkit.WebView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.urlaWebView.setTag(null);
        setRootTag(root);
        // Schedules a first pass so the web view receives the model, which is null if none was
        // set, even when setViewModel is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            setViewModel((app.splash.ObscureScreenModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.splash.ObscureScreenModel ViewModel) {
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
            // Reading and resetting the mask under the lock means a setViewModel call on another
            // thread during this pass sets a new bit for the next pass, rather than being cleared
            // unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.splash.ObscureScreenModel viewModel = mViewModel;
        // Example: after invalidateAll the mask is 0x2, and after setViewModel it holds 0x1. Both
        // give a non-zero result against 0x3, so the model is pushed, while a mask of 0 skips the
        // call.
        if ((dirtyFlags & 0x3L) != 0) {

                app.web.WebViewBindings.setViewModel(this.urlaWebView, viewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
