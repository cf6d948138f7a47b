/*
 * Gives typed access to the views of the browser layout variant without navigation buttons: a web
 * view, a loader bar and a pull-to-refresh container, plus the bound screen model. Every inflate
 * and bind overload resolves to R.layout.fragment_browser_no_nav through ViewDataBinding and
 * returns the concrete subclass that implements setViewModel.
 */
package welbemex.kurogo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.R;
import app.splash.ObscureScreenModel;

import welbemex.kurogo.views.BottomBarLoader;

public abstract class FragmentBrowserNoNavBinding extends ViewDataBinding {
  @NonNull
  public final WebView boringWebViewWV;

  @NonNull
  public final BottomBarLoader bottomBarLoader;

  @NonNull
  public final SwipeRefreshLayout pullToRefreshContainer;

  /**
   * Holds whatever setViewModel last stored. getViewModel returns it unchanged, and it may be
   * null.
   */
  @Bindable
  public ObscureScreenModel mViewModel;

  /**
   * Stores the three views located during binding. They are final, so a binding never points at
   * other views later.
   */
  public FragmentBrowserNoNavBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView boringWebViewWV, BottomBarLoader bottomBarLoader,
      SwipeRefreshLayout pullToRefreshContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boringWebViewWV = boringWebViewWV;
    this.bottomBarLoader = bottomBarLoader;
    this.pullToRefreshContainer = pullToRefreshContainer;
  }

  /**
   * The implementation also schedules a rebind so that the web view picks up the new model.
   */
  public abstract void setViewModel(@Nullable ObscureScreenModel viewModel);

  @Nullable
  public ObscureScreenModel getViewModel() {
    return mViewModel;
  }

  /**
   * Shortest form: no parent, not attached, and the default component.
   */
  @NonNull
  public static FragmentBrowserNoNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBrowserNoNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBrowserNoNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBrowserNoNavBinding>inflateInternal(inflater, R.layout.fragment_browser_no_nav, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with a null parent and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static FragmentBrowserNoNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBrowserNoNavBinding>inflateInternal(inflater, R.layout.fragment_browser_no_nav, null, false, component);
  }

  /**
   * Reuses an existing fragment_browser_no_nav hierarchy rather than inflating a new one.
   */
  public static FragmentBrowserNoNavBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBrowserNoNavBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBrowserNoNavBinding)bind(component, view, R.layout.fragment_browser_no_nav);
  }
}
