/*
 * Abstract data binding for one fixed layout that holds an AddressLineViewModel. Every static
 * inflate and bind factory ends in ViewDataBinding.inflateInternal or bind with the same layout
 * constant. The overloads without a component pass DataBindingUtil's default component.
 * getViewModel reads the public mViewModel field, and the abstract setViewModel leaves storing the
 * value and scheduling a refresh to a subclass.
 */
package com.welbemex.mapspeople.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welbemex.mapspeople.R;
import app.map.detail.viewmodel.AddressLineViewModel;

public abstract class BuildingAddressLineViewModelBinding extends ViewDataBinding {
  @NonNull
  public static BuildingAddressLineViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component, so callers
    // need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BuildingAddressLineViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BuildingAddressLineViewModelBinding>inflateInternal(inflater, R.layout.building_address_line_view_model, root, attachToRoot, component);
  }

  @NonNull
  public static BuildingAddressLineViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BuildingAddressLineViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root to its
    // own container.
    return ViewDataBinding.<BuildingAddressLineViewModelBinding>inflateInternal(inflater, R.layout.building_address_line_view_model, null, false, component);
  }

  @NonNull
  public static BuildingAddressLineViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BuildingAddressLineViewModelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this same layout.
    return (BuildingAddressLineViewModelBinding)bind(component, view, R.layout.building_address_line_view_model);
  }

  @Nullable
  public AddressLineViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The implementation shown stores the value in mViewModel and raises a dirty bit, so the next
   * executeBindings pass re-reads the address line.
   */
  public abstract void setViewModel(@Nullable AddressLineViewModel viewModel);

  public BuildingAddressLineViewModelBinding(@NonNull Object _bindingComponent,
      @NonNull View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Bindable
  public AddressLineViewModel mViewModel;
}
