/*
 * Declares the abstract binding for a navigation menu section header layout. Unlike the link and
 * footer bindings, it exposes no view fields, only the bindable view model. Its static inflate and
 * bind overloads create or attach the binding for
 * R.layout.navigation_menu_section_header_view_model. The overloads without a component add
 * DataBindingUtil's default component and delegate to the overloads that take one, which call
 * ViewDataBinding.inflateInternal or bind. Subclasses implement setViewModel, and getViewModel
 * returns the field as it was last set.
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

import navigationmenu.NavigationMenuSectionHeaderViewModel;

public abstract class NavigationMenuSectionHeaderViewModelBinding extends ViewDataBinding {
  /**
   * Section header view model; it is null until a subclass's setViewModel stores one.
   */
  @Bindable
  public NavigationMenuSectionHeaderViewModel mViewModel;

  public NavigationMenuSectionHeaderViewModelBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // Only the component, root and local field count are passed on, because this binding holds no
    // child views.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable NavigationMenuSectionHeaderViewModel viewModel);

  @Nullable
  public NavigationMenuSectionHeaderViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NavigationMenuSectionHeaderViewModelBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Chains to the component overload with DataBindingUtil's default, inflating without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NavigationMenuSectionHeaderViewModelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavigationMenuSectionHeaderViewModelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<NavigationMenuSectionHeaderViewModelBinding>inflateInternal(inflater, R.layout.navigation_menu_section_header_view_model, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NavigationMenuSectionHeaderViewModelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and attachToRoot false, so the caller must add the returned root view to a
    // hierarchy.
    return ViewDataBinding.<NavigationMenuSectionHeaderViewModelBinding>inflateInternal(inflater, R.layout.navigation_menu_section_header_view_model, null, false, component);
  }

  @NonNull
  public static NavigationMenuSectionHeaderViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NavigationMenuSectionHeaderViewModelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The section header layout id lets ViewDataBinding.bind choose the matching binding class;
    // the result is cast to this type.
    return (NavigationMenuSectionHeaderViewModelBinding)bind(component, view, R.layout.navigation_menu_section_header_view_model);
  }
}
