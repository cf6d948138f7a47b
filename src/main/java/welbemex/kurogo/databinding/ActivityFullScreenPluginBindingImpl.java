/*
 * Keeps the full-screen plugin screen in step with its view model's LiveData. The toolbar state is
 * bound into one frame and the navigation menu state into another, while the menu's isOpen and
 * isEnabled values set the drawer's open state and lock mode. executeBindings registers each
 * LiveData it reads under a local field id from 0 to 3. When one of them emits, onFieldChange sets
 * that field's dirty bit and the base class schedules another pass. Bit 0x20 lies inside every
 * mask, so it redoes everything, including the open-changed listener. Drawer events flow back into
 * isOpen through the OpenChanged callback.
 */
package welbemex.kurogo.databinding;

import welbemex.kurogo.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import welbemex.kurogo.BR;

import p9.FullScreenPluginViewModel;

public class ActivityFullScreenPluginBindingImpl extends ActivityFullScreenPluginBinding implements callback.OpenChangedListener.OpenChangedCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expressions are found by id. Each id maps to the slot in the
        // bindings array that the constructor reads, 4 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 4);
        sViewsWithIds.put(R.id.anchor, 5);
        sViewsWithIds.put(R.id.content_frame, 6);
        sViewsWithIds.put(R.id.customViewContainer, 7);
        sViewsWithIds.put(R.id.module_loading_indicator, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.widget.FrameLayout mboundView1;
    @Nullable
    private final android.widget.FrameLayout mboundView3;
    // listeners
    private final bindingadapters.OnOpenChangedListener mCallback2;

    public ActivityFullScreenPluginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots in all. Slots 0 to 3 are the views tagged for binding expressions, and slots
        // 4 to 8 are the id-only views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityFullScreenPluginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of LiveData registration slots. It matches the local field ids 0 to
        // 3 used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (android.view.View) bindings[5]
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[2]
            , (welbemex.kurogo.views.FullScreenLoader) bindings[8]
            );
        // Drops the binding tags that were used to locate these views, now that they are mapped.
        this.drawerLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new callback.OpenChangedListener(this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only bit 0x20, which every mask in executeBindings includes. The next pass
            // therefore rebinds the whole screen and reattaches the listener.
            mDirtyFlags = 0x20L;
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
            setViewModel((FullScreenPluginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable FullScreenPluginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // A new model sets 0x10, which lies in every value mask, so all four LiveData are read
            // again. updateLiveDataRegistration replaces whatever each slot observed under the old
            // model.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case matches the local field id that the value was registered under in
        // executeBindings. Returning true asks for a rebind; returning false ignores the change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelToolbarViewModel((androidx.lifecycle.LiveData<toolbarmodel.ToolbarState>) object, fieldId);
            case 1 :
                return onChangeViewModelNavigationMenuViewModelIsOpen((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelNavigationMenuViewModelIsEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelNavigationMenuViewModel((androidx.lifecycle.LiveData<navigationmenu.NavigationMenuState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelToolbarViewModel(androidx.lifecycle.LiveData<toolbarmodel.ToolbarState> ViewModelToolbarViewModel, int fieldId) {
        // A change reported under BR._all marks bit 0x1 and returns true. Any other field id
        // returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNavigationMenuViewModelIsOpen(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelNavigationMenuViewModelIsOpen, int fieldId) {
        // Marks 0x2, which masks 0x3e and 0x3a pick up. The menu state is read again, and setOpen
        // is the only drawer update that runs.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNavigationMenuViewModelIsEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelNavigationMenuViewModelIsEnabled, int fieldId) {
        // Marks 0x4. As in the isOpen case, the menu state is read again, and then only the lock
        // mode is reapplied.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNavigationMenuViewModel(androidx.lifecycle.LiveData<navigationmenu.NavigationMenuState> ViewModelNavigationMenuViewModel, int fieldId) {
        // Marks 0x8, which lies in 0x3a, 0x3c and 0x38. A new menu state therefore re-registers
        // its isOpen and isEnabled values and rebinds the menu frame.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock lets emissions that arrive mid-pass set
            // new bits for a later pass, rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxViewModelNavigationMenuViewModelIsEnabledGetValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelNavigationMenuViewModelIsOpen1 = null;
        androidx.lifecycle.LiveData<navigationmenu.NavigationMenuState> viewModelNavigationMenuViewModel2 = null;
        toolbarmodel.ToolbarState viewModelToolbarViewModelGetValue = null;
        navigationmenu.NavigationMenuState viewModelNavigationMenuViewModelGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelNavigationMenuViewModelIsOpenGetValue = false;
        java.lang.Boolean viewModelNavigationMenuViewModelIsOpenGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelNavigationMenuViewModelIsEnabled3 = null;
        java.lang.Boolean viewModelNavigationMenuViewModelIsEnabledGetValue = null;
        androidx.lifecycle.LiveData<toolbarmodel.ToolbarState> viewModelToolbarViewModel4 = null;
        p9.FullScreenPluginViewModel viewModel = mViewModel;

        // 0x3f covers all six bits, so nothing is read when no bit is set.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Mask 0x31 covers a toolbar emission, a new model or a full refresh.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.toolbarViewModel
                        viewModelToolbarViewModel4 = viewModel.toolbarViewModel;
                    }
                    // A null value is registered too, which releases whatever slot 0 observed
                    // before. A vanished toolbar LiveData therefore stops triggering rebinds.
                    updateLiveDataRegistration(0, viewModelToolbarViewModel4);


                    if (viewModelToolbarViewModel4 != null) {
                        // read viewModel.toolbarViewModel.getValue()
                        viewModelToolbarViewModelGetValue = viewModelToolbarViewModel4.getValue();
                    }
            }
            // Both isOpen and isEnabled live inside the menu state, so any of bits 0x2 through
            // 0x20 causes it to be read again.
            if ((dirtyFlags & 0x3eL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.navigationMenuViewModel
                        viewModelNavigationMenuViewModel2 = viewModel.navigationMenuViewModel;
                    }
                    updateLiveDataRegistration(3, viewModelNavigationMenuViewModel2);


                    if (viewModelNavigationMenuViewModel2 != null) {
                        // read viewModel.navigationMenuViewModel.getValue()
                        viewModelNavigationMenuViewModelGetValue = viewModelNavigationMenuViewModel2.getValue();
                    }


                // 0x3a leaves out 0x4, so an isEnabled emission does not re-read isOpen.
                if ((dirtyFlags & 0x3aL) != 0) {

                        if (viewModelNavigationMenuViewModelGetValue != null) {
                            // read viewModel.navigationMenuViewModel.isOpen
                            viewModelNavigationMenuViewModelIsOpen1 = viewModelNavigationMenuViewModelGetValue.isOpen;
                        }
                        updateLiveDataRegistration(1, viewModelNavigationMenuViewModelIsOpen1);


                        // When the menu state, isOpen or its value is null, safeUnbox below yields
                        // false, and setOpen receives false.
                        if (viewModelNavigationMenuViewModelIsOpen1 != null) {
                            // read viewModel.navigationMenuViewModel.isOpen.getValue()
                            viewModelNavigationMenuViewModelIsOpenGetValue = viewModelNavigationMenuViewModelIsOpen1.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.navigationMenuViewModel.isOpen.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelNavigationMenuViewModelIsOpenGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNavigationMenuViewModelIsOpenGetValue);
                }
                // 0x3c leaves out 0x2, so an isOpen emission does not re-read isEnabled.
                if ((dirtyFlags & 0x3cL) != 0) {

                        if (viewModelNavigationMenuViewModelGetValue != null) {
                            // read viewModel.navigationMenuViewModel.isEnabled
                            viewModelNavigationMenuViewModelIsEnabled3 = viewModelNavigationMenuViewModelGetValue.isEnabled;
                        }
                        updateLiveDataRegistration(2, viewModelNavigationMenuViewModelIsEnabled3);


                        // A null isEnabled unboxes to false, which gives 0 here and lock mode 1
                        // below.
                        if (viewModelNavigationMenuViewModelIsEnabled3 != null) {
                            // read viewModel.navigationMenuViewModel.isEnabled.getValue()
                            viewModelNavigationMenuViewModelIsEnabledGetValue = viewModelNavigationMenuViewModelIsEnabled3.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.navigationMenuViewModel.isEnabled.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelNavigationMenuViewModelIsEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNavigationMenuViewModelIsEnabledGetValue) ? 1 : 0;
                }
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Attached only on a full refresh. The callback reads the model when the event
            // happens, so a new model needs no reattachment.
            bindingadapters.DrawerBindingAdapters.setOnOpenChangedListener(this.drawerLayout, mCallback2);
        }
        if ((dirtyFlags & 0x3aL) != 0) {

            bindingadapters.DrawerBindingAdapters.setOpen(this.drawerLayout, androidxDatabindingViewDataBindingSafeUnboxViewModelNavigationMenuViewModelIsOpenGetValue);
        }
        if ((dirtyFlags & 0x3cL) != 0) {

            // an enabled menu unlocks the drawer (0), a disabled one keeps it locked closed (1)
            this.drawerLayout.setDrawerLockMode(androidxDatabindingViewDataBindingSafeUnboxViewModelNavigationMenuViewModelIsEnabledGetValue ^ 1);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The toolbar state goes to the frame in slot 1. Null is passed when the model, its
            // LiveData or the value is missing.
            bindingadapters.ViewBindingAdapters.bindViewModel(this.mboundView1, viewModelToolbarViewModelGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // 0x38 leaves out 0x2 and 0x4, so emissions from isOpen or isEnabled leave the menu
            // frame's binding untouched.
            bindingadapters.ViewBindingAdapters.bindViewModel(this.mboundView3, viewModelNavigationMenuViewModelGetValue);
        }
    }
    // callback impls
    public final void _internalCallbackOpenChanged(int sourceId , boolean callbackArg_0) {
        // localize variables for thread safety
        // viewModel.navigationMenuViewModel.getValue()
        navigationmenu.NavigationMenuState viewModelNavigationMenuViewModel = null;
        // viewModel.navigationMenuViewModel.isOpen
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelNavigationMenuViewModelIsOpen = null;
        // viewModel
        p9.FullScreenPluginViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.navigationMenuViewModel.getValue() != null
        boolean viewModelNavigationMenuViewModelJavaLangObjectNull = false;
        // viewModel.navigationMenuViewModel != null
        boolean viewModelNavigationMenuViewModelJavaLangObjectNull1 = false;
        // viewModel.navigationMenuViewModel
        androidx.lifecycle.LiveData<navigationmenu.NavigationMenuState> viewModelNavigationMenuViewModel21 = null;



        // Each link from the model to navigationMenuViewModel to its value is checked. If any link
        // is null, the open-state change is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModelNavigationMenuViewModel21 = viewModel.navigationMenuViewModel;
            viewModelNavigationMenuViewModelJavaLangObjectNull1 = (viewModelNavigationMenuViewModel21) != (null);
            if (viewModelNavigationMenuViewModelJavaLangObjectNull1) {




                viewModelNavigationMenuViewModel = viewModelNavigationMenuViewModel21.getValue();
                viewModelNavigationMenuViewModelJavaLangObjectNull = (viewModelNavigationMenuViewModel) != (null);
                if (viewModelNavigationMenuViewModelJavaLangObjectNull) {




                    viewModelNavigationMenuViewModelIsOpen = viewModelNavigationMenuViewModel.isOpen;

                    // Writes the drawer's new state into isOpen. When slot 1 is registered, this
                    // emission sets bit 0x2, and setOpen later receives the same value.
                    viewModelNavigationMenuViewModelIsOpen.setValue(callbackArg_0);
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.toolbarViewModel
        flag 1 (0x2L): viewModel.navigationMenuViewModel.isOpen
        flag 2 (0x4L): viewModel.navigationMenuViewModel.isEnabled
        flag 3 (0x8L): viewModel.navigationMenuViewModel
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
