/*
 * Declares the binding for one user menu link row. It exposes the text container and the title and
 * subtitle views, holds the bindable view model field, and offers static factories that inflate
 * R.layout.user_menu_section_link_view_model or bind an existing view. Each inflate or bind
 * overload without a component passes DataBindingUtil's default component down to a deprecated
 * overload, which does the work. setViewModel is left to the concrete subclass.
 */
package welbemex.kurogo.databinding;

import welbemex.kurogo.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import usermenu.UserMenuSectionLinkViewModel;

public abstract class UserMenuSectionLinkViewModelBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout navMenuTextContainer;
    @NonNull
    public final TextView navmenuItemSubtitle;
    @NonNull
    public final TextView navmenuItemTitle;
    @Bindable
    public UserMenuSectionLinkViewModel mViewModel;

    /**
     * The subclass supplies the three views from its mapped bindings array; _localFieldCount goes
     * straight to ViewDataBinding.
     */
    public UserMenuSectionLinkViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout navMenuTextContainer, TextView navmenuItemSubtitle, TextView navmenuItemTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.navMenuTextContainer = navMenuTextContainer;
        this.navmenuItemSubtitle = navmenuItemSubtitle;
        this.navmenuItemTitle = navmenuItemTitle;
    }

    @NonNull
    public static UserMenuSectionLinkViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UserMenuSectionLinkViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the fixed link layout into root, attaching it only when
        // attachToRoot is true.
        return androidx.databinding.ViewDataBinding.<UserMenuSectionLinkViewModelBinding>inflateInternal(inflater, R.layout.user_menu_section_link_view_model, root, attachToRoot, component);
    }

    @NonNull
    public static UserMenuSectionLinkViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UserMenuSectionLinkViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the inflated row is not attached to any parent.
        return inflate(inflater, null, false, component);
    }

    @NonNull
    public static UserMenuSectionLinkViewModelBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UserMenuSectionLinkViewModelBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for view against the link layout id and casts it to this type.
        return (UserMenuSectionLinkViewModelBinding)bind(component, view, R.layout.user_menu_section_link_view_model);
    }

    public abstract void setViewModel(@Nullable UserMenuSectionLinkViewModel viewModel);

    @Nullable
    public UserMenuSectionLinkViewModel getViewModel() {
        // Returns the model last stored by setViewModel, or null before one is set.
        return mViewModel;
    }

}
