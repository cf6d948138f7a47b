/*
 * Declares the abstract binding for the web_view_view_model layout. It holds the bindable
 * mViewModel field and offers static inflate and bind factories that go through ViewDataBinding
 * with that layout id. Storing a model, marking it dirty and updating the views are left to a
 * concrete subclass.
 */
package welbemex.kurogo.databinding;

import welbemex.kurogo.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import viewmodel.WebViewViewModel;

public abstract class WebViewViewModelBinding extends ViewDataBinding {

    /**
     * The getter only returns whatever the subclass stored last; it is null until a model is set.
     */
    public abstract void setViewModel(@Nullable WebViewViewModel viewModel);

    @Nullable
    public WebViewViewModel getViewModel() {
        return mViewModel;
    }

    @Bindable
    @Nullable
    public WebViewViewModel mViewModel;

public WebViewViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount
) {
        super(_bindingComponent, _root, _localFieldCount
        );
    }

    @NonNull
    public static WebViewViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Each non-deprecated factory passes DataBindingUtil's default component, so callers never
        // have to supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WebViewViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WebViewViewModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WebViewViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters, and the inflated view is
        // returned unattached.
        return ViewDataBinding.<WebViewViewModelBinding>inflateInternal(inflater, R.layout.web_view_view_model, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static WebViewViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<WebViewViewModelBinding>inflateInternal(
                inflater, R.layout.web_view_view_model, null, false, component);
    }
    @Deprecated
    @NonNull
    public static WebViewViewModelBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to an already inflated view; the layout id is passed so the library can match the
        // view's tag to this binding.
        return ViewDataBinding.<WebViewViewModelBinding>bind(component, view, R.layout.web_view_view_model);
    }
}
