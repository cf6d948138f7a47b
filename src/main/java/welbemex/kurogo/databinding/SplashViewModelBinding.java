/*
 * Declares the abstract binding for the splash_view_model layout. It exposes three image views —
 * the background, busy indicator and logo — and the bindable splash view model. Every inflate and
 * bind overload loads R.layout.splash_view_model through ViewDataBinding, and the overloads
 * without a component supply DataBindingUtil.getDefaultComponent(). A concrete subclass maps the
 * views and implements setViewModel.
 */
package welbemex.kurogo.databinding;

import welbemex.kurogo.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class SplashViewModelBinding extends ViewDataBinding {

    @NonNull
    public final ImageView splashBackground;

    @NonNull
    public final ImageView splashBusyBox;

    @NonNull
    public final ImageView splashLogo;

    /**
     * Assigning this public field directly skips setViewModel and any notification a subclass
     * would send there.
     */
    @Bindable
    public t8.SplashViewModel mViewModel;

    /**
     * The three images must be resolved from the inflated layout before this runs, because the
     * fields are final and non-null.
     */
    public SplashViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView splashBackground, ImageView splashBusyBox, ImageView splashLogo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.splashBackground = splashBackground;
        this.splashBusyBox = splashBusyBox;
        this.splashLogo = splashLogo;
    }

    /**
     * The subclass decides whether storing the model also marks views dirty.
     */
    public abstract void setViewModel(@Nullable t8.SplashViewModel viewModel);

    @Nullable
    public t8.SplashViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SplashViewModelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent supplies layout params, and the new root is added to it only when
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SplashViewModelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SplashViewModelBinding>inflateInternal(inflater, R.layout.splash_view_model, root, attachToRoot, component);
    }

    @NonNull
    public static SplashViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SplashViewModelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent, so the returned root is detached and has no parent layout
        // params.
        return ViewDataBinding.<SplashViewModelBinding>inflateInternal(inflater, R.layout.splash_view_model, null, false, component);
    }

    public static SplashViewModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SplashViewModelBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view is the root of a layout inflated from splash_view_model.
        return (SplashViewModelBinding)ViewDataBinding.bind(component, view, R.layout.splash_view_model);
    }
}
