/*
 * Implements the link row binding. executeBindings turns the view model's item image url, title,
 * subtitle, content description and style into properties of the row, the image, the text
 * container and the two text views. An image url, when present, is resolved through KgoUrl with
 * KgoUrlCreator's app and base url suppliers. Its presence decides whether the image is visible
 * and which of the style's two padding sets the text container gets. mDirtyFlags records a
 * replaced view model (0x1) or a full rebind (0x2); higher bits are set only inside
 * executeBindings to pick padding fields. A click on the row posts the view model's current
 * selectedRequest value to navigate.
 */
package welbemex.kurogo.databinding;

import welbemex.kurogo.R;

import colors.ColorStateListsKt;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.link.KgoUrlCreator;

import callback.CallbackClickListener;

import app.link.KgoUrl;

import kotlin.jvm.functions.Function0;

import welbemex.kurogo.BR;

import bindingadapters.ViewBindingAdapters;

import kotlin.jvm.internal.Intrinsics;

import theme.NavigationMenuLinkPadding;
import theme.NavigationMenuLinkStyle;

import t8.NavigationMenuLinkViewModel;

import app.binding.adapters.ImageViewBindings;

public class NavigationMenuLinkViewModelBindingImpl extends NavigationMenuLinkViewModelBinding implements CallbackClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Starts at -1; the constructor's invalidateAll replaces it with 0x2 before any bind runs.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Image view that is visible only when the item's image url resolves; it also receives the
     * content description.
     */
    @NonNull
    private final ImageView mboundView1;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback4;

    public NavigationMenuLinkViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps 5 views from the root: index 0 is the row, 1 the image, 2 the text container, 3 the
        // title and 4 the subtitle.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private NavigationMenuLinkViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the container, subtitle and title in that order, hence indices 2, 4
        // and 3.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.navMenuTextContainer.setTag(null);
        this.navmenuItemSubtitle.setTag(null);
        this.navmenuItemTitle.setTag(null);
        // Each of the five mapped views has its tag cleared before the binding is attached to the
        // root.
        setRootTag(root);
        // listeners
        mCallback4 = new CallbackClickListener(this, 1);
        // Must follow the mCallback4 assignment, because the full rebind bit 0x2 is what attaches
        // that listener to the row.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full rebind bit; executeBindings treats it like a view model
                // change and also attaches the click listener again.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; every other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((NavigationMenuLinkViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable NavigationMenuLinkViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 refreshes all view properties but not the click listener, which is only set
            // when 0x2 is present.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind here.
        return false;
    }


    @Override
    public void executeBindings() {
        // Wrapped so the checked Exception for an uninitialised KgoUrlCreator can leave this
        // method through sneakyThrow.
        try {
            long dirtyFlags = 0;
            synchronized(this) {
                // Snapshot and clear under the lock; bits set during the bind schedule another
                // pass.
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            NavigationMenuLinkViewModel viewModel = mViewModel;
            boolean subtitleVisible = false;
            String imageUrl = null;
            NavigationMenuLinkStyle style = null;
            String title = null;
            String subtitle = null;
            boolean hasImage = false;
            ColorStateList titleTextColors = null;
            int subtitleTextColor = 0;
            float titleTextSize = 0;
            int backgroundColor = 0;
            float subtitleTextSize = 0;
            String contentDescription = null;

            if ((dirtyFlags & 0x3L) != 0) {
                // Starts true and is cleared below only when subtitle is null, so a missing view
                // model also hides the subtitle.
                subtitleVisible = true;
                if (viewModel != null) {
                    String itemImageUrl = viewModel.item.imageUrl;
                    // A null item url skips resolution and leaves imageUrl null, which later hides
                    // the image.
                    if (itemImageUrl != null) {
                        Function0<String> appUrl = KgoUrlCreator.getAppUrl;
                        // KgoUrlCreator.init() must have set both suppliers; otherwise binding
                        // fails with this exception.
                        if (appUrl == null || KgoUrlCreator.getBaseUrl == null) {
                            throw new Exception("KgoUrlCreator.init() must be called before calling create()");
                        }
                        if (appUrl == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("getAppUrl");
                            throw null;
                        }
                        Function0<String> baseUrl = KgoUrlCreator.getBaseUrl;
                        if (baseUrl == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("getBaseUrl");
                            throw null;
                        }
                        // The item url is resolved against the app and base url suppliers, and its
                        // string form is what the image view is given.
                        imageUrl = new KgoUrl(itemImageUrl, appUrl, baseUrl).toUrlString();
                    } else {
                        imageUrl = null;
                    }
                    contentDescription = viewModel.contentDescription;
                    style = viewModel.style;
                    title = viewModel.title;
                    subtitle = viewModel.subtitle;
                }
                // Only a resolved url counts as an image, so an item without a url, or a missing
                // view model, gives hasImage false.
                if (imageUrl != null) {
                    hasImage = true;
                } else {
                    hasImage = false;
                }
                // Without a style, the default link colors from the resources are used, so the
                // title always gets a color state list.
                titleTextColors = ColorStateListsKt.createColorStateList(style != null ? style.linkColor : getColorFromResource(mboundView0, R.color.defaultNavmenuLinkColor),
                        style != null ? style.selectedLinkColor : getColorFromResource(mboundView0, R.color.defaultNavmenuLinkSelectedColor));
                // A null subtitle hides the subtitle view; an empty string still shows it.
                if (subtitle == null) {
                    subtitleVisible = false;
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    // choose which padding set is read below
                    if (hasImage) {
                        // Image bits are 0x8 bottom, 0x20 start, 0x80 end and 0x200 top; together
                        // they make the 0x2a8 mask checked below.
                        dirtyFlags = dirtyFlags | 0x8L | 0x20L | 0x80L | 0x200L;
                    } else {
                        // Plain bits are 0x4 bottom, 0x10 start, 0x40 end and 0x100 top; together
                        // they make the 0x154 mask checked below.
                        dirtyFlags = dirtyFlags | 0x4L | 0x10L | 0x40L | 0x100L;
                    }
                }
                // Without a style, the subtitle color, both text sizes and the background color
                // all stay 0.
                if (style != null) {
                    subtitleTextColor = style.subtitleColor;
                    titleTextSize = style.titleTextSize;
                    backgroundColor = style.backgroundColor;
                    subtitleTextSize = style.subtitleTextSize;
                }
            }
            // padding used without an image
            int paddingBottom = 0;
            int paddingTop = 0;
            int paddingEnd = 0;
            int paddingStart = 0;
            // Entered only when the plain padding bits were set above, so these sides are read
            // only for rows without an image.
            if ((dirtyFlags & 0x154L) != 0) {
                NavigationMenuLinkPadding stylePadding = null;
                if (style != null) {
                    stylePadding = style.padding;
                }
                // A style with no padding, or no style at all, leaves each side at 0.
                if ((dirtyFlags & 0x4L) != 0 && stylePadding != null) {
                    paddingBottom = stylePadding.bottom;
                }
                if ((dirtyFlags & 0x40L) != 0 && stylePadding != null) {
                    paddingEnd = stylePadding.end;
                }
                if ((dirtyFlags & 0x100L) != 0 && stylePadding != null) {
                    paddingTop = stylePadding.top;
                }
                if ((dirtyFlags & 0x10L) != 0 && stylePadding != null) {
                    paddingStart = stylePadding.start;
                }
            }
            // padding used with an image
            int imagePaddingStart = 0;
            int imagePaddingEnd = 0;
            int imagePaddingTop = 0;
            int imagePaddingBottom = 0;
            // Entered only for rows with an image; each side stays 0 when the style or its
            // imagePadding is null.
            if ((dirtyFlags & 0x2a8L) != 0) {
                NavigationMenuLinkPadding styleImagePadding = null;
                if (style != null) {
                    styleImagePadding = style.imagePadding;
                }
                if ((dirtyFlags & 0x20L) != 0 && styleImagePadding != null) {
                    imagePaddingStart = styleImagePadding.start;
                }
                if ((dirtyFlags & 0x8L) != 0 && styleImagePadding != null) {
                    imagePaddingBottom = styleImagePadding.bottom;
                }
                if ((dirtyFlags & 0x200L) != 0 && styleImagePadding != null) {
                    imagePaddingTop = styleImagePadding.top;
                }
                imagePaddingEnd = (dirtyFlags & 0x80L) != 0 && styleImagePadding != null ? styleImagePadding.end : 0;
            }
            // Nonzero when the view model changed or a full rebind was requested; it guards both
            // the padding choice and the view updates.
            long viewModelChanged = dirtyFlags & 0x3L;
            int textPaddingEnd = 0;
            int textPaddingTop = 0;
            int textPaddingBottom = 0;
            int textPaddingStart = 0;
            if (viewModelChanged != 0) {
                // For example, with an image url and imagePadding.start of 16, textPaddingStart is
                // 16 whatever padding.start holds; without an image url it takes padding.start.
                textPaddingEnd = !hasImage ? paddingEnd : imagePaddingEnd;
                textPaddingTop = !hasImage ? paddingTop : imagePaddingTop;
                textPaddingBottom = hasImage ? imagePaddingBottom : paddingBottom;
                textPaddingStart = !hasImage ? paddingStart : imagePaddingStart;
            }
            // batch finished
            if ((dirtyFlags & 0x2L) != 0) {
                // Set only on a full rebind, because the listener reads the view model when the
                // row is clicked rather than when it is bound.
                this.mboundView0.setOnClickListener(mCallback4);
            }
            if (viewModelChanged != 0) {
                // A background color of 0 yields a fully transparent drawable.
                ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(backgroundColor));
                this.mboundView1.setVisibility(ViewBindingAdapters.toVisibility(hasImage));
                // Called even when imageUrl is null, so a row that loses its image still passes
                // the change on to the image view.
                ImageViewBindings.bindImageUriString(this.mboundView1, imageUrl, null);
                // All four sides come from the padding set that hasImage selected.
                ViewBindingAdapter.setPaddingTop(this.navMenuTextContainer, textPaddingTop);
                ViewBindingAdapter.setPaddingEnd(this.navMenuTextContainer, textPaddingEnd);
                ViewBindingAdapter.setPaddingBottom(this.navMenuTextContainer, textPaddingBottom);
                ViewBindingAdapter.setPaddingStart(this.navMenuTextContainer, textPaddingStart);
                TextViewBindingAdapter.setText(this.navmenuItemSubtitle, subtitle);
                this.navmenuItemSubtitle.setTextColor(subtitleTextColor);
                this.navmenuItemSubtitle.setVisibility(ViewBindingAdapters.toVisibility(subtitleVisible));
                TextViewBindingAdapter.setTextSize(this.navmenuItemSubtitle, subtitleTextSize);
                TextViewBindingAdapter.setText(this.navmenuItemTitle, title);
                this.navmenuItemTitle.setTextColor(titleTextColors);
                TextViewBindingAdapter.setTextSize(this.navmenuItemTitle, titleTextSize);
                // The content description is applied only when the reported build SDK level is at
                // least 4.
                if (ViewDataBinding.getBuildSdkInt() >= 4) {
                    this.mboundView1.setContentDescription(contentDescription);
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        NavigationMenuLinkViewModel viewModel = mViewModel;
        // A click with no view model does nothing.
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // read viewModel.selectedRequest.value
            KgoUrl viewModelSelectedRequestValue = viewModel.selectedRequest.getValue();
            // Only a non-null selectedRequest value is forwarded; this listener resolves no urls
            // itself.
            if (viewModelSelectedRequestValue != null) {
                viewModel.navigate.setValue(viewModelSelectedRequestValue);
            }
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable is rethrown
        // as is while the call site can still read as a throw statement.
        throw (T) thrown;
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
