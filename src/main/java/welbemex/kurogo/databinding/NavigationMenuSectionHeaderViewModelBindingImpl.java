/*
 * Binds a section header view model onto a frame that holds a divider and a title text. All three
 * views are redrawn whenever the view model is replaced or the binding is invalidated.
 * setViewModel and invalidateAll only set dirty bits and request a rebind. executeBindings later
 * takes those bits under the lock and pushes the view model's title and style onto the views. The
 * title drives visibility: the divider and the title text get opposite null flags. No observable
 * fields are watched, so changes made inside the view model appear only when the view model is set
 * again.
 */
package welbemex.kurogo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import welbemex.kurogo.BR;

import bindingadapters.ViewBindingAdapters;

import navigationmenu.NavigationMenuSectionHeaderViewModel;

import theme.NavigationMenuLinkPadding;
import theme.NavigationMenuLinkStyle;

public class NavigationMenuSectionHeaderViewModelBindingImpl extends NavigationMenuSectionHeaderViewModelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both are null because the layout has no included layouts and no views found only by id,
        // so mapBindings locates the three views by their binding tags alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout frameLayout;
    @NonNull
    private final android.view.View divider;
    @NonNull
    private final android.widget.TextView titleText;

    public NavigationMenuSectionHeaderViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 3 views that the private constructor reads by index (0 frame, 1
        // divider, 2 title), so the layout's tag order must match these casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private NavigationMenuSectionHeaderViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable slots are registered, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            );
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        // Each tag is cleared once the view is taken from the array, so the binding tags used by
        // mapBindings do not stay on the views.
        this.frameLayout.setTag(null);
        this.divider = (android.view.View) bindings[1];
        this.divider.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        // invalidateAll runs last so the first full bind is scheduled only after every view field
        // is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation and bit 0x1 marks a new view model; assigning
                // instead of OR-ing also replaces the all-ones value the field starts with.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including a view model that was set but not yet
            // bound.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted and any other id returns false; a value of the wrong type
        // fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((NavigationMenuSectionHeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable NavigationMenuSectionHeaderViewModel ViewModel) {
        // The field is written before the dirty bit, so the next rebind reads the new view model.
        // Null is allowed and binds null text, zero colors and zero padding.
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
            // The flags are copied and cleared under the lock, so a setViewModel that arrives
            // during binding sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NavigationMenuSectionHeaderViewModel viewModel = mViewModel;
        // Mask 0x3 covers both bits, so either a new view model or an invalidation rebinds every
        // view.
        long dirtyFlagsOrInvalidated = (dirtyFlags & 0x3L);
        String viewModelTitle = null;
        NavigationMenuLinkStyle viewModelStyle = null;
        NavigationMenuLinkPadding viewModelStylePadding = null;
        boolean viewModelTitleJavaLangObjectNull = false;
        boolean viewModelTitleJavaLangObjectNullBooleanTrueBooleanFalse = false;
        int styleBackgroundColor = 0;
        int styleTextColor = 0;
        int stylePaddingTop = 0;
        int stylePaddingEnd = 0;
        int stylePaddingBottom = 0;
        int stylePaddingStart = 0;
        int scaledPaddingTop = 0;

        if (dirtyFlagsOrInvalidated != 0) {
            if (viewModel != null) {
                // read viewModel.style
                viewModelStyle = viewModel.style;
                // read viewModel.title
                viewModelTitle = viewModel.title;
            }
            // With a null style, padding stays null and both colors stay 0, so every padding below
            // is also 0.
            if (viewModelStyle != null) {
                // read style.padding
                viewModelStylePadding = viewModelStyle.padding;
                // read style.headerBackgroundColor
                styleBackgroundColor = viewModelStyle.headerBackgroundColor;
                // read style.textColor
                styleTextColor = viewModelStyle.textColor;
            }
            // read viewModel.title == null
            viewModelTitleJavaLangObjectNull = (viewModelTitle) == (null);
            // read viewModel.title == null ? false : true
            viewModelTitleJavaLangObjectNullBooleanTrueBooleanFalse = ((viewModelTitleJavaLangObjectNull) ? (false) : (true));
            if (viewModelStylePadding != null) {
                stylePaddingEnd = viewModelStylePadding.end;
                stylePaddingStart = viewModelStylePadding.start;
                stylePaddingTop = viewModelStylePadding.top;
                stylePaddingBottom = viewModelStylePadding.bottom;
            }
            // the top padding is tripled and also used as the divider height
            scaledPaddingTop = stylePaddingTop * 3;
        }

        if (dirtyFlagsOrInvalidated != 0) {
            // The frame uses headerBackgroundColor rather than any other style color; color 0
            // becomes a transparent drawable.
            ViewBindingAdapter.setBackground(this.frameLayout, Converters.convertColorToDrawable(styleBackgroundColor));
            // The divider gets title == null and the title text gets its negation below, so the
            // two views always receive opposite visibility arguments.
            this.divider.setVisibility(ViewBindingAdapters.toVisibility(viewModelTitleJavaLangObjectNull));
            android.view.View view = this.divider;
            // For a style top padding of 8, both the divider's minimum height and the title's top
            // padding become 24.
            view.setMinimumHeight(scaledPaddingTop);
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
            this.titleText.setTextColor(styleTextColor);
            ViewBindingAdapter.setPaddingTop(this.titleText, scaledPaddingTop);
            ViewBindingAdapter.setPaddingEnd(this.titleText, stylePaddingEnd);
            ViewBindingAdapter.setPaddingBottom(this.titleText, stylePaddingBottom);
            ViewBindingAdapter.setPaddingStart(this.titleText, stylePaddingStart);
            this.titleText.setVisibility(ViewBindingAdapters.toVisibility(viewModelTitleJavaLangObjectNullBooleanTrueBooleanFalse));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
