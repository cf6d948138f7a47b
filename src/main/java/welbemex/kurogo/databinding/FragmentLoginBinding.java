/*
 * Gives typed access to the login layout's loader bar and web view, and holds a screen model slot.
 * The inflate and bind overloads all use R.layout.fragment_login through ViewDataBinding and
 * return the concrete subclass, which implements setViewModel.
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

import app.core.R;
import app.splash.ObscureScreenModel;

import welbemex.kurogo.views.BottomBarLoader;

public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final BottomBarLoader loginBottomBarLoader;

  @NonNull
  public final WebView loginWview;

  /**
   * May stay null. getViewModel simply returns whatever setViewModel stored.
   */
  @Bindable
  public ObscureScreenModel mViewModel;

  /**
   * Stores the two views found during binding. _localFieldCount goes to ViewDataBinding for field
   * tracking.
   */
  public FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomBarLoader loginBottomBarLoader, WebView loginWview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginBottomBarLoader = loginBottomBarLoader;
    this.loginWview = loginWview;
  }

  /**
   * The implementation for this layout only stores the value, so no rebind follows a change.
   */
  public abstract void setViewModel(@Nullable ObscureScreenModel viewModel);

  @Nullable
  public ObscureScreenModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses the default binding component. When attachToRoot is false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  /**
   * Wraps an already inflated fragment_login hierarchy instead of inflating a new one.
   */
  public static FragmentLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
