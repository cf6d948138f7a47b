/*
 * Typed binding for the bottom navigation layout, which exposes no view fields of its own, only a
 * bindable view model. The inflate overloads all reach inflateInternal with the bottom navigation
 * layout id; they default the binding component and, in the two-argument form, use no parent and
 * do not attach. bind wraps a view already inflated from the same layout. setViewModel is left
 * abstract, so a concrete subclass can store the model and schedule the refresh.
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

import tabbar.BottomNavigationViewModel;

public abstract class BottomNavigationViewModelBinding extends ViewDataBinding {


  /**
   * Returned by getViewModel. Set it through setViewModel so the change reaches the views, because
   * a direct write to the field schedules nothing.
   */
  @Bindable public BottomNavigationViewModel mViewModel;

  public BottomNavigationViewModelBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable BottomNavigationViewModel viewModel);

  @Nullable
  public BottomNavigationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BottomNavigationViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BottomNavigationViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomNavigationViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomNavigationViewModelBinding>inflateInternal(inflater, R.layout.bottom_navigation_view_model, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BottomNavigationViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout parameters are not resolved against any container.
    return ViewDataBinding.<BottomNavigationViewModelBinding>inflateInternal(inflater, R.layout.bottom_navigation_view_model, null, false, component);
  }

  public static BottomNavigationViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomNavigationViewModelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Cast to this type, so the view must have been inflated from the bottom navigation layout.
    return (BottomNavigationViewModelBinding)bind(component, view, R.layout.bottom_navigation_view_model);
  }
}
