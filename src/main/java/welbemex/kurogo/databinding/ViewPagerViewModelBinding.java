/*
 * Gives typed access to the TabLayout of the view pager layout and holds the PagerViewModel bound
 * to it. Its inflate and bind overloads resolve R.layout.view_pager_view_model from
 * welbemex.kurogo.R, where the fragment bindings use app.core.R. They return the concrete subclass
 * that implements setViewModel.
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

import com.google.android.material.tabs.TabLayout;

import welbemex.kurogo.R;
import app.core.pager.PagerViewModel;

public abstract class ViewPagerViewModelBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  /**
   * Holds the model most recently stored by setViewModel, or null until one is set.
   */
  @Bindable
  public PagerViewModel mViewModel;

  /**
   * Only the tab layout is exposed as a field. _localFieldCount tells ViewDataBinding how many
   * observable fields to track.
   */
  public ViewPagerViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
  }

  public abstract void setViewModel(@Nullable PagerViewModel viewModel);

  @Nullable
  public PagerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ViewPagerViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters. The default binding
   * component is used.
   */
  @NonNull
  public static ViewPagerViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPagerViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewPagerViewModelBinding>inflateInternal(inflater, R.layout.view_pager_view_model, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewPagerViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewPagerViewModelBinding>inflateInternal(inflater, R.layout.view_pager_view_model, null, false, component);
  }

  /**
   * Binds an existing view_pager_view_model hierarchy instead of inflating one.
   */
  public static ViewPagerViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPagerViewModelBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewPagerViewModelBinding)bind(component, view, R.layout.view_pager_view_model);
  }
}
