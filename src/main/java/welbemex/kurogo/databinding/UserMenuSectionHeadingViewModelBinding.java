/*
 * Abstract binding for the user menu section heading layout that holds the bound
 * UserMenuSectionHeadingViewModel and is created by inflating that layout or by attaching to a
 * view already inflated from it. The inflate and bind overloads without a component argument fetch
 * the default component from DataBindingUtil and call the overload that takes one. That overload
 * hands the section heading layout id to inflateInternal or the base bind, so every factory path
 * uses the same layout. A subclass implements setViewModel and must keep mViewModel current, since
 * getViewModel returns only that field.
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

import usermenu.UserMenuSectionHeadingViewModel;

public abstract class UserMenuSectionHeadingViewModelBinding extends ViewDataBinding {
  /**
   * Marked bindable, so notifyPropertyChanged for the view model reaches observers of this
   * binding.
   */
  @Bindable
  public UserMenuSectionHeadingViewModel mViewModel;

  public UserMenuSectionHeadingViewModelBinding(@Nullable Object _bindingComponent,
      @NonNull View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the heading view model in mViewModel and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable UserMenuSectionHeadingViewModel viewModel);

  @Nullable
  public UserMenuSectionHeadingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static UserMenuSectionHeadingViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserMenuSectionHeadingViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserMenuSectionHeadingViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserMenuSectionHeadingViewModelBinding>inflateInternal(inflater, R.layout.user_menu_section_heading_view_model, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static UserMenuSectionHeadingViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns a root that is not attached to any parent.
    return ViewDataBinding.<UserMenuSectionHeadingViewModelBinding>inflateInternal(inflater, R.layout.user_menu_section_heading_view_model, null, false, component);
  }

  @NonNull
  public static UserMenuSectionHeadingViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserMenuSectionHeadingViewModelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from the section heading layout id given here.
    return (UserMenuSectionHeadingViewModelBinding)bind(component, view, R.layout.user_menu_section_heading_view_model);
  }
}
