/*
 * Declares the binding for the user menu list layout: a bindable view model field with a getter,
 * plus static factories that inflate R.layout.user_menu_view_model or bind an existing view. The
 * overloads without a component supply DataBindingUtil's default component and delegate to the
 * deprecated ones, which call inflateInternal or bind. setViewModel is implemented by the concrete
 * subclass.
 */
package welbemex.kurogo.databinding;

import welbemex.kurogo.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import usermenu.UserMenuViewModel;

public abstract class UserMenuViewModelBinding extends ViewDataBinding {

    @Bindable
    public UserMenuViewModel mViewModel;

    /**
     * Exposes no view fields; the subclass keeps its own reference to the root list.
     */
    public UserMenuViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static UserMenuViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UserMenuViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<UserMenuViewModelBinding>inflateInternal(inflater, R.layout.user_menu_view_model, root, attachToRoot, component);
    }

    @NonNull
    public static UserMenuViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UserMenuViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false, component);
    }

    @NonNull
    public static UserMenuViewModelBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UserMenuViewModelBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the binding found for view against the menu layout id.
        return (UserMenuViewModelBinding)bind(component, view, R.layout.user_menu_view_model);
    }

    public abstract void setViewModel(@Nullable UserMenuViewModel viewModel);

    @Nullable
    public UserMenuViewModel getViewModel() {
        // Null until setViewModel stores a model.
        return mViewModel;
    }

}
