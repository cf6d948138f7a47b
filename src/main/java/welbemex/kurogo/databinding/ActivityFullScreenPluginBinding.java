/*
 * Gives typed access to the full-screen plugin activity layout: a drawer, an app bar, an anchor
 * view, two frame containers and a full-screen loader, plus the bindable view model that drives
 * them. Instances come from two places. The inflate overloads all resolve to inflateInternal with
 * the activity layout id. bind works on a view already inflated from that layout. The view fields
 * are final and set once in the constructor, and setViewModel is left to a concrete subclass that
 * stores the model and schedules a refresh.
 */
package welbemex.kurogo.databinding;

import welbemex.kurogo.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;

import welbemex.kurogo.views.FullScreenLoader;

import p9.FullScreenPluginViewModel;

public abstract class ActivityFullScreenPluginBinding extends ViewDataBinding {

  public final View anchor;

  public final AppBarLayout appBarLayout;

  public final FrameLayout contentFrame;

  public final FrameLayout customViewContainer;

  public final DrawerLayout drawerLayout;

  public final FullScreenLoader moduleLoadingIndicator;

  /**
   * Read by getViewModel and by the subclass during rebinding. Assigning it directly, rather than
   * through setViewModel, schedules no refresh.
   */
  @Bindable public FullScreenPluginViewModel mViewModel;

  public ActivityFullScreenPluginBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View anchor, AppBarLayout appBarLayout, FrameLayout contentFrame,
      FrameLayout customViewContainer, DrawerLayout drawerLayout,
      FullScreenLoader moduleLoadingIndicator) {
    // _localFieldCount is the number of observable values the subclass may register; the
    // implementing subclass passes 4.
    super(_bindingComponent, _root, _localFieldCount);
    this.anchor = anchor;
    this.appBarLayout = appBarLayout;
    this.contentFrame = contentFrame;
    this.customViewContainer = customViewContainer;
    this.drawerLayout = drawerLayout;
    this.moduleLoadingIndicator = moduleLoadingIndicator;
  }

  public abstract void setViewModel(@Nullable FullScreenPluginViewModel viewModel);

  @Nullable
  public FullScreenPluginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFullScreenPluginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFullScreenPluginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFullScreenPluginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFullScreenPluginBinding>inflateInternal(inflater, R.layout.activity_full_screen_plugin, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityFullScreenPluginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add the returned root to a
    // hierarchy.
    return ViewDataBinding.<ActivityFullScreenPluginBinding>inflateInternal(inflater, R.layout.activity_full_screen_plugin, null, false, component);
  }

  public static ActivityFullScreenPluginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFullScreenPluginBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from the full-screen plugin layout for this cast to hold.
    return (ActivityFullScreenPluginBinding)bind(component, view, R.layout.activity_full_screen_plugin);
  }
}
