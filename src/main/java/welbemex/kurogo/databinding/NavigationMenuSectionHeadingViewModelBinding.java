/*
 * Declares the abstract binding for the section heading layout, which holds one SearchView and the
 * heading view model bound to it. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with
 * R.layout.navigation_menu_section_heading_view_model. The overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent(). Subclasses implement setViewModel, and getViewModel
 * returns the field that setViewModel fills.
 */
package welbemex.kurogo.databinding;

import welbemex.kurogo.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import navigationmenu.NavigationMenuSectionHeadingViewModel;

public abstract class NavigationMenuSectionHeadingViewModelBinding extends ViewDataBinding {
  @NonNull
  public final SearchView navigationMenuHeader;

  @Bindable
  public NavigationMenuSectionHeadingViewModel mViewModel;

  public NavigationMenuSectionHeadingViewModelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SearchView navigationMenuHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    // The SearchView comes from the subclass, which takes it from the mapped bindings array.
    this.navigationMenuHeader = navigationMenuHeader;
  }

  public abstract void setViewModel(@Nullable NavigationMenuSectionHeadingViewModel viewModel);

  @Nullable
  public NavigationMenuSectionHeadingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NavigationMenuSectionHeadingViewModelBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Chains to the two-argument overload, which inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NavigationMenuSectionHeadingViewModelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavigationMenuSectionHeadingViewModelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // If attachToRoot is true, the inflated layout is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<NavigationMenuSectionHeadingViewModelBinding>inflateInternal(inflater, R.layout.navigation_menu_section_heading_view_model, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static NavigationMenuSectionHeadingViewModelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return ViewDataBinding.<NavigationMenuSectionHeadingViewModelBinding>inflateInternal(inflater, R.layout.navigation_menu_section_heading_view_model, null, false, bindingComponent);
  }

  public static NavigationMenuSectionHeadingViewModelBinding bind(@NonNull View view) {
    // The view must be the root of an already inflated heading layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NavigationMenuSectionHeadingViewModelBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast narrows the generic ViewDataBinding returned by bind to this layout's binding type.
    return (NavigationMenuSectionHeadingViewModelBinding)bind(bindingComponent, view, R.layout.navigation_menu_section_heading_view_model);
  }
}
