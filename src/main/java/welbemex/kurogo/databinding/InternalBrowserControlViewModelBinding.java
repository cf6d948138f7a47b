/*
 * Typed handle for the internal_browser_control_view_model layout that carries only the
 * InternalBrowserControlViewModel. Its buttons are held privately by the subclass rather than
 * exposed here. Every inflate and bind overload ends in ViewDataBinding with
 * R.layout.internal_browser_control_view_model. The abstract setViewModel lets the subclass mark
 * the change dirty and schedule a rebind.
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

import viewmodel.InternalBrowserControlViewModel;

public abstract class InternalBrowserControlViewModelBinding extends ViewDataBinding {
    /**
     * Set it through setViewModel. A direct write to this public field schedules no rebind, so the
     * buttons would keep the old model's state.
     */
    @Bindable
    public InternalBrowserControlViewModel mViewModel;

    /**
     * No views are passed in. _localFieldCount sizes the base class's table of observed fields.
     */
    public InternalBrowserControlViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable InternalBrowserControlViewModel viewModel);

    @Nullable
    public InternalBrowserControlViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static InternalBrowserControlViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static InternalBrowserControlViewModelBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull Object component) {
        // With a null parent and attachToRoot false, the root view is returned detached.
        return (InternalBrowserControlViewModelBinding) ViewDataBinding.<InternalBrowserControlViewModelBinding>inflateInternal(inflater, R.layout.internal_browser_control_view_model, null, false, component);
    }

    @NonNull
    public static InternalBrowserControlViewModelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static InternalBrowserControlViewModelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @NonNull Object component) {
        return (InternalBrowserControlViewModelBinding) ViewDataBinding.<InternalBrowserControlViewModelBinding>inflateInternal(inflater, R.layout.internal_browser_control_view_model, root, attachToRoot, component);
    }

    /**
     * For a view already inflated from this layout; uses the default binding component.
     */
    public static InternalBrowserControlViewModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static InternalBrowserControlViewModelBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (InternalBrowserControlViewModelBinding)bind(component, view, R.layout.internal_browser_control_view_model);
    }
}
