/*
 * Abstract binding for one fixed layout that exposes its ImageView as maneuerIcon and holds a
 * DirectionItemViewModel. Every static inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or bind with that layout. The overloads without a component use
 * DataBindingUtil's default component. getViewModel reads the public mViewModel field, while
 * writing it and scheduling updates are left to the abstract setViewModel.
 */
package com.welbemex.mapspeople.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welbemex.mapspeople.R;
import app.map.routing.DirectionItemViewModel;

public abstract class DirectionItemViewModelBinding extends ViewDataBinding {
  @NonNull
  public final ImageView maneuerIcon;

  /**
   * The subclass passes the ImageView it found while mapping the layout's views; the field is
   * final, so the reference never changes.
   */
  public DirectionItemViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView maneuerIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.maneuerIcon = maneuerIcon;
  }

  @NonNull
  public static DirectionItemViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DirectionItemViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DirectionItemViewModelBinding>inflateInternal(inflater, R.layout.direction_item_view_model, root, attachToRoot, component);
  }

  @NonNull
  public static DirectionItemViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DirectionItemViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root to a
    // container itself.
    return ViewDataBinding.<DirectionItemViewModelBinding>inflateInternal(inflater, R.layout.direction_item_view_model, null, false, component);
  }

  @NonNull
  public static DirectionItemViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DirectionItemViewModelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from this same layout.
    return (DirectionItemViewModelBinding)bind(component, view, R.layout.direction_item_view_model);
  }

  @Nullable
  public DirectionItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The implementation shown records the value in mViewModel and raises a dirty bit, so the icon
   * and the description are both refreshed on the next pass.
   */
  public abstract void setViewModel(@Nullable DirectionItemViewModel viewModel);

  /**
   * Stays null until setViewModel runs; until then the binding pass clears the icon and passes
   * null text.
   */
  @Bindable
  public DirectionItemViewModel mViewModel;
}
