/*
 * Typed handle for the content_view_model layout, whose only state is the ContentViewModel it
 * binds. The layout's views are held privately by the subclass and are not exposed here. Every
 * inflate and bind overload resolves through ViewDataBinding with R.layout.content_view_model.
 * setViewModel is abstract so the subclass can flag the change and schedule a rebind.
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

import viewmodel.ContentViewModel;

public abstract class ContentViewModelBinding extends ViewDataBinding {
    /**
     * Set it through setViewModel, because writing this field directly marks nothing dirty and so
     * triggers no update of the shown content.
     */
    @Bindable
    public ContentViewModel mViewModel;

    /**
     * No view references are passed in. _localFieldCount sizes the base class's table of observed
     * fields.
     */
    public ContentViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable ContentViewModel viewModel);

    @Nullable
    public ContentViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ContentViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ContentViewModelBinding inflate(@NonNull LayoutInflater inflater, @NonNull Object component) {
        // With no parent and attachToRoot false, the returned root is detached and the caller must
        // add it to a hierarchy.
        return (ContentViewModelBinding) ViewDataBinding.<ContentViewModelBinding>inflateInternal(inflater, R.layout.content_view_model, null, false, component);
    }

    @NonNull
    public static ContentViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ContentViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @NonNull Object component) {
        return (ContentViewModelBinding) ViewDataBinding.<ContentViewModelBinding>inflateInternal(inflater, R.layout.content_view_model, root, attachToRoot, component);
    }

    /**
     * Wraps an already inflated view from this layout using the default component.
     */
    public static ContentViewModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ContentViewModelBinding bind(@NonNull View view, @Nullable Object component) {
        return (ContentViewModelBinding)bind(component, view, R.layout.content_view_model);
    }
}
