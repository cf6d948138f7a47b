/*
 * Holds typed references to the route-planning layout's views and the RoutePlanningViewModel they
 * show. The static bind and inflate methods either map an existing view or inflate the
 * route_planning_view_model layout through the data binding library, then cast the result to this
 * type. A subclass implements setViewModel, stores the model in mViewModel and pushes its values
 * into the views. Callers get an instance from a factory and then set the view model.
 */
package com.welbemex.mapspeople.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welbemex.mapspeople.R;
import app.map.routing.RoutePlanningViewModel;

public abstract class RoutePlanningViewModelBinding extends ViewDataBinding {

  @NonNull
  public final SwitchCompat allowStairsButton;

  @NonNull
  public final View dividerBelowSearch;

  @NonNull
  public final TextView endLabel;

  @NonNull
  public final EditText endSearchField;

  @NonNull
  public final Button getDirectionsButton;

  @NonNull
  public final Barrier searchFieldLabelBarrier;

  @NonNull
  public final TextView startLabel;

  @NonNull
  public final EditText startSearchField;

  @NonNull
  public final ImageButton swapLocationsButton;

  /**
   * Read back by getViewModel and by the subclass while it binds. It stays null until setViewModel
   * runs, and the subclass skips every view model read while it is null.
   */
  @Bindable
  public RoutePlanningViewModel mViewModel;

  /**
   * The view arguments arrive already resolved from the layout. _localFieldCount sizes the base
   * class's table of observed fields, so it must cover every registration index the subclass uses.
   */
  public RoutePlanningViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat allowStairsButton, View dividerBelowSearch, TextView endLabel,
      EditText endSearchField, Button getDirectionsButton, Barrier searchFieldLabelBarrier,
      TextView startLabel, EditText startSearchField, ImageButton swapLocationsButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allowStairsButton = allowStairsButton;
    this.dividerBelowSearch = dividerBelowSearch;
    this.endLabel = endLabel;
    this.endSearchField = endSearchField;
    this.getDirectionsButton = getDirectionsButton;
    this.searchFieldLabelBarrier = searchFieldLabelBarrier;
    this.startLabel = startLabel;
    this.startSearchField = startSearchField;
    this.swapLocationsButton = swapLocationsButton;
  }

  public abstract void setViewModel(@Nullable RoutePlanningViewModel viewModel);

  @Nullable
  public RoutePlanningViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Binds a view that was already inflated from this layout, using the default binding component.
   */
  public static RoutePlanningViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RoutePlanningViewModelBinding bind(@NonNull View view, @Nullable Object component) {
    return (RoutePlanningViewModelBinding)bind(component, view, R.layout.route_planning_view_model);
  }

  /**
   * Inflates the layout into root and attaches it only if attachToRoot is true. root may be null,
   * in which case no parent layout parameters are applied.
   */
  public static RoutePlanningViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  public static RoutePlanningViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RoutePlanningViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (RoutePlanningViewModelBinding)inflateInternal(inflater, R.layout.route_planning_view_model, root, attachToRoot, component);
  }

  @Deprecated
  public static RoutePlanningViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (RoutePlanningViewModelBinding)inflateInternal(inflater, R.layout.route_planning_view_model, null, false, component);
  }
}
