/*
 * Declares the abstract binding for the navigation menu layout, whose bound variable is a
 * NavigationMenuState. It exposes no view fields. Each inflate and bind overload resolves
 * R.layout.navigation_menu_view_model through ViewDataBinding, using the default component when
 * none is given.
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

import navigationmenu.NavigationMenuState;

public abstract class NavigationMenuViewModelBinding extends ViewDataBinding {
  @Bindable
  public NavigationMenuState mViewModel;

  public NavigationMenuViewModelBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // The local field count tells the base class how many observable slots the subclass will
    // register.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable NavigationMenuState viewModel);

  @Nullable
  public NavigationMenuState getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NavigationMenuViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NavigationMenuViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavigationMenuViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<NavigationMenuViewModelBinding>inflateInternal(inflater, R.layout.navigation_menu_view_model, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static NavigationMenuViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attachToRoot false returns a detached root.
    return ViewDataBinding.<NavigationMenuViewModelBinding>inflateInternal(inflater, R.layout.navigation_menu_view_model, null, false, bindingComponent);
  }

  public static NavigationMenuViewModelBinding bind(@NonNull View view) {
    // The view must be the root of an inflated navigation menu layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NavigationMenuViewModelBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (NavigationMenuViewModelBinding)bind(bindingComponent, view, R.layout.navigation_menu_view_model);
  }
}
