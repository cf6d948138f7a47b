/*
 * Gives typed access to the views of the kgo layout (a KgouiWebView, a loader bar and a
 * pull-to-refresh container) along with the bound screen model. The inflate and bind overloads
 * differ only in parent, attachment and binding component. Each passes R.layout.fragment_kgo to
 * ViewDataBinding and returns the concrete subclass that implements setViewModel.
 */
package welbemex.kurogo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.R;
import app.splash.ObscureScreenModel;

import welbemex.kurogo.views.BottomBarLoader;
import welbemex.kurogo.webview.KgouiWebView;

public abstract class FragmentKgoBinding extends ViewDataBinding {
  /**
   * Declared as KgouiWebView rather than WebView, so callers can use that type's members without
   * casting.
   */
  @NonNull
  public final KgouiWebView boringWebViewWV;

  @NonNull
  public final BottomBarLoader bottomBarLoader;

  @NonNull
  public final SwipeRefreshLayout pullToRefreshContainer;

  /**
   * The last model stored by setViewModel, or null before the first call.
   */
  @Bindable
  public ObscureScreenModel mViewModel;

  public FragmentKgoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KgouiWebView boringWebViewWV, BottomBarLoader bottomBarLoader,
      SwipeRefreshLayout pullToRefreshContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boringWebViewWV = boringWebViewWV;
    this.bottomBarLoader = bottomBarLoader;
    this.pullToRefreshContainer = pullToRefreshContainer;
  }

  /**
   * The subclass stores the model and requests a rebind that forwards it to the web view.
   */
  public abstract void setViewModel(@Nullable ObscureScreenModel viewModel);

  @Nullable
  public ObscureScreenModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentKgoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true, the inflated view is added to root. When it is false, root is used
   * only for layout parameters.
   */
  @NonNull
  public static FragmentKgoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentKgoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentKgoBinding>inflateInternal(inflater, R.layout.fragment_kgo, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentKgoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentKgoBinding>inflateInternal(inflater, R.layout.fragment_kgo, null, false, component);
  }

  /**
   * Binds to a hierarchy already inflated from fragment_kgo.
   */
  public static FragmentKgoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentKgoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentKgoBinding)bind(component, view, R.layout.fragment_kgo);
  }
}
