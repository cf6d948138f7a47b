/*
 * Binds a section heading view model to a layout made of a frame, a divider view and a title text
 * view. The constructor captures the three views and marks everything dirty. setViewModel or
 * setVariable then store a new model, set a dirty bit and request a rebind. executeBindings later
 * reads the model's title and heading style and pushes colour, padding, text and visibility onto
 * the views. mDirtyFlags is shared by these methods under synchronized(this), so a change made
 * while a pass runs is kept for the next pass.
 */
package welbemex.kurogo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import welbemex.kurogo.BR;

import bindingadapters.ViewBindingAdapters;

import styles.HeadingStyle;
import theme.NavigationMenuLinkPadding;

import usermenu.UserMenuSectionHeadingViewModel;

public class UserMenuSectionHeadingViewModelBindingImpl extends UserMenuSectionHeadingViewModelBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.view.View mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public UserMenuSectionHeadingViewModelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns an array of 3 views, indexed 0 to 2, which the
        // private constructor casts to the frame, the divider and the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private UserMenuSectionHeadingViewModelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields; none are tracked, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Each view's tag is cleared once the view has been captured from the bindings array.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Marks the whole layout dirty so the first executeBindings pass writes every view, even
        // before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: the 0x2 bit alone is enough, because executeBindings
                // tests the mask 0x3, which covers both bits.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, such as 0x1 from setViewModel or 0x2 from invalidateAll, means
            // executeBindings has not run since that change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false and changes nothing,
        // and a value of another type fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((UserMenuSectionHeadingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable UserMenuSectionHeadingViewModel ViewModel) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the viewModel property are told first, then a rebind is requested so that
        // executeBindings picks up the new model.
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
            // The flags are copied and cleared together under the lock, so a setViewModel racing
            // this pass sets a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserMenuSectionHeadingViewModel viewModel = mViewModel;
        HeadingStyle style = null;
        NavigationMenuLinkPadding stylePadding = null;
        java.lang.String viewModelTitle = null;
        int styleBackgroundColor = 0;
        int styleTextColor = 0;
        boolean viewModelTitleNull = false;
        boolean viewModelTitleNotNull = false;
        int stylePaddingTop = 0;
        int stylePaddingEnd = 0;
        int stylePaddingBottom = 0;
        int stylePaddingStart = 0;

        // Either bit 0x1 (new model) or bit 0x2 (invalidate all) forces a full reread; a null
        // model or null style leaves the colours and paddings at 0 and the title null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.style
                    style = viewModel.style;
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                }

                if (style != null) {
                    // read style.headingBackgroundColor
                    styleBackgroundColor = style.headingBackgroundColor;
                    // read style.headingPadding
                    stylePadding = style.headingPadding;
                    // read style.headingTextColor
                    styleTextColor = style.headingTextColor;
                }

                // read viewModel.title == null
                viewModelTitleNull = (viewModelTitle) == (null);
                // read viewModel.title != null
                viewModelTitleNotNull = (viewModelTitle) != (null);

                if (stylePadding != null) {
                    // read style.headingPadding.end
                    stylePaddingEnd = stylePadding.end;
                    // read style.headingPadding.top
                    stylePaddingTop = stylePadding.top;
                    // read style.headingPadding.bottom
                    stylePaddingBottom = stylePadding.bottom;
                    // read style.headingPadding.start
                    stylePaddingStart = stylePadding.start;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView1, Converters.convertColorToDrawable(styleBackgroundColor));
            // The divider gets title == null and the text view gets title != null, so the two
            // always receive opposite inputs; for example, a null title passes true for the
            // divider and false for the text.
            this.mboundView1.setVisibility(ViewBindingAdapters.toVisibility(viewModelTitleNull));
            // the divider is as tall as the heading's top padding
            this.mboundView1.setMinimumHeight(stylePaddingTop);
            TextViewBindingAdapter.setText(this.mboundView2, viewModelTitle);
            this.mboundView2.setTextColor(styleTextColor);
            ViewBindingAdapter.setPaddingTop(this.mboundView2, stylePaddingTop);
            ViewBindingAdapter.setPaddingEnd(this.mboundView2, stylePaddingEnd);
            ViewBindingAdapter.setPaddingBottom(this.mboundView2, stylePaddingBottom);
            ViewBindingAdapter.setPaddingStart(this.mboundView2, stylePaddingStart);
            // The divider and the title text both take a drawable made from the same
            // styleBackgroundColor.
            ViewBindingAdapter.setBackground(this.mboundView2, Converters.convertColorToDrawable(styleBackgroundColor));
            this.mboundView2.setVisibility(ViewBindingAdapters.toVisibility(viewModelTitleNotNull));
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
