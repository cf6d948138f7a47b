/*
 * Declares the binding type for the location subtitle layout: its categories and item-id text
 * views plus the bindable view model field, with static inflate and bind entry points. Every
 * overload resolves to the location_subtitle_view_model layout. Overloads without a component pass
 * DataBindingUtil's default component, and setViewModel is left to the implementing subclass.
 */
package com.welbemex.mapspeople.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welbemex.mapspeople.R;
import app.map.detail.viewmodel.LocationSubtitleViewModel;

public abstract class LocationSubtitleViewModelBinding extends ViewDataBinding {
  public final TextView categories;

  public final TextView itemId;

  @Bindable
  public LocationSubtitleViewModel mViewModel;

  public LocationSubtitleViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView categories, TextView itemId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categories = categories;
    this.itemId = itemId;
  }

  public abstract void setViewModel(LocationSubtitleViewModel viewModel);

  public LocationSubtitleViewModel getViewModel() {
    return mViewModel;
  }

  public static LocationSubtitleViewModelBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LocationSubtitleViewModelBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      Object component) {
    return ViewDataBinding.<LocationSubtitleViewModelBinding>inflateInternal(inflater, R.layout.location_subtitle_view_model, root, attachToRoot, component);
  }

  public static LocationSubtitleViewModelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LocationSubtitleViewModelBinding inflate(LayoutInflater inflater,
      Object component) {
    // With no parent, the layout is inflated detached and the caller must add its root view.
    return ViewDataBinding.<LocationSubtitleViewModelBinding>inflateInternal(inflater, R.layout.location_subtitle_view_model, null, false, component);
  }

  public static LocationSubtitleViewModelBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LocationSubtitleViewModelBinding bind(View view,
      Object component) {
    // Binds a view that is already inflated; the cast holds only when the view came from this
    // layout.
    return (LocationSubtitleViewModelBinding)bind(component, view, R.layout.location_subtitle_view_model);
  }
}
