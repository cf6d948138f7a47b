/*
 * Abstract binding for the toolbar layout that exposes the Toolbar found in that layout as a final
 * field and holds the bound ToolbarState in mViewModel. The inflate and bind overloads without a
 * component argument look up the default component from DataBindingUtil. They then forward to the
 * overload that takes one, which passes the toolbar layout id to inflateInternal or the base bind.
 * A subclass implements setViewModel and keeps mViewModel in step, because getViewModel only
 * returns that field.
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

import welbemex.kurogo.views.Toolbar;

import toolbarmodel.ToolbarState;

public abstract class ToolbarViewModelBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view that the subclass maps for it, and never
   * reassigned.
   */
  @NonNull
  public final Toolbar toolbar;

  @Bindable
  public ToolbarState mViewModel;

  public ToolbarViewModelBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  /**
   * Implementations store the state in mViewModel and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable ToolbarState viewModel);

  @Nullable
  public ToolbarState getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ToolbarViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolbarViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolbarViewModelBinding>inflateInternal(inflater, R.layout.toolbar_view_model, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ToolbarViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false leaves the returned root detached, so the caller must add it to a
    // parent.
    return ViewDataBinding.<ToolbarViewModelBinding>inflateInternal(inflater, R.layout.toolbar_view_model, null, false, component);
  }

  @NonNull
  public static ToolbarViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolbarViewModelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from the toolbar layout id given here.
    return (ToolbarViewModelBinding)bind(component, view, R.layout.toolbar_view_model);
  }
}
