/*
 * Declares the binding type for the map item detail layout. It exposes the close button,
 * description, directions button, detail container, subtitle frame and title as final fields, plus
 * the bindable MapItemDetailViewModel. Static inflate and bind overloads all resolve to the
 * map_item_detail_view_model layout, using DataBindingUtil's default component unless one is
 * given. setViewModel is left to the implementing subclass.
 */
package com.welbemex.mapspeople.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welbemex.mapspeople.R;
import app.map.detail.viewmodel.MapItemDetailViewModel;

public abstract class MapItemDetailViewModelBinding extends ViewDataBinding {
  public final ImageButton closeButton;

  public final TextView description;

  public final Button getDirectionsButton;

  public final ConstraintLayout mapLocationDetailContainer;

  /**
   * A FrameLayout rather than a text view; the subclass binds a nested subtitle view model into
   * it.
   */
  public final FrameLayout subtitle;

  public final TextView title;

  @Bindable
  public MapItemDetailViewModel mViewModel;

  public MapItemDetailViewModelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton closeButton, TextView description,
      Button getDirectionsButton, ConstraintLayout mapLocationDetailContainer, FrameLayout subtitle,
      TextView title) {
    // Each field is final and assigned once here, from views the subclass has already looked up.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.description = description;
    this.getDirectionsButton = getDirectionsButton;
    this.mapLocationDetailContainer = mapLocationDetailContainer;
    this.subtitle = subtitle;
    this.title = title;
  }

  public abstract void setViewModel(MapItemDetailViewModel viewModel);

  public MapItemDetailViewModel getViewModel() {
    return mViewModel;
  }

  public static MapItemDetailViewModelBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapItemDetailViewModelBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      Object component) {
    // With attachToRoot true the layout joins root; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<MapItemDetailViewModelBinding>inflateInternal(inflater, R.layout.map_item_detail_view_model, root, attachToRoot, component);
  }

  public static MapItemDetailViewModelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapItemDetailViewModelBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with no parent, so the caller must attach the returned root view.
    return ViewDataBinding.<MapItemDetailViewModelBinding>inflateInternal(inflater, R.layout.map_item_detail_view_model, null, false, component);
  }

  public static MapItemDetailViewModelBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapItemDetailViewModelBinding bind(View view,
      Object component) {
    // The cast holds only for a view inflated from this layout.
    return (MapItemDetailViewModelBinding)bind(component, view, R.layout.map_item_detail_view_model);
  }
}
