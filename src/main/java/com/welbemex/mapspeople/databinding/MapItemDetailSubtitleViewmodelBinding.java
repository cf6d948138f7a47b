/*
 * Declares the binding type for the map item detail subtitle layout, holding the bindable
 * MapItemSubtitleListViewModel. Its static inflate and bind entry points all target the
 * map_item_detail_subtitle_viewmodel layout. It exposes no named child views. Overloads without a
 * component use DataBindingUtil's default, and setViewModel is implemented by the subclass.
 */
package com.welbemex.mapspeople.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welbemex.mapspeople.R;
import app.map.detail.viewmodel.MapItemSubtitleListViewModel;

public abstract class MapItemDetailSubtitleViewmodelBinding extends ViewDataBinding {
  @Bindable
  public MapItemSubtitleListViewModel mViewModel;

  public MapItemDetailSubtitleViewmodelBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(MapItemSubtitleListViewModel viewModel);

  public MapItemSubtitleListViewModel getViewModel() {
    return mViewModel;
  }

  public static MapItemDetailSubtitleViewmodelBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root or only takes root's layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapItemDetailSubtitleViewmodelBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      Object component) {
    return ViewDataBinding.<MapItemDetailSubtitleViewmodelBinding>inflateInternal(inflater, R.layout.map_item_detail_subtitle_viewmodel, root, attachToRoot, component);
  }

  public static MapItemDetailSubtitleViewmodelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapItemDetailSubtitleViewmodelBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with no parent, so the result stays detached until the caller adds it.
    return ViewDataBinding.<MapItemDetailSubtitleViewmodelBinding>inflateInternal(inflater, R.layout.map_item_detail_subtitle_viewmodel, null, false, component);
  }

  public static MapItemDetailSubtitleViewmodelBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapItemDetailSubtitleViewmodelBinding bind(View view,
      Object component) {
    // The cast holds only for a view inflated from this layout.
    return (MapItemDetailSubtitleViewmodelBinding)bind(component, view, R.layout.map_item_detail_subtitle_viewmodel);
  }
}
