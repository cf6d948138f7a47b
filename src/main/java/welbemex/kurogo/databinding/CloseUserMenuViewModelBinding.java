/*
 * Typed binding for the close-user-menu layout. It holds no view fields and one bindable view
 * model. Instances come from inflate, whose overloads all funnel into inflateInternal with the
 * close-user-menu layout id, or from bind on a view already inflated from that layout. The
 * concrete subclass implements setViewModel to store the model and request a rebind.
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

import w9.CloseUserMenuViewModel;

public abstract class CloseUserMenuViewModelBinding extends ViewDataBinding {


  /**
   * Returned by getViewModel. Writing the field directly instead of calling setViewModel leaves
   * the views unrefreshed.
   */
  @Bindable public CloseUserMenuViewModel mViewModel;

  public CloseUserMenuViewModelBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable CloseUserMenuViewModel viewModel);

  @Nullable
  public CloseUserMenuViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CloseUserMenuViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component and passes the parent and attach choice through
    // unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CloseUserMenuViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CloseUserMenuViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CloseUserMenuViewModelBinding>inflateInternal(inflater, R.layout.close_user_menu_view_model, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CloseUserMenuViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller places the returned root itself.
    return ViewDataBinding.<CloseUserMenuViewModelBinding>inflateInternal(inflater, R.layout.close_user_menu_view_model, null, false, component);
  }

  public static CloseUserMenuViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CloseUserMenuViewModelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Cast to this type, so the view must have been inflated from the close-user-menu layout.
    return (CloseUserMenuViewModelBinding)bind(component, view, R.layout.close_user_menu_view_model);
  }
}
