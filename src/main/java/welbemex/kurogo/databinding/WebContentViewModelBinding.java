/*
 * Declares the binding for the web content layout. It exposes the browserControl frame and a
 * bindable view model field, and offers static factories that inflate
 * R.layout.web_content_view_model or bind an existing view. The overloads without a component use
 * DataBindingUtil's default component and delegate to the deprecated ones, which call
 * inflateInternal or bind. setViewModel is left to a subclass.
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
import androidx.databinding.ViewDataBinding;

import viewmodel.WebContentViewModel;

public abstract class WebContentViewModelBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout browserControl;
    @Bindable
    public WebContentViewModel mViewModel;

    /**
     * browserControl is supplied by the subclass constructor from its mapped views, and
     * _localFieldCount goes straight to ViewDataBinding.
     */
    public WebContentViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout browserControl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.browserControl = browserControl;
    }

    @NonNull
    public static WebContentViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WebContentViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the web content layout into root, attaching it only if attachToRoot is true.
        return androidx.databinding.ViewDataBinding.<WebContentViewModelBinding>inflateInternal(inflater, R.layout.web_content_view_model, root, attachToRoot, component);
    }

    @NonNull
    public static WebContentViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WebContentViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the inflated layout is not attached.
        return inflate(inflater, null, false, component);
    }

    @NonNull
    public static WebContentViewModelBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WebContentViewModelBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the binding looked up for view against the web content layout id.
        return (WebContentViewModelBinding)bind(component, view, R.layout.web_content_view_model);
    }

    public abstract void setViewModel(@Nullable WebContentViewModel viewModel);

    @Nullable
    public WebContentViewModel getViewModel() {
        // Returns null until a model has been set.
        return mViewModel;
    }

}
