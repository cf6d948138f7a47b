/*
 * Holds typed references to the icon and title views of the search category layout, plus the
 * SearchCategoryViewModel they show. The static bind and inflate methods map or inflate
 * search_category_view_model through the data binding library and cast the result to this type. A
 * subclass implements setViewModel and fills mViewModel, so callers get a binding from a factory
 * and then set the view model.
 */
package com.welbemex.mapspeople.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welbemex.mapspeople.R;
import app.search.SearchCategoryViewModel;

public abstract class SearchCategoryViewModelBinding extends ViewDataBinding {

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * Stays null until setViewModel runs; getViewModel returns it as is.
   */
  @Bindable
  public SearchCategoryViewModel mViewModel;

  /**
   * _localFieldCount sizes the base class's table of observed fields for the subclass's
   * registrations.
   */
  public SearchCategoryViewModelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable SearchCategoryViewModel viewModel);

  @Nullable
  public SearchCategoryViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Binds a view that was already inflated from this layout, using the default binding component.
   */
  public static SearchCategoryViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchCategoryViewModelBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SearchCategoryViewModelBinding)bind(component, view, R.layout.search_category_view_model);
  }

  /**
   * Inflates into root and attaches only when attachToRoot is true; root may be null.
   */
  public static SearchCategoryViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  public static SearchCategoryViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchCategoryViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (SearchCategoryViewModelBinding)inflateInternal(inflater, R.layout.search_category_view_model, root, attachToRoot, component);
  }

  @Deprecated
  public static SearchCategoryViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (SearchCategoryViewModelBinding)inflateInternal(inflater, R.layout.search_category_view_model, null, false, component);
  }
}
