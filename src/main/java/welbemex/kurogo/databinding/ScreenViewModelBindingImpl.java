/*
 * Binds the screen_view_model layout by recording changed inputs as bits in mDirtyFlags and
 * applying them to views in the next executeBindings pass. setViewModel and invalidateAll set bits
 * and request a rebind. Changes from observed LiveData arrive through onFieldChange, which sets
 * one bit per observed slot. executeBindings snapshots and clears the mask, walks the view model's
 * LiveData chain, re-registers observers and calls the binding adapters only for views whose
 * inputs are marked dirty. The drawer's open state flows both ways: setOpen pushes the model's
 * isOpen into the drawer, and the open-changed callback writes drawer changes back into isOpen.
 */
package welbemex.kurogo.databinding;

import welbemex.kurogo.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import callback.OpenChangedListener;

import welbemex.kurogo.BR;

import kotlin.jvm.internal.Intrinsics;

import bindingadapters.DrawerBindingAdapters;
import bindingadapters.OnOpenChangedListener;
import bindingadapters.ViewBindingAdapters;

public class ScreenViewModelBindingImpl extends ScreenViewModelBinding implements OpenChangedListener.OpenChangedCallback {

    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Views that have an id but no expressions are found by id rather than by tag: the app bar at
     * index 6, the anchor at 7 and the custom view at 8.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 6);
        sViewsWithIds.put(R.id.anchor, 7);
        sViewsWithIds.put(R.id.screen_view_model_custom_view, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.FrameLayout mboundView5;
    // listeners
    private final OnOpenChangedListener mCallback5;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public ScreenViewModelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a nine-slot array, indices 0 to 8, with tagged views at 0 to 5 and the
        // id-mapped views at 6 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ScreenViewModelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observed LiveData slots, matching localFieldId values 0 to 5 in
        // onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 6
            , (android.view.View) bindings[7]
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[8]
            );
        // The tags served only to find the bound views in mapBindings, so they are cleared once
        // each view is held in a field.
        this.bottomNavigation.setTag(null);
        this.contentFrame.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.navigationDrawer.setTag(null);
        // Links the root view to this binding, so a later lookup of the binding on that root
        // returns this instance.
        setRootTag(root);
        // listeners
        mCallback5 = new OpenChangedListener(this);
        // Sets bit 0x80, the only bit that installs mCallback5 on the drawer, so the listener is
        // attached on the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x80 is part of every per-view mask (0xc1, 0xc2,
                // 0xc4, 0xe0, 0xe8, 0xf0, 0xf8), so every view refreshes and no pending bit is
                // lost.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts at -1L, so this reports pending work even before the
            // constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known; any other id returns false so the caller can tell
        // it was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((t8.ScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable t8.ScreenViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in every per-view mask, so a new model re-reads and re-registers every
            // LiveData chain. Bit 0x80 stays clear, so the drawer listener is not reinstalled.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 content, 1 bottom
        // navigation, 2 toolbar, 3 isOpen, 4 isEnabled, 5 navigation menu. Each handler sets bit 1
        // << slot, and returning true asks the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelContentViewModel((MutableLiveData<viewmodels.ActiveViewModel>) object, fieldId);
            case 1 :
                return onChangeViewModelBottomNavigationViewModel((MutableLiveData<tabbar.BottomNavigationViewModel>) object, fieldId);
            case 2 :
                return onChangeViewModelToolbarViewModel((MutableLiveData<toolbarmodel.ToolbarState>) object, fieldId);
            case 3 :
                return onChangeViewModelNavigationMenuViewModelIsOpen((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelNavigationMenuViewModelIsEnabled((LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelNavigationMenuViewModel((MutableLiveData<navigationmenu.NavigationMenuState>) object, fieldId);
        }
        // Unknown slots report no change, so no rebind follows.
        return false;
    }
    private boolean onChangeViewModelContentViewModel(MutableLiveData<viewmodels.ActiveViewModel> ViewModelContentViewModel, int fieldId) {
        // Only BR._all marks the content dirty; any other field id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
                return true;
        }
        return false;
    }
    private boolean onChangeViewModelBottomNavigationViewModel(MutableLiveData<tabbar.BottomNavigationViewModel> ViewModelBottomNavigationViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
                return true;
        }
        return false;
    }
    private boolean onChangeViewModelToolbarViewModel(MutableLiveData<toolbarmodel.ToolbarState> ViewModelToolbarViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
                return true;
        }
        return false;
    }
    private boolean onChangeViewModelNavigationMenuViewModelIsOpen(MutableLiveData<java.lang.Boolean> ViewModelNavigationMenuViewModelIsOpen, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
                return true;
        }
        return false;
    }
    private boolean onChangeViewModelNavigationMenuViewModelIsEnabled(LiveData<java.lang.Boolean> ViewModelNavigationMenuViewModelIsEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
                return true;
        }
        return false;
    }
    private boolean onChangeViewModelNavigationMenuViewModel(MutableLiveData<navigationmenu.NavigationMenuState> ViewModelNavigationMenuViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
                return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask under the lock means a change arriving while views
            // update sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        t8.ScreenViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<navigationmenu.NavigationMenuState> viewModelNavigationMenuViewModel = null;
        toolbarmodel.ToolbarState viewModelToolbarViewModelValue = null;
        tabbar.BottomNavigationViewModel viewModelBottomNavigationViewModelValue = null;
        java.lang.Boolean viewModelNavigationMenuViewModelIsOpenValue = null;
        boolean viewModelNavigationMenuViewModelIsOpenGet = false;
        MutableLiveData<viewmodels.ActiveViewModel> viewModelContentViewModel = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelNavigationMenuViewModelIsEnabled = null;
        androidx.lifecycle.MutableLiveData<tabbar.BottomNavigationViewModel> viewModelBottomNavigationViewModel = null;
        navigationmenu.NavigationMenuState viewModelNavigationMenuViewModelValue = null;
        viewmodels.ActiveViewModel viewModelContentViewModelValue = null;
        androidx.lifecycle.MutableLiveData<toolbarmodel.ToolbarState> viewModelToolbarViewModel = null;
        java.lang.Boolean viewModelNavigationMenuViewModelIsEnabledValue = null;
        boolean viewModelNavigationMenuViewModelIsEnabledGet = false;
        MutableLiveData<java.lang.Boolean> viewModelNavigationMenuViewModelIsOpen = null;

        // 0xff covers all eight bits. When none is set, no values are read and every adapter
        // condition below is also false.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is the content bit 0x1 plus model 0x40 plus invalidateAll 0x80. The content
            // LiveData is re-read when it emits, when the model is swapped, or on a full
            // invalidation.
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.contentViewModel
                        viewModelContentViewModel = viewModel.contentViewModel;
                    }
                    // Re-registering slot 0 moves the observer to the current LiveData, or drops
                    // it when the model or field is null. Without this, a replaced model's old
                    // LiveData would keep setting bit 0x1.
                    updateLiveDataRegistration(0, viewModelContentViewModel);


                    if (viewModelContentViewModel != null) {
                        // read viewModel.contentViewModel.getValue()
                        viewModelContentViewModelValue = viewModelContentViewModel.getValue();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.bottomNavigationViewModel
                        viewModelBottomNavigationViewModel = viewModel.bottomNavigationViewModel;
                    }
                    updateLiveDataRegistration(1, viewModelBottomNavigationViewModel);


                    if (viewModelBottomNavigationViewModel != null) {
                        // read viewModel.bottomNavigationViewModel.getValue()
                        viewModelBottomNavigationViewModelValue = viewModelBottomNavigationViewModel.getValue();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.toolbarViewModel
                        viewModelToolbarViewModel = viewModel.toolbarViewModel;
                    }
                    updateLiveDataRegistration(2, viewModelToolbarViewModel);


                    if (viewModelToolbarViewModel != null) {
                        // read viewModel.toolbarViewModel.getValue()
                        viewModelToolbarViewModelValue = viewModelToolbarViewModel.getValue();
                    }
            }
            // 0xf8 joins the menu bit 0x20 with isOpen 0x8 and isEnabled 0x10, because both live
            // inside the menu state value, which must be fetched first. For example, isOpen
            // emitting sets 0x8: the menu state is read, 0x8 & 0xe8 reads isOpen, and 0x8 & 0xf0
            // is zero, so isEnabled is skipped.
            if ((dirtyFlags & 0xf8L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.navigationMenuViewModel
                        viewModelNavigationMenuViewModel = viewModel.navigationMenuViewModel;
                    }
                    updateLiveDataRegistration(5, viewModelNavigationMenuViewModel);


                    if (viewModelNavigationMenuViewModel != null) {
                        // read viewModel.navigationMenuViewModel.getValue()
                        viewModelNavigationMenuViewModelValue = viewModelNavigationMenuViewModel.getValue();
                    }


                // 0xe8 includes the menu bit 0x20, because a new menu state carries a new isOpen
                // LiveData that must be registered in slot 3.
                if ((dirtyFlags & 0xe8L) != 0) {

                        if (viewModelNavigationMenuViewModelValue != null) {
                            // read viewModel.navigationMenuViewModel.isOpen
                            viewModelNavigationMenuViewModelIsOpen = viewModelNavigationMenuViewModelValue.isOpen;
                        }
                        updateLiveDataRegistration(3, viewModelNavigationMenuViewModelIsOpen);


                        // If isOpen or its value is null, the Boolean stays null, which safeUnbox
                        // turns into false, so the drawer is closed.
                        if (viewModelNavigationMenuViewModelIsOpen != null) {
                            // read viewModel.navigationMenuViewModel.isOpen.getValue()
                            viewModelNavigationMenuViewModelIsOpenValue = viewModelNavigationMenuViewModelIsOpen.getValue();
                        }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.navigationMenuViewModel.isOpen.getValue())
                    viewModelNavigationMenuViewModelIsOpenGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNavigationMenuViewModelIsOpenValue);
                }
                // 0xf0 is isEnabled 0x10 plus 0x20, 0x40 and 0x80. An isOpen-only change (0x8)
                // leaves the lock mode untouched.
                if ((dirtyFlags & 0xf0L) != 0) {

                        if (viewModelNavigationMenuViewModelValue != null) {
                            // read viewModel.navigationMenuViewModel.isEnabled
                            viewModelNavigationMenuViewModelIsEnabled = viewModelNavigationMenuViewModelValue.isEnabled;
                        }
                        updateLiveDataRegistration(4, viewModelNavigationMenuViewModelIsEnabled);


                        // If isEnabled or its value is null, the result unboxes to false, which
                        // locks the drawer closed below.
                        if (viewModelNavigationMenuViewModelIsEnabled != null) {
                            // read viewModel.navigationMenuViewModel.isEnabled.getValue()
                            viewModelNavigationMenuViewModelIsEnabledValue = viewModelNavigationMenuViewModelIsEnabled.getValue();
                        }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.navigationMenuViewModel.isEnabled.getValue())
                    viewModelNavigationMenuViewModelIsEnabledGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNavigationMenuViewModelIsEnabledValue);
                }
            }
        }
        // Adapters run after every read, so each one sees values from the same snapshot. Each
        // condition reuses its read block's mask, so a view updates only when its input may have
        // changed.
        if ((dirtyFlags & 0xc2L) != 0) {
            ViewBindingAdapters.bindViewModel(this.bottomNavigation, viewModelBottomNavigationViewModelValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            ViewBindingAdapters.bindViewModel(this.contentFrame, viewModelContentViewModelValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // mboundView1 receives the toolbar state, which is null when the model or toolbar
            // LiveData is null.
            ViewBindingAdapters.bindViewModel(this.mboundView1, viewModelToolbarViewModelValue);
        }
        // 0xe0 excludes 0x8 and 0x10, so toggling isOpen or isEnabled does not rebind the menu
        // frame, only the drawer.
        if ((dirtyFlags & 0xe0L) != 0) {
            ViewBindingAdapters.bindViewModel(this.mboundView5, viewModelNavigationMenuViewModelValue);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // Runs only with bit 0x80, at construction or after an explicit invalidateAll, and not
            // on model swaps.
            DrawerBindingAdapters.setOnOpenChangedListener(this.navigationDrawer, mCallback5);
        }
        if ((dirtyFlags & 0xe8L) != 0) {
            // Opens or closes the drawer from isOpen, with false whenever the menu state, isOpen
            // or its value is null.
            DrawerBindingAdapters.setOpen(this.navigationDrawer, viewModelNavigationMenuViewModelIsOpenGet);
        }
        if ((dirtyFlags & 0xf0L) != 0) {
            // Fails with a message naming drawerLayout if the drawer reference is null.
            Intrinsics.checkNotNullParameter(this.navigationDrawer, "drawerLayout");
            // an enabled menu unlocks the drawer, otherwise it stays locked closed
            this.navigationDrawer.setDrawerLockMode(viewModelNavigationMenuViewModelIsEnabledGet
                    ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOpenChanged(int sourceId , boolean open) {
        // Runs when the drawer reports an open-state change; sourceId is not read. It walks the
        // model, then its menu LiveData, then the current menu state, and stops without effect at
        // the first null among these three.
        t8.ScreenViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            androidx.lifecycle.LiveData<navigationmenu.NavigationMenuState> viewModelNavigationMenuViewModel = viewModel.navigationMenuViewModel;
            boolean viewModelNavigationMenuViewModelJavaLangObjectNull = false;


            viewModelNavigationMenuViewModelJavaLangObjectNull = (viewModelNavigationMenuViewModel) != (null);
            if (viewModelNavigationMenuViewModelJavaLangObjectNull) {


                // getValue gives the menu state currently held, or null if none has been set.
                navigationmenu.NavigationMenuState viewModelNavigationMenuViewModelValue = viewModelNavigationMenuViewModel.getValue();
                boolean viewModelNavigationMenuViewModelValueJavaLangObjectNull = false;


                viewModelNavigationMenuViewModelValueJavaLangObjectNull = (viewModelNavigationMenuViewModelValue) != (null);
                // Writing the drawer's state into isOpen makes slot 3 fire, which sets bit 0x8,
                // and the next pass calls setOpen with that value, keeping model and drawer in
                // step.
                if (viewModelNavigationMenuViewModelValueJavaLangObjectNull) {
                    // read viewModel.navigationMenuViewModel.isOpen
                    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelNavigationMenuViewModelIsOpen = viewModelNavigationMenuViewModelValue.isOpen;
                    // pass open on to isOpen
                    viewModelNavigationMenuViewModelIsOpen.setValue(open);
                }
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.contentViewModel
        flag 1 (0x2L): viewModel.bottomNavigationViewModel
        flag 2 (0x4L): viewModel.toolbarViewModel
        flag 3 (0x8L): viewModel.navigationMenuViewModel.isOpen
        flag 4 (0x10L): viewModel.navigationMenuViewModel.isEnabled
        flag 5 (0x20L): viewModel.navigationMenuViewModel
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): invalidateAll
    flag mapping end*/
}
