/*
 * Declares the abstract binding for the splash_dialog_fragment_view_model layout. It exposes the
 * snackbar anchor frame and the bindable dialog view model. Every inflate and bind overload loads
 * R.layout.splash_dialog_fragment_view_model through ViewDataBinding; the overloads without a
 * component supply DataBindingUtil.getDefaultComponent(). A concrete subclass maps the views and
 * implements setViewModel.
 */
package welbemex.kurogo.databinding;

import welbemex.kurogo.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class SplashDialogFragmentViewModelBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout snackbarAnchor;

    /**
     * setViewModel is the route that sends a change notification; assigning this public field
     * directly does not.
     */
    @Bindable
    public b9.SplashDialogFragmentViewModel mViewModel;

    /**
     * The anchor is resolved from the inflated layout before this runs, because the field is final
     * and non-null.
     */
    public SplashDialogFragmentViewModelBinding(Object _bindingComponent, View _root,
        int _localFieldCount, FrameLayout snackbarAnchor) {
        super(_bindingComponent, _root, _localFieldCount);
        this.snackbarAnchor = snackbarAnchor;
    }

    /**
     * The subclass stores the model and decides whether to mark views dirty and request a rebind.
     */
    public abstract void setViewModel(@Nullable b9.SplashDialogFragmentViewModel viewModel);

    @Nullable
    public b9.SplashDialogFragmentViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SplashDialogFragmentViewModelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent supplies layout params, and the new root is added to it only when
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SplashDialogFragmentViewModelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SplashDialogFragmentViewModelBinding>inflateInternal(inflater, R.layout.splash_dialog_fragment_view_model, root, attachToRoot, component);
    }

    @NonNull
    public static SplashDialogFragmentViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SplashDialogFragmentViewModelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent, so the returned root is detached and has no parent layout
        // params.
        return ViewDataBinding.<SplashDialogFragmentViewModelBinding>inflateInternal(inflater, R.layout.splash_dialog_fragment_view_model, null, false, component);
    }

    public static SplashDialogFragmentViewModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SplashDialogFragmentViewModelBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast assumes the view is the root of a layout inflated from
        // splash_dialog_fragment_view_model.
        return (SplashDialogFragmentViewModelBinding)ViewDataBinding.bind(component, view, R.layout.splash_dialog_fragment_view_model);
    }
}
