/*
 * Binds a user menu link view model to a row made of a container, an image view, and a text
 * container holding a title and a subtitle. The constructor captures five views, creates a click
 * listener that routes back through _internalCallbackOnClick, and marks everything dirty;
 * setViewModel then sets a dirty bit and requests a rebind. executeBindings reads the model and
 * its style and picks one of two padding sets, depending on whether imageUrl is null. It then
 * writes colours, text sizes, texts, visibility, the image and the content description to the
 * views. A click runs the current model's clickAction, and mDirtyFlags is shared under
 * synchronized(this).
 */
package welbemex.kurogo.databinding;

import colors.ColorStateListsKt;

import android.content.res.ColorStateList;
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

import usermenu.UserMenuSectionLinkViewModel;

import app.binding.adapters.ImageViewBindings;

import callback.CallbackClickListener;
import callback.CallbackClickListener.ClickCallback;

/**
 * Implements ClickCallback so the row's CallbackClickListener can call back into this binding with
 * a source id.
 */
public class UserMenuSectionLinkViewModelBindingImpl extends UserMenuSectionLinkViewModelBinding implements ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public UserMenuSectionLinkViewModelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are mapped: 0 the row, 1 the image, 2 the text container, 3 the title and 4
        // the subtitle; the super call passes indices 2, 4 and 3 in the order container, subtitle,
        // title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private UserMenuSectionLinkViewModelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.navMenuTextContainer.setTag(null);
        this.navmenuItemSubtitle.setTag(null);
        this.navmenuItemTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new CallbackClickListener(this, 1);
        // Must run after the listener exists, because the 0x2 pass it schedules is the one that
        // attaches mCallback6 to the row.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x2 is enough: the 0x3 mask covers both bits, and the 0x2 bit alone
                // gates the click listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change is still waiting for executeBindings.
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
            setViewModel((UserMenuSectionLinkViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable UserMenuSectionLinkViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of viewModel are notified before the rebind is requested.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads mViewModel at click time, so a click uses whichever model is current rather than the
     * one bound when the listener was set; with no model, the click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        UserMenuSectionLinkViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.clickAction.run();
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing the flags under one lock means a change made during this pass
            // sets new bits for another pass.
            mDirtyFlags = 0;
        }
        UserMenuSectionLinkViewModel viewModel = mViewModel;
        java.lang.String viewModelImageUrl = null;
        java.lang.String viewModelContentDescription = null;
        HeadingStyle style = null;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelSubtitle = null;
        boolean viewModelImageUrlNotNull = false;
        boolean viewModelSubtitleNotNull = false;
        ColorStateList styleTitleColors = null;
        int styleSubtitleColor = 0;
        float styleTitleTextSize = 0;
        int styleContainerBackgroundColor = 0;
        float styleSubtitleTextSize = 0;
        NavigationMenuLinkPadding stylePaddingWithImage = null;
        NavigationMenuLinkPadding stylePaddingWithoutImage = null;
        int stylePaddingWithImageTop = 0;
        int stylePaddingWithImageEnd = 0;
        int stylePaddingWithImageBottom = 0;
        int stylePaddingWithImageStart = 0;
        int stylePaddingWithoutImageTop = 0;
        int stylePaddingWithoutImageEnd = 0;
        int stylePaddingWithoutImageBottom = 0;
        int stylePaddingWithoutImageStart = 0;
        int paddingTop = 0;
        int paddingEnd = 0;
        int paddingBottom = 0;
        int paddingStart = 0;

        // A new model or a full invalidation rereads every model field; a null model leaves all
        // strings null and the style null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.imageUrl
                    viewModelImageUrl = viewModel.imageUrl;
                    // read viewModel.contentDescription
                    viewModelContentDescription = viewModel.contentDescription;
                    // read viewModel.style
                    style = viewModel.style;
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.subtitle;
                }

                // read viewModel.imageUrl != null
                viewModelImageUrlNotNull = (viewModelImageUrl) != (null);
                // read createColorStateList(style.normalTitleColor, style.selectedTitleColor)
                styleTitleColors = ColorStateListsKt.createColorStateList(style != null ? style.normalTitleColor : 0, style != null ? style.selectedTitleColor : 0);
                // read viewModel.subtitle != null
                viewModelSubtitleNotNull = (viewModelSubtitle) != (null);
                // Repeats the outer mask and turns the null test on imageUrl into branch bits: a
                // non-null imageUrl ORs in 0x8, 0x20, 0x80 and 0x200 (together 0x2a8), so only
                // paddingWithImage is read below and the without-image sides stay 0.
                if ((dirtyFlags & 0x3L) != 0) {
                    if(viewModelImageUrlNotNull) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }

                // Without a style, the subtitle colour, both text sizes and the container colour
                // stay 0, and the title colour list above is built from two 0 colours.
                if (style != null) {
                    // read style.subtitleColor
                    styleSubtitleColor = style.subtitleColor;
                    // read style.titleTextSize
                    styleTitleTextSize = style.titleTextSize;
                    // read style.containerBackgroundColor
                    styleContainerBackgroundColor = style.containerBackgroundColor;
                    // read style.subtitleTextSize
                    styleSubtitleTextSize = style.subtitleTextSize;
                }
        }
        // 0x2a8 is the OR of the four with-image bits, so this block runs only in a pass where
        // imageUrl was non-null.
        if ((dirtyFlags & 0x2a8L) != 0) {

                if (style != null) {
                    // read style.paddingWithImage
                    stylePaddingWithImage = style.paddingWithImage;
                }
                // Each side is read only if its own bit is set and the padding object exists; a
                // style whose paddingWithImage is null yields 0 on every side.
                if ((dirtyFlags & 0x80L) != 0 && stylePaddingWithImage != null) {
                    // read style.paddingWithImage.end
                    stylePaddingWithImageEnd = stylePaddingWithImage.end;
                }
                if ((dirtyFlags & 0x8L) != 0 && stylePaddingWithImage != null) {
                    // read style.paddingWithImage.start
                    stylePaddingWithImageStart = stylePaddingWithImage.start;
                }
                if ((dirtyFlags & 0x200L) != 0 && stylePaddingWithImage != null) {
                    // read style.paddingWithImage.bottom
                    stylePaddingWithImageBottom = stylePaddingWithImage.bottom;
                }
                if ((dirtyFlags & 0x20L) != 0 && stylePaddingWithImage != null) {
                    // read style.paddingWithImage.top
                    stylePaddingWithImageTop = stylePaddingWithImage.top;
                }
        }
        // 0x154 is the OR of the four without-image bits (0x4, 0x10, 0x40, 0x100), which are set
        // when imageUrl is null.
        if ((dirtyFlags & 0x154L) != 0) {

                if (style != null) {
                    // read style.paddingWithoutImage
                    stylePaddingWithoutImage = style.paddingWithoutImage;
                }
                if ((dirtyFlags & 0x10L) != 0 && stylePaddingWithoutImage != null) {
                    // read style.paddingWithoutImage.top
                    stylePaddingWithoutImageTop = stylePaddingWithoutImage.top;
                }
                if ((dirtyFlags & 0x100L) != 0 && stylePaddingWithoutImage != null) {
                    // read style.paddingWithoutImage.bottom
                    stylePaddingWithoutImageBottom = stylePaddingWithoutImage.bottom;
                }
                if ((dirtyFlags & 0x40L) != 0 && stylePaddingWithoutImage != null) {
                    // read style.paddingWithoutImage.end
                    stylePaddingWithoutImageEnd = stylePaddingWithoutImage.end;
                }
                if ((dirtyFlags & 0x4L) != 0 && stylePaddingWithoutImage != null) {
                    // read style.paddingWithoutImage.start
                    stylePaddingWithoutImageStart = stylePaddingWithoutImage.start;
                }
        }
        // Picks each side from the set that matches imageUrl; the other set was never read and is
        // still 0, so this choice must use the same viewModelImageUrlNotNull that set the bits.
        if ((dirtyFlags & 0x3L) != 0) {

                // read viewModel.imageUrl != null ? style.paddingWithImage.start : style.paddingWithoutImage.start
                paddingStart = ((viewModelImageUrlNotNull) ? (stylePaddingWithImageStart) : (stylePaddingWithoutImageStart));
                // read viewModel.imageUrl != null ? style.paddingWithImage.top : style.paddingWithoutImage.top
                paddingTop = ((viewModelImageUrlNotNull) ? (stylePaddingWithImageTop) : (stylePaddingWithoutImageTop));
                // read viewModel.imageUrl != null ? style.paddingWithImage.end : style.paddingWithoutImage.end
                paddingEnd = ((viewModelImageUrlNotNull) ? (stylePaddingWithImageEnd) : (stylePaddingWithoutImageEnd));
                // read viewModel.imageUrl != null ? style.paddingWithImage.bottom : style.paddingWithoutImage.bottom
                paddingBottom = ((viewModelImageUrlNotNull) ? (stylePaddingWithImageBottom) : (stylePaddingWithoutImageBottom));
        }
        // Only the invalidate-all bit attaches the listener, so replacing the model does not
        // reassign it; the listener reads the current model on each click anyway.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView0.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(styleContainerBackgroundColor));
            // The image is shown based on imageUrl != null and loaded from that same string, and
            // the text container padding below follows the same test.
            this.mboundView1.setVisibility(ViewBindingAdapters.toVisibility(viewModelImageUrlNotNull));
            ImageViewBindings.bindImageUriString(this.mboundView1, viewModelImageUrl, null);
            ViewBindingAdapter.setPaddingTop(this.navMenuTextContainer, paddingTop);
            ViewBindingAdapter.setPaddingEnd(this.navMenuTextContainer, paddingEnd);
            ViewBindingAdapter.setPaddingBottom(this.navMenuTextContainer, paddingBottom);
            ViewBindingAdapter.setPaddingStart(this.navMenuTextContainer, paddingStart);
            TextViewBindingAdapter.setText(this.navmenuItemSubtitle, viewModelSubtitle);
            this.navmenuItemSubtitle.setTextColor(styleSubtitleColor);
            this.navmenuItemSubtitle.setVisibility(ViewBindingAdapters.toVisibility(viewModelSubtitleNotNull));
            TextViewBindingAdapter.setTextSize(this.navmenuItemSubtitle, styleSubtitleTextSize);
            TextViewBindingAdapter.setText(this.navmenuItemTitle, viewModelTitle);
            // The title colour is a ColorStateList built from the normal and selected colours,
            // while the subtitle takes a single colour int.
            this.navmenuItemTitle.setTextColor(styleTitleColors);
            TextViewBindingAdapter.setTextSize(this.navmenuItemTitle, styleTitleTextSize);
            // The content description is applied to the image only when getBuildSdkInt() returns 4
            // or more.
            if (getBuildSdkInt() >= 4) {
                this.mboundView1.setContentDescription(viewModelContentDescription);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidate all
        flags 2, 4, 6, 8 (0x4L, 0x10L, 0x40L, 0x100L): viewModel.imageUrl == null, style.paddingWithoutImage start, top, end, bottom
        flags 3, 5, 7, 9 (0x8L, 0x20L, 0x80L, 0x200L): viewModel.imageUrl != null, style.paddingWithImage start, top, end, bottom
    flag mapping end*/
}
