/*
 * Abstract binding for the tabbed content layout that holds the bound TabbedContentViewModel and
 * builds itself either by inflating that layout or by attaching to a view already inflated from
 * it. The inflate and bind overloads without a component argument fetch the default component from
 * DataBindingUtil and forward to the overload that takes one. All paths therefore reach
 * inflateInternal or the base bind with the same layout id. A subclass supplies setViewModel and
 * must store the value in mViewModel, because getViewModel only reads that field.
 */
package welbemex.kurogo.databinding;

import welbemex.kurogo.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tabbedcontent.TabbedContentViewModel;

public abstract class TabbedContentViewModelBinding extends ViewDataBinding {
  /**
   * Marked bindable so that notifyPropertyChanged for the view model reaches observers of this
   * binding.
   */
  @Bindable
  public TabbedContentViewModel mViewModel;

  public TabbedContentViewModelBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations record the value in mViewModel and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable TabbedContentViewModel viewModel);

  @Nullable
  public TabbedContentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TabbedContentViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TabbedContentViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TabbedContentViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TabbedContentViewModelBinding>inflateInternal(inflater, R.layout.tabbed_content_view_model, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TabbedContentViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the returned root has no parent and no parent-derived layout
    // params until the caller adds it somewhere.
    return ViewDataBinding.<TabbedContentViewModelBinding>inflateInternal(inflater, R.layout.tabbed_content_view_model, null, false, component);
  }

  @NonNull
  public static TabbedContentViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TabbedContentViewModelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from the tabbed content layout id passed
    // here.
    return (TabbedContentViewModelBinding)bind(component, view, R.layout.tabbed_content_view_model);
  }
}
