/*
 * Declares the abstract binding for the navigation menu footer layout. It holds the single footer
 * TextView and the current view model. Its static inflate and bind overloads create a binding for
 * R.layout.navigation_menu_footer_view_model or attach one to an existing view. The overloads
 * without a component add DataBindingUtil's default component and delegate to the overloads that
 * take one, which call ViewDataBinding.inflateInternal or bind. Subclasses implement setViewModel,
 * and getViewModel returns the field as it was last set.
 */
package welbemex.kurogo.databinding;

import welbemex.kurogo.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import t8.NavigationMenuFooterViewModel;

public abstract class NavigationMenuFooterViewModelBinding extends ViewDataBinding {
  /**
   * Footer text view handed in by the subclass from its mapped views; being final, it is never
   * reassigned.
   */
  @NonNull
  public final TextView navigationMenuFooter;

  /**
   * View model last set through setViewModel; it is null until one is set, and getViewModel then
   * returns null.
   */
  @Bindable
  public NavigationMenuFooterViewModel mViewModel;

  public NavigationMenuFooterViewModelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView navigationMenuFooter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigationMenuFooter = navigationMenuFooter;
  }

  public abstract void setViewModel(@Nullable NavigationMenuFooterViewModel viewModel);

  @Nullable
  public NavigationMenuFooterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NavigationMenuFooterViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the root view comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NavigationMenuFooterViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavigationMenuFooterViewModelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<NavigationMenuFooterViewModelBinding>inflateInternal(inflater, R.layout.navigation_menu_footer_view_model, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NavigationMenuFooterViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the caller must add the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<NavigationMenuFooterViewModelBinding>inflateInternal(inflater, R.layout.navigation_menu_footer_view_model, null, false, component);
  }

  @NonNull
  public static NavigationMenuFooterViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NavigationMenuFooterViewModelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes the footer layout id so ViewDataBinding.bind can choose the binding class for that
    // layout; the result is cast to this type.
    return (NavigationMenuFooterViewModelBinding)bind(component, view, R.layout.navigation_menu_footer_view_model);
  }
}
