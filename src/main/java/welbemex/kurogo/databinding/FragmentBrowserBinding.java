/*
 * Gives typed access to the views of the browser layout (back, forward, external and refresh
 * buttons, a bottom menu, a loader bar and a web view) and holds the screen model bound to them.
 * The static inflate and bind overloads all pass R.layout.fragment_browser to ViewDataBinding,
 * which returns an instance of a concrete subclass. That subclass implements setViewModel and
 * decides how the model reaches the views.
 */
package welbemex.kurogo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.core.R;
import app.splash.ObscureScreenModel;

import welbemex.kurogo.views.BottomBarLoader;

public abstract class FragmentBrowserBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton urlaActionBack;

  @NonNull
  public final ImageButton urlaActionExternal;

  @NonNull
  public final ImageButton urlaActionForward;

  @NonNull
  public final ImageButton urlaActionRefresh;

  @NonNull
  public final BottomBarLoader urlaBottomBarLoader;

  @NonNull
  public final LinearLayout urlaBottomMenu;

  @NonNull
  public final WebView urlaWebView;

  /**
   * Set only through setViewModel in subclasses, and null until a model is supplied.
   */
  @Bindable
  public ObscureScreenModel mViewModel;

  /**
   * Receives views that were already located in the inflated layout. _localFieldCount tells
   * ViewDataBinding how many observable fields it must track.
   */
  public FragmentBrowserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton urlaActionBack, ImageButton urlaActionExternal, ImageButton urlaActionForward,
      ImageButton urlaActionRefresh, BottomBarLoader urlaBottomBarLoader,
      LinearLayout urlaBottomMenu, WebView urlaWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.urlaActionBack = urlaActionBack;
    this.urlaActionExternal = urlaActionExternal;
    this.urlaActionForward = urlaActionForward;
    this.urlaActionRefresh = urlaActionRefresh;
    this.urlaBottomBarLoader = urlaBottomBarLoader;
    this.urlaBottomMenu = urlaBottomMenu;
    this.urlaWebView = urlaWebView;
  }

  public abstract void setViewModel(@Nullable ObscureScreenModel viewModel);

  @Nullable
  public ObscureScreenModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the returned root view
   * stays detached.
   */
  @NonNull
  @Deprecated
  public static FragmentBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBrowserBinding>inflateInternal(inflater, R.layout.fragment_browser, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBrowserBinding>inflateInternal(inflater, R.layout.fragment_browser, null, false, component);
  }

  /**
   * Wraps a view hierarchy already inflated from fragment_browser instead of inflating a new one.
   */
  public static FragmentBrowserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBrowserBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBrowserBinding)bind(component, view, R.layout.fragment_browser);
  }
}
