/*
 * Concrete binding that shows a DirectionItemViewModel as an icon plus a description text.
 * setViewModel and invalidateAll raise bits in mDirtyFlags under the object lock and request a
 * rebind. executeBindings takes and clears those bits, reads getDrawableId() and
 * getManeuverDescription() once, and writes both views in the same pass. No observable fields are
 * registered, so changes inside the view model appear only after it is set again or the binding is
 * invalidated.
 */
package com.welbemex.mapspeople.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welbemex.mapspeople.BR;

import app.map.routing.DirectionItemViewModel;

import app.binding.adapters.ImageViewBindings;

public class DirectionItemViewModelBindingImpl extends DirectionItemViewModelBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView2;

  public DirectionItemViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three views are mapped: bindings[0] is the root ConstraintLayout, bindings[1] is the
    // ImageView handed to the base as maneuerIcon, and bindings[2] is the description TextView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private DirectionItemViewModelBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        );
    // Each captured view's tag is reset to null once the view is held in a field.
    this.maneuerIcon.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // Schedules the first pass so the icon and text are set even without a view model.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the all-ones start value with only the full-refresh bit.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      // Other ids return false; a value of the wrong type throws ClassCastException in this cast.
      setViewModel((DirectionItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable DirectionItemViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so there is nothing to react to and the result is always false.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The snapshot and the reset happen under one lock, so a concurrent setViewModel raises
        // its bit again for the next pass instead of being cleared unseen.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.Number viewModelDrawableId = null;
    java.lang.String viewModelDescription = null;
    DirectionItemViewModel viewModel = mViewModel;

    // Either bit in 0x3 triggers a full re-read; with a null view model both the drawable id and
    // the description stay null.
    if ((dirtyFlags & 0x3L) != 0) {



        if (viewModel != null) {
            // read viewModel.getDrawableId()
            viewModelDrawableId = viewModel.getDrawableId();
            // read viewModel.getManeuverDescription()
            viewModelDescription = viewModel.getManeuverDescription();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        String tag = ImageViewBindings.TAG;
        // without a drawable id the icon is cleared
        if (viewModelDrawableId != null) {
            // intValue() turns whatever Number the view model returns into the int resource id
            // that setImageResource takes.
            this.maneuerIcon.setImageResource(viewModelDrawableId.intValue());
        } else {
            this.maneuerIcon.setImageDrawable(null);
        }
        // The text is written in the same pass as the icon, so both come from the same view model
        // reference read at the start.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelDescription);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
