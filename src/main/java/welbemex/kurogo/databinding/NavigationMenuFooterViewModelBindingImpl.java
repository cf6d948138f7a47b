/*
 * Implements the footer binding. It copies the view model's label, background color, text color
 * and link flag onto the footer TextView, and turns a click on it into a navigation request.
 * Changes are tracked in mDirtyFlags, where 0x1 means the view model was replaced and 0x2 asks for
 * a full rebind. setViewModel and invalidateAll set these bits and call requestRebind.
 * executeBindings later reads and clears the bits under the instance lock before touching the
 * view. The click listener is created once in the constructor; its callback reads the link url and
 * posts a KgoUrl to the view model's navigate value.
 */
package welbemex.kurogo.databinding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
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

import kotlin.jvm.internal.Intrinsics;

import t8.ColorResource;
import t8.NavigationMenuFooterViewModel;

public class NavigationMenuFooterViewModelBindingImpl extends NavigationMenuFooterViewModelBinding implements CallbackClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Starts as -1, with every bit set; the constructor's invalidateAll replaces it with 0x2,
     * which still passes the 0x3 checks in executeBindings.
     */
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    public NavigationMenuFooterViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 1 view from the root; bindings[0] is the footer TextView passed to
        // the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private NavigationMenuFooterViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are registered, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (TextView) bindings[0]
            );
        this.navigationMenuFooter.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new CallbackClickListener(this, 1);
        // Must follow the mCallback1 assignment, because the bind it schedules attaches that
        // listener to the footer.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is absorbed into the full rebind bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is handled; any other id returns false so the caller knows the
        // value was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((NavigationMenuFooterViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable NavigationMenuFooterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners first, then schedules executeBindings through requestRebind.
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
            // Snapshot and clear under the lock, so a change that arrives during the bind sets
            // fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelColorCData = 0;
        Spanned viewModelLabelC = null;
        int viewModelTextColor = 0;
        NavigationMenuFooterViewModel viewModel = mViewModel;
        boolean viewModelEnabledLink = false;
        ColorResource viewModelColorC = null;

        // 0x3 covers both the view model bit and the full rebind bit; with a null view model every
        // value keeps its default of 0, null or false.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.labelC
                    viewModelLabelC = viewModel.labelC;
                    // read viewModel.colorC
                    viewModelColorC = viewModel.colorC;
                    // read viewModel.textColor
                    viewModelTextColor = viewModel.textColor;
                    // read viewModel.enabledLink
                    viewModelEnabledLink = viewModel.enabledLink;
                }

                // colorC can be null even when the view model is not, and the background color
                // then stays 0.
                if (viewModelColorC != null) {
                    // read colorC.data
                    viewModelColorCData = viewModelColorC.data;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // A color of 0 gives a fully transparent drawable, so a null view model or null colorC
            // leaves the footer without a visible background.
            ViewBindingAdapter.setBackground(this.navigationMenuFooter, Converters.convertColorToDrawable(viewModelColorCData));
            this.navigationMenuFooter.setTextColor(viewModelTextColor);
            TextViewBindingAdapter.setText(this.navigationMenuFooter, viewModelLabelC);
            // The listener is set on every pass; enabledLink decides whether the footer is
            // clickable, and a null view model leaves it false.
            ViewBindingAdapter.setOnClick(this.navigationMenuFooter, mCallback1, viewModelEnabledLink);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // The body is wrapped so the checked Exception below can leave a method that declares
        // none.
        try {
            // localize variables for thread safety
            NavigationMenuFooterViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // link is read without a null check, so any bound view model must have its link
                // set; a null url makes the click do nothing.
                String linkUrl = viewModel.link.url;
                if (linkUrl != null) {
                    Function0<String> appUrl = KgoUrlCreator.getAppUrl;
                    // Both url suppliers must have been set by KgoUrlCreator.init(); otherwise the
                    // click fails with this exception, rethrown through sneakyThrow.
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
                    // The request combines the raw link url with the app and base url suppliers.
                    KgoUrl request = new KgoUrl(linkUrl, appUrl, baseUrl);
                    // Hands the link to observers of navigate.
                    viewModel.navigate.setValue(request);
                }
            }
        } catch (Throwable undeclared) {
            // Rethrows the original throwable unchanged, without wrapping it.
            throw sneakyThrow(undeclared);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the throwable passes through as
        // is; the RuntimeException return type lets callers write throw at the call site.
        throw (T) thrown;
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
