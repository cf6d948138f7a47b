/*
 * Binds the user menu view model to a layout whose root is a RecyclerView. The constructor
 * captures that single view and marks everything dirty. setViewModel stores a model, sets a dirty
 * bit and requests a rebind. executeBindings then reads the model's style, item list and content
 * description and applies padding, background, items and description to the list. mDirtyFlags is
 * shared under synchronized(this), so a change made during a pass schedules another one.
 */
package welbemex.kurogo.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.ViewBindingAdapter;

import java.util.ArrayList;

import welbemex.kurogo.BR;

import styles.HeadingStyle;
import theme.NavigationMenuLinkPadding;

import bindingadapters.RecyclerBindingAdapters;

import usermenu.UserMenuViewModel;

public class UserMenuViewModelBindingImpl extends UserMenuViewModelBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView0;

    public UserMenuViewModelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Only one view is mapped: the root RecyclerView at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private UserMenuViewModelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.recyclerview.widget.RecyclerView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The 0x2 bit alone satisfies the 0x3 mask that executeBindings tests.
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
        // Only the viewModel id is accepted; any other id returns false, and a value of the wrong
        // type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((UserMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable UserMenuViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // The rebind is requested after observers of viewModel are notified.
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
            // Copying and clearing the flags under one lock keeps a concurrent setViewModel from
            // being lost.
            mDirtyFlags = 0;
        }
        UserMenuViewModel viewModel = mViewModel;
        java.lang.String viewModelContentDescription = null;
        int stylePaddingBottom = 0;
        int stylePaddingStart = 0;
        int stylePaddingTop = 0;
        Drawable styleBackground = null;
        int stylePaddingEnd = 0;
        NavigationMenuLinkPadding stylePadding = null;
        ArrayList viewModelItems = null;
        HeadingStyle style = null;

        // A new model or a full invalidation rereads everything; without a model or style, the
        // paddings are 0 and the background, items and description are null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.style
                    style = viewModel.style;
                    // read viewModel.items
                    viewModelItems = viewModel.items;
                    // read viewModel.contentDescription
                    viewModelContentDescription = viewModel.contentDescription;
                }

                if (style != null) {
                    // read viewModel.style.background
                    styleBackground = style.background;
                    // read style.padding
                    stylePadding = style.padding;
                }




                // All four sides come from style.padding; a null padding object leaves them at 0
                // even when the style itself exists.
                if (stylePadding != null) {
                    // read style.padding.bottom
                    stylePaddingBottom = stylePadding.bottom;
                    // read style.padding.top
                    stylePaddingTop = stylePadding.top;
                    // read style.padding.end
                    stylePaddingEnd = stylePadding.end;
                    // read style.padding.start
                    stylePaddingStart = stylePadding.start;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapter.setPaddingTop(this.mboundView0, stylePaddingTop);
            ViewBindingAdapter.setPaddingEnd(this.mboundView0, stylePaddingEnd);
            ViewBindingAdapter.setPaddingBottom(this.mboundView0, stylePaddingBottom);
            ViewBindingAdapter.setPaddingStart(this.mboundView0, stylePaddingStart);
            // Unlike the row bindings, the background is a Drawable taken from the style as is,
            // not a colour converted into one.
            ViewBindingAdapter.setBackground(this.mboundView0, styleBackground);
            // The items go to RecyclerBindingAdapters.setItems with its last two arguments null; a
            // null model passes a null list.
            RecyclerBindingAdapters.setItems(this.mboundView0, viewModelItems, null, null);
            // The description is set only when getBuildSdkInt() reports 4 or higher.
            if (getBuildSdkInt() >= 4) {
                this.mboundView0.setContentDescription(viewModelContentDescription);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
