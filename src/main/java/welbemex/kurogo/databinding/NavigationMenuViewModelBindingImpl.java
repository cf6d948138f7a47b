/*
 * Binds a NavigationMenuState onto a layout with a background container, a RecyclerView of item
 * view models and a busy indicator. The state exposes two LiveData values, menuTheme and
 * itemViewModels, which executeBindings registers in observable slots 0 and 1. Their changes come
 * back through onFieldChange, which sets a dirty bit and returns true so a rebind follows. Each
 * bind pass refreshes only the parts its bits touch: the theme part sets the background color, and
 * the items part feeds the list and the busy indicator.
 */
package welbemex.kurogo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import welbemex.kurogo.R;

import welbemex.kurogo.BR;

import bindingadapters.ViewBindingAdapters;

import theme.NavigationMenuLinkStyle;

import navigationmenu.NavigationMenuState;

import bindingadapters.RecyclerBindingAdapters;

import viewmodels.ActiveViewModel;

public class NavigationMenuViewModelBindingImpl extends NavigationMenuViewModelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView1;
    @NonNull
    private final welbemex.kurogo.views.BusyBox mboundView2;

    public NavigationMenuViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private NavigationMenuViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two local fields: slot 0 for menuTheme and slot 1 for itemViewModels, matching
        // the ids switched on in onFieldChange.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (welbemex.kurogo.views.BusyBox) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 means the theme changed, 0x2 the items changed, 0x4 a new state and 0x8
                // an invalidation. Bits 0x10 and 0x20 are set only inside executeBindings.
                mDirtyFlags = 0x8L;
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
            setViewModel((NavigationMenuState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable NavigationMenuState ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both the theme mask 0xd and the items mask 0xe, so a new state
            // rebuilds both parts.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMenuTheme((LiveData<NavigationMenuLinkStyle>) object, fieldId);
            case 1 :
                return onChangeViewModelItemViewModels((LiveData<java.util.List<ActiveViewModel>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMenuTheme(LiveData<NavigationMenuLinkStyle> ViewModelMenuTheme, int fieldId) {
        // Only BR._all sets the bit; returning true tells the base class the change needs a
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItemViewModels(LiveData<java.util.List<ActiveViewModel>> ViewModelItemViewModels, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NavigationMenuState viewModel = mViewModel;
        boolean itemViewModelsEmpty = false;
        java.util.List<ActiveViewModel> viewModelItemViewModelsGetValue = null;
        NavigationMenuLinkStyle viewModelMenuThemeGetValue = null;
        boolean viewModelMenuThemeGetValueJavaLangObjectNull = false;
        int menuBackgroundColor = 0;

        if ((dirtyFlags & 0xfL) != 0) {

            // For a theme-only change the flags are 0x1: 0x1 & 0xd is nonzero, so the theme is
            // reread, while 0x1 & 0xe is 0, so the list is not reset.
            if ((dirtyFlags & 0xdL) != 0) {

                    // read viewModel.menuTheme
                    LiveData ViewModelMenuTheme = viewModel != null ? viewModel.menuTheme : null;
                    // Registering on every pass keeps slot 0 tied to the current state's
                    // menuTheme, so after the state is replaced its LiveData is the one observed.
                    updateLiveDataRegistration(0, ViewModelMenuTheme);

                if (ViewModelMenuTheme != null) {
                    // read viewModel.menuTheme.getValue()
                    viewModelMenuThemeGetValue = (NavigationMenuLinkStyle) ViewModelMenuTheme.getValue();
                }
                // read viewModel.menuTheme.getValue() == null
                viewModelMenuThemeGetValueJavaLangObjectNull = viewModelMenuThemeGetValue == null;
                // Bits 0x20 (no theme value) and 0x10 (theme value present) go only into the local
                // copy, to steer the color choice below; they never reach mDirtyFlags.
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelMenuThemeGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    // read viewModel.itemViewModels
                    LiveData ViewModelItemViewModels = viewModel != null ? viewModel.itemViewModels : null;
                    // Slot 1 is re-registered the same way, so the current state's item list is
                    // the one observed.
                    updateLiveDataRegistration(1, ViewModelItemViewModels);

                if (ViewModelItemViewModels != null) {
                    // read viewModel.itemViewModels.getValue()
                    viewModelItemViewModelsGetValue = (java.util.List<ActiveViewModel>) ViewModelItemViewModels.getValue();
                }

                // the busy indicator is shown while there are no items
                itemViewModelsEmpty = (viewModelItemViewModelsGetValue != null ? viewModelItemViewModelsGetValue.size() : 0) == 0;
            }
        }
        // The theme color is read only when bit 0x10 shows a value; otherwise it is 0, and the
        // default color replaces it below.
        int themeBackgroundColor = ((dirtyFlags & 0x10L) != 0 && viewModelMenuThemeGetValue != null) ? viewModelMenuThemeGetValue.backgroundColor : 0;

        if ((dirtyFlags & 0xdL) != 0) {
            // without a theme the default navigation menu background color is used
            menuBackgroundColor = viewModelMenuThemeGetValueJavaLangObjectNull ? ViewDataBinding.getColorFromResource(mboundView0, R.color.defaultNavmenuBackgroundColor) : themeBackgroundColor;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(menuBackgroundColor));
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The list may be null when there is no state or no value yet. The two trailing nulls
            // fill the adapter's remaining parameters.
            RecyclerBindingAdapters.setItems(this.mboundView1, viewModelItemViewModelsGetValue, null, null);
            // A null list counts as size 0, so the empty flag is true then as well.
            this.mboundView2.setVisibility(ViewBindingAdapters.toVisibility(itemViewModelsEmpty));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
