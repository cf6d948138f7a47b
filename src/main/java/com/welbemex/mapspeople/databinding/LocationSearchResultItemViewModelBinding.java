/*
 * Abstract binding for one fixed layout that exposes an ImageView as icon and two TextViews as
 * title and subtitle, and holds a LocationSearchResultViewModel. Every static inflate and bind
 * factory ends in ViewDataBinding.inflateInternal or bind with that layout. The overloads without
 * a component use DataBindingUtil's default component. getViewModel reads the public mViewModel
 * field, and the abstract setViewModel leaves storing the value and updating the views to a
 * subclass.
 */
package com.welbemex.mapspeople.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welbemex.mapspeople.R;
import app.search.LocationSearchResultViewModel;

public abstract class LocationSearchResultItemViewModelBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;
  @NonNull
  public final TextView subtitle;
  @NonNull
  public final TextView title;

  /**
   * The subclass passes the views it mapped from the layout; they are kept in final fields, so the
   * references never change while this binding lives.
   */
  public LocationSearchResultItemViewModelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public static LocationSearchResultItemViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers don't need one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocationSearchResultItemViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LocationSearchResultItemViewModelBinding>inflateInternal(inflater, R.layout.location_search_result_item_view_model, root, attachToRoot, component);
  }

  @NonNull
  public static LocationSearchResultItemViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocationSearchResultItemViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; the caller adds the root to its container.
    return ViewDataBinding.<LocationSearchResultItemViewModelBinding>inflateInternal(inflater, R.layout.location_search_result_item_view_model, null, false, component);
  }

  @NonNull
  public static LocationSearchResultItemViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocationSearchResultItemViewModelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this same layout.
    return (LocationSearchResultItemViewModelBinding)bind(component, view, R.layout.location_search_result_item_view_model);
  }

  @Nullable
  public LocationSearchResultViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Abstract here; getViewModel reflects only what an implementation writes into mViewModel.
   */
  public abstract void setViewModel(@Nullable LocationSearchResultViewModel viewModel);

  @Bindable
  public LocationSearchResultViewModel mViewModel;
}
