/*
 * Declares the binding for the search_map_view_model layout: it exposes the search field and the
 * divider below it, and holds the bound SearchMapViewModel. Its static inflate and bind entry
 * points all go through ViewDataBinding with R.layout.search_map_view_model. setViewModel is left
 * abstract; SearchMapViewModelBindingImpl supplies it together with the rebind logic.
 */
package com.welbemex.mapspeople.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welbemex.mapspeople.R;
import app.search.SearchMapViewModel;

public abstract class SearchMapViewModelBinding extends ViewDataBinding {

  @NonNull
  public final View dividerBelowSearch;

  @NonNull
  public final EditText searchField;

  @Bindable
  public SearchMapViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass watches; the views are the
   * tagged views that mapBindings found.
   */
  public SearchMapViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerBelowSearch, EditText searchField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerBelowSearch = dividerBelowSearch;
    this.searchField = searchField;
  }

  public abstract void setViewModel(@Nullable SearchMapViewModel viewModel);

  @Nullable
  public SearchMapViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; root may be null only when not
   * attaching.
   */
  @NonNull
  public static SearchMapViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchMapViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<SearchMapViewModelBinding>inflateInternal(inflater,
        R.layout.search_map_view_model, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root view itself.
   */
  @NonNull
  public static SearchMapViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchMapViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<SearchMapViewModelBinding>inflateInternal(inflater,
        R.layout.search_map_view_model, null, false, bindingComponent);
  }

  /**
   * The view must be the root of an inflated search_map_view_model layout.
   */
  @Nullable
  public static SearchMapViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  @Deprecated
  public static SearchMapViewModelBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<SearchMapViewModelBinding>bind(bindingComponent, view, R.layout.search_map_view_model);
  }
}
