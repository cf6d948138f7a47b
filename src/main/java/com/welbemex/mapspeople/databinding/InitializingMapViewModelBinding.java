/*
 * Abstract binding for one fixed layout whose container RelativeLayout is exposed as
 * initializingMapViewContainer and which holds a MapLoadingViewModel. Every static inflate and
 * bind factory ends in ViewDataBinding.inflateInternal or bind with that layout. The overloads
 * without a component fall back to DataBindingUtil's default component. getViewModel reads the
 * public mViewModel field, and the abstract setViewModel leaves storing and refreshing to a
 * subclass.
 */
package com.welbemex.mapspeople.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welbemex.mapspeople.R;
import app.map.components.MapLoadingViewModel;

public abstract class InitializingMapViewModelBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout initializingMapViewContainer;

  /**
   * Receives the container the subclass found at bindings[0]; the field is final, so the reference
   * never changes.
   */
  public InitializingMapViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout initializingMapViewContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.initializingMapViewContainer = initializingMapViewContainer;
  }

  @NonNull
  public static InitializingMapViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InitializingMapViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InitializingMapViewModelBinding>inflateInternal(inflater, R.layout.initializing_map_view_model, root, attachToRoot, component);
  }

  @NonNull
  public static InitializingMapViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InitializingMapViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached and with no parent; the caller decides where the root goes.
    return ViewDataBinding.<InitializingMapViewModelBinding>inflateInternal(inflater, R.layout.initializing_map_view_model, null, false, component);
  }

  @NonNull
  public static InitializingMapViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InitializingMapViewModelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this layout.
    return (InitializingMapViewModelBinding)bind(component, view, R.layout.initializing_map_view_model);
  }

  @Nullable
  public MapLoadingViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The implementation shown stores the value and raises bit 0x4, so both observables are fetched
   * and registered again on the next pass.
   */
  public abstract void setViewModel(@Nullable MapLoadingViewModel viewModel);

  /**
   * Null until set; with a null view model the message is null and the loading flag reads as
   * false.
   */
  @Bindable
  public MapLoadingViewModel mViewModel;
}
