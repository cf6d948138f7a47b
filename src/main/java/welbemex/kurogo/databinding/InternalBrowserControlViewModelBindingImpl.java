/*
 * Drives a row of four buttons inside a LinearLayout from an InternalBrowserControlViewModel:
 * back, forward, open in external browser and refresh. Four LiveData fields are observed in slots
 * 0 to 3 (canGoForward, canGoBack, canRefresh, internalBrowserControlTheme), each with its own
 * dirty bit: 0x1, 0x2, 0x4 and 0x8. 0x10 marks a new view model and 0x20 a full invalidation.
 * executeBindings uses these bits to re-fetch and apply only what changed. Each button's click
 * reaches _internalCallbackOnClick with a source id that picks which action is emitted on the view
 * model's actions flow.
 */
package welbemex.kurogo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import java.util.Locale;

import welbemex.kurogo.BR;

import kotlin.jvm.internal.Intrinsics;

import theme.InternalBrowserControlTheme;

import viewmodel.InternalBrowserControlViewModel;

import bindingadapters.RecyclerBindingAdapters;

import callback.CallbackClickListener;

public class InternalBrowserControlViewModelBindingImpl extends InternalBrowserControlViewModelBinding implements CallbackClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set until invalidateAll in the constructor replaces it with 0x20.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageButton mboundView1;
    @NonNull
    private final android.widget.ImageButton mboundView2;
    @NonNull
    private final android.widget.ImageButton mboundView3;
    @NonNull
    private final android.widget.ImageButton mboundView4;
    /**
     * The listeners are created once in the constructor with source ids 1 to 4. mCallback12
     * carries 1 (back), mCallback13 carries 2 (forward), mCallback14 carries 3 (external browser)
     * and mCallback15 carries 4 (refresh). The number in a field name is not its source id.
     */
    private final View.OnClickListener mCallback15;
    private final View.OnClickListener mCallback13;
    private final View.OnClickListener mCallback14;
    private final View.OnClickListener mCallback12;

    public InternalBrowserControlViewModelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five binding slots: the root LinearLayout at 0 and the four buttons at 1 to 4, all found
        // without an id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private InternalBrowserControlViewModelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local field slots, one per observed LiveData. The slot numbers must agree with
        // onFieldChange and with the updateLiveDataRegistration calls in executeBindings.
        super(bindingComponent, root, 4
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageButton) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new CallbackClickListener(this, 4);
        mCallback13 = new CallbackClickListener(this, 2);
        mCallback14 = new CallbackClickListener(this, 3);
        mCallback12 = new CallbackClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask in executeBindings (0x3f, 0x31, 0x32, 0x34, 0x38,
                // 0x20). A full invalidation therefore re-reads all four LiveData values, and it
                // is the only path that attaches the click listeners.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((InternalBrowserControlViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable InternalBrowserControlViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 reaches every mask except 0x20. A new view model refreshes all enabled states,
            // tints and the background, but leaves the attached listeners in place. That still
            // works because the listeners read mViewModel at click time.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers map to the LiveData registered in executeBindings: 0 canGoForward, 1
        // canGoBack, 2 canRefresh, 3 internalBrowserControlTheme. Any other slot reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCanGoForward((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelCanGoBack((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelCanRefresh((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelInternalBrowserControlTheme((androidx.lifecycle.LiveData<InternalBrowserControlTheme>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCanGoForward(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCanGoForward, int fieldId) {
        // Each handler reacts only to whole-object changes and returns true so the base class
        // schedules a rebind. For example, a canGoForward emission sets 0x1. That bit passes the
        // outer 0x3f and the 0x31 masks but not 0x32, 0x34, 0x38 or 0x20. So only the forward
        // button's enabled state is refreshed, and theme and listeners are left untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCanGoBack(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCanGoBack, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCanRefresh(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCanRefresh, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x8, which selects the 0x38 theme block: background, dark mode and all four tints are
     * re-applied together.
     */
    private boolean onChangeViewModelInternalBrowserControlTheme(androidx.lifecycle.LiveData<InternalBrowserControlTheme> ViewModelInternalBrowserControlTheme, int fieldId) {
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
            // Flags are copied and zeroed under the lock, so a LiveData change landing mid-pass
            // sets fresh bits and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults (null, false, 0) are the values applied when the view model, a LiveData
        // or its current value is null.
        java.lang.Boolean viewModelCanGoForwardGet = null;
        boolean viewModelCanGoForwardGetTrue = false;
        int viewModelInternalBrowserControlThemeGetBackTint = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanGoForward = null;
        java.lang.Boolean viewModelCanGoBackGet = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanGoBack = null;
        InternalBrowserControlViewModel viewModel = mViewModel;
        java.lang.String viewModelInternalBrowserControlThemeGetThemeToLowerCase = null;
        int viewModelInternalBrowserControlThemeGetForwardTint = 0;
        boolean viewModelCanGoBackGetTrue = false;
        int viewModelInternalBrowserControlThemeGetBackgroundColor = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanRefresh = null;
        androidx.lifecycle.LiveData<InternalBrowserControlTheme> viewModelInternalBrowserControlTheme = null;
        InternalBrowserControlTheme viewModelInternalBrowserControlThemeGet = null;
        java.lang.String viewModelInternalBrowserControlThemeGetTheme = null;
        int viewModelInternalBrowserControlThemeGetExternalBrowserTint = 0;
        boolean viewModelCanRefreshGetTrue = false;
        int viewModelInternalBrowserControlThemeGetRefreshTint = 0;
        java.lang.Boolean viewModelCanRefreshGet = null;

        // The outer guard passes on any bit. Each inner block fetches one field and is gated by
        // its own bit plus 0x10 and 0x20.
        if ((dirtyFlags & 0x3fL) != 0) {

            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.canGoForward
                    viewModelCanGoForward = viewModel.canGoForward;
                }
                // Registration runs even for a null view model, which detaches the slot-0 observer
                // from any earlier canGoForward.
                updateLiveDataRegistration(0, viewModelCanGoForward);

                if (viewModelCanGoForward != null) {
                    // read viewModel.canGoForward.getValue()
                    viewModelCanGoForwardGet = viewModelCanGoForward.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canGoForward.getValue())
                viewModelCanGoForwardGetTrue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanGoForwardGet);
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.canGoBack
                    viewModelCanGoBack = viewModel.canGoBack;
                }
                // Slot 1 follows canGoBack, so its emissions come back to onFieldChange as case 1.
                updateLiveDataRegistration(1, viewModelCanGoBack);

                if (viewModelCanGoBack != null) {
                    // read viewModel.canGoBack.getValue()
                    viewModelCanGoBackGet = viewModelCanGoBack.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canGoBack.getValue())
                viewModelCanGoBackGetTrue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanGoBackGet);
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.canRefresh
                    viewModelCanRefresh = viewModel.canRefresh;
                }
                // Slot 2 follows canRefresh; its emissions set 0x4.
                updateLiveDataRegistration(2, viewModelCanRefresh);

                if (viewModelCanRefresh != null) {
                    // read viewModel.canRefresh.getValue()
                    viewModelCanRefreshGet = viewModelCanRefresh.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canRefresh.getValue())
                viewModelCanRefreshGetTrue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanRefreshGet);
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.internalBrowserControlTheme
                    viewModelInternalBrowserControlTheme = viewModel.internalBrowserControlTheme;
                }
                // Slot 3 follows the theme LiveData. Its fields below are read once per pass, so a
                // change to a field of the same theme object shows only after a new value is
                // posted or the binding is rebuilt.
                updateLiveDataRegistration(3, viewModelInternalBrowserControlTheme);

                if (viewModelInternalBrowserControlTheme != null) {
                    // read viewModel.internalBrowserControlTheme.getValue()
                    viewModelInternalBrowserControlThemeGet = viewModelInternalBrowserControlTheme.getValue();
                }

                // With a null theme, every tint and the background stay 0 and the theme name stays
                // null.
                if (viewModelInternalBrowserControlThemeGet != null) {
                    // read viewModel.internalBrowserControlTheme.getValue().backTint
                    viewModelInternalBrowserControlThemeGetBackTint = viewModelInternalBrowserControlThemeGet.backTint;
                    // read viewModel.internalBrowserControlTheme.getValue().externalBrowserTint
                    viewModelInternalBrowserControlThemeGetExternalBrowserTint = viewModelInternalBrowserControlThemeGet.externalBrowserTint;
                    // read viewModel.internalBrowserControlTheme.getValue().backgroundColor
                    viewModelInternalBrowserControlThemeGetBackgroundColor = viewModelInternalBrowserControlThemeGet.backgroundColor;
                    // read viewModel.internalBrowserControlTheme.getValue().forwardTint
                    viewModelInternalBrowserControlThemeGetForwardTint = viewModelInternalBrowserControlThemeGet.forwardTint;
                    // read viewModel.internalBrowserControlTheme.getValue().refreshTint
                    viewModelInternalBrowserControlThemeGetRefreshTint = viewModelInternalBrowserControlThemeGet.refreshTint;
                    // read viewModel.internalBrowserControlTheme.getValue().theme
                    viewModelInternalBrowserControlThemeGetTheme = viewModelInternalBrowserControlThemeGet.theme;
                }

                // Lower-casing with Locale.ENGLISH keeps the comparison below independent of the
                // device locale. For example, a theme of "Dark" becomes "dark" and switches the
                // four buttons to dark mode.
                if (viewModelInternalBrowserControlThemeGetTheme != null) {
                    // read viewModel.internalBrowserControlTheme.getValue().theme lower-cased in English
                    viewModelInternalBrowserControlThemeGetThemeToLowerCase = viewModelInternalBrowserControlThemeGetTheme.toLowerCase(Locale.ENGLISH);
                }
            }
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // A null theme passes colour 0 to convertColorToDrawable. It also passes false to each
            // setDarkMode, since areEqual(null, "dark") is false.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(viewModelInternalBrowserControlThemeGetBackgroundColor));
            RecyclerBindingAdapters.setDarkMode(this.mboundView1, Intrinsics.areEqual(viewModelInternalBrowserControlThemeGetThemeToLowerCase, "dark"));
            RecyclerBindingAdapters.setDarkMode(this.mboundView2, Intrinsics.areEqual(viewModelInternalBrowserControlThemeGetThemeToLowerCase, "dark"));
            RecyclerBindingAdapters.setDarkMode(this.mboundView3, Intrinsics.areEqual(viewModelInternalBrowserControlThemeGetThemeToLowerCase, "dark"));
            RecyclerBindingAdapters.setDarkMode(this.mboundView4, Intrinsics.areEqual(viewModelInternalBrowserControlThemeGetThemeToLowerCase, "dark"));
            // setImageTintList exists only from API 21. On older builds only the background and
            // dark-mode flags change.
            if (getBuildSdkInt() >= 21) {
                // api target 21

                this.mboundView1.setImageTintList(Converters.convertColorToColorStateList(viewModelInternalBrowserControlThemeGetBackTint));
                this.mboundView2.setImageTintList(Converters.convertColorToColorStateList(viewModelInternalBrowserControlThemeGetForwardTint));
                this.mboundView3.setImageTintList(Converters.convertColorToColorStateList(viewModelInternalBrowserControlThemeGetExternalBrowserTint));
                this.mboundView4.setImageTintList(Converters.convertColorToColorStateList(viewModelInternalBrowserControlThemeGetRefreshTint));
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // The source ids set in the constructor make button 1 go back, 2 go forward, 3 open
            // the external browser and 4 refresh.
            this.mboundView1.setOnClickListener(mCallback12);
            this.mboundView2.setOnClickListener(mCallback13);
            this.mboundView3.setOnClickListener(mCallback14);
            this.mboundView4.setOnClickListener(mCallback15);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Back follows canGoBack; a null view model or value gives false through safeUnbox.
            RecyclerBindingAdapters.setEnabledState(this.mboundView1, viewModelCanGoBackGetTrue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Forward follows canGoForward.
            RecyclerBindingAdapters.setEnabledState(this.mboundView2, viewModelCanGoForwardGetTrue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Refresh follows canRefresh. The external-browser button has no enabled binding and
            // stays as the layout set it.
            RecyclerBindingAdapters.setEnabledState(this.mboundView4, viewModelCanRefreshGetTrue);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        InternalBrowserControlViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Source ids match the listeners built in the constructor: 1 back, 2 forward, 3 external
        // browser, 4 refresh. A null view model makes any click do nothing.
        switch(sourceId) {
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // tryEmit returns at once without suspending, which lets it be called from
                    // this click callback outside any coroutine.
                    viewModel.actions.tryEmit(InternalBrowserControlViewModel.Action.GO_FORWARD);
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.actions.tryEmit(InternalBrowserControlViewModel.Action.OPEN_IN_EXTERNAL_BROWSER);
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.actions.tryEmit(InternalBrowserControlViewModel.Action.REFRESH);
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.actions.tryEmit(InternalBrowserControlViewModel.Action.GO_BACK);
                }
                break;
            }
        }
    }
}
