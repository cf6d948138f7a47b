/*
 * Declares the binding for the search_results_view_model layout, exposing the divider below the
 * categories, the categories RecyclerView, the locations RecyclerView and the bound
 * SearchResultsViewModel. Its static inflate and bind methods all reach ViewDataBinding with
 * R.layout.search_results_view_model. setViewModel is abstract; SearchResultsViewModelBindingImpl
 * supplies it and fills the lists.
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
import androidx.recyclerview.widget.RecyclerView;

import com.welbemex.mapspeople.R;
import app.search.SearchResultsViewModel;

public abstract class SearchResultsViewModelBinding extends ViewDataBinding {

  @NonNull
  public final View dividerBelowSearchCategories;

  @NonNull
  public final RecyclerView searchResultCategories;

  @NonNull
  public final RecyclerView searchResultLocations;

  @Bindable
  public SearchResultsViewModel mViewModel;

  /**
   * The three views arrive in the order the subclass casts them from the mapBindings array.
   */
  public SearchResultsViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerBelowSearchCategories, RecyclerView searchResultCategories,
      RecyclerView searchResultLocations) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerBelowSearchCategories = dividerBelowSearchCategories;
    this.searchResultCategories = searchResultCategories;
    this.searchResultLocations = searchResultLocations;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind; null is allowed.
   */
  public abstract void setViewModel(@Nullable SearchResultsViewModel viewModel);

  @Nullable
  public SearchResultsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; root may be null only when attachToRoot is false.
   */
  @NonNull
  public static SearchResultsViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchResultsViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<SearchResultsViewModelBinding>inflateInternal(inflater,
        R.layout.search_results_view_model, root, attachToRoot, bindingComponent);
  }

  /**
   * With no parent, the caller must attach the returned root view.
   */
  @NonNull
  public static SearchResultsViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchResultsViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<SearchResultsViewModelBinding>inflateInternal(inflater,
        R.layout.search_results_view_model, null, false, bindingComponent);
  }

  /**
   * The view must be the root of an inflated search_results_view_model layout.
   */
  @Nullable
  public static SearchResultsViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  @Deprecated
  public static SearchResultsViewModelBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<SearchResultsViewModelBinding>bind(bindingComponent, view, R.layout.search_results_view_model);
  }
}
