/*
 * Exposes the custom-link detail layout as a typed binding that holds one button and one view
 * model. Callers get an instance in one of two ways: inflate the layout through an inflate
 * overload, or attach to an already inflated view with bind. Every path ends in ViewDataBinding's
 * inflateInternal or bind with the same layout id. A concrete subclass supplies setViewModel,
 * which stores the model and schedules the views to refresh.
 */
package com.welbemex.mapspeople.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welbemex.mapspeople.R;

import t6.CustomLinkViewModel;

public abstract class MapItemDetailCustomLinkViewModelBinding extends ViewDataBinding {

  /**
   * The only view this binding exposes. The constructor sets it once, and the subclass puts the
   * text and the click listener on it.
   */
  public final Button linkButton;

  /**
   * Read by getViewModel and by the subclass while rebinding. Assign it through setViewModel,
   * because a direct write to the field schedules no refresh.
   */
  @Bindable public CustomLinkViewModel mViewModel;

  public MapItemDetailCustomLinkViewModelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button linkButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linkButton = linkButton;
  }

  public abstract void setViewModel(@Nullable CustomLinkViewModel viewModel);

  @Nullable
  public CustomLinkViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MapItemDetailCustomLinkViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MapItemDetailCustomLinkViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MapItemDetailCustomLinkViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. With a null root, its layout
    // parameters are not resolved against any container.
    return ViewDataBinding.<MapItemDetailCustomLinkViewModelBinding>inflateInternal(inflater, R.layout.map_item_detail_custom_link_view_model, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MapItemDetailCustomLinkViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MapItemDetailCustomLinkViewModelBinding>inflateInternal(inflater, R.layout.map_item_detail_custom_link_view_model, null, false, component);
  }

  public static MapItemDetailCustomLinkViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapItemDetailCustomLinkViewModelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so the view must come from the custom-link layout.
    return (MapItemDetailCustomLinkViewModelBinding)bind(component, view, R.layout.map_item_detail_custom_link_view_model);
  }
}
