/*
 * Concrete binding that shows a MapLoadingViewModel: the start message goes into a TextView and
 * the loading flag sets the ImageView's visibility. The observables returned by isLoading() and
 * getStartMessage() are registered in local slots 0 and 1. Their changes come back through
 * onFieldChange and raise dirty bits 0x1 and 0x2. executeBindings clears the flags under the
 * object lock and refreshes only the parts whose bits are set. A pass with the full-refresh bit
 * 0x8 also picks the message color from the container background and starts the icon's animation.
 */
package com.welbemex.mapspeople.databinding;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welbemex.mapspeople.BR;

import com.welbemex.mapspeople.R;
import app.map.components.MapLoadingViewModel;

import app.binding.adapters.ImageViewBindings;

public class InitializingMapViewModelBindingImpl extends InitializingMapViewModelBinding {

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
  private final android.widget.TextView mboundView1;
  @NonNull
  private final android.widget.ImageView mboundView2;

  public InitializingMapViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three views are mapped: the container at bindings[0], the message TextView at bindings[1]
    // and the icon ImageView at bindings[2].
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private InitializingMapViewModelBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 2 is the number of observable slots, and it matches the two updateRegistration indices used
    // in executeBindings.
    super(bindingComponent, root, 2
        , (android.widget.RelativeLayout) bindings[0]
        );
    this.initializingMapViewContainer.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.ImageView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // Raises the full-refresh bit, so the color and animation setup runs on the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is the only bit that runs the color and animation block; ordinary view model or
        // observable changes don't repeat it.
        mDirtyFlags = 0x8L;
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
      setViewModel((MapLoadingViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable MapLoadingViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // Bit 0x4 is in both masks 0xd and 0xe, so a new view model re-reads and re-registers both
        // observables.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the loading flag and slot 1 is the message, matching the updateRegistration
        // indices; these casts rely on that pairing.
        return onChangeViewModelIsInitializing((androidx.databinding.ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeViewModelMessage((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelIsInitializing(androidx.databinding.ObservableBoolean ViewModelIsInitializing, int fieldId) {
    // Only a change reported for the whole object (BR._all) raises the bit; any other field id
    // returns false without marking anything.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelMessage(androidx.databinding.ObservableField<java.lang.String> ViewModelMessage, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Reading and clearing under one lock lets changes that arrive during this pass raise
        // their bits again for the next one.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    boolean viewModelIsInitializing = false;
    java.lang.String viewModelMessage = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelMessage1 = null;
    androidx.databinding.ObservableBoolean viewModelIsInitializing1 = null;
    MapLoadingViewModel viewModel = mViewModel;

    if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers the loading-flag, view model and full-refresh bits; for example, a change
            // to only the message gives flags 0x2, and 0x2 & 0xd = 0, so this branch is skipped.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLoading()
                        viewModelIsInitializing1 = viewModel.isLoading();
                    }
                    // Registers the current loading observable in slot 0, so later changes to it
                    // are reported through onFieldChange case 0.
                    updateRegistration(0, viewModelIsInitializing1);


                    if (viewModelIsInitializing1 != null) {
                        // read viewModel.isLoading().get()
                        viewModelIsInitializing = viewModelIsInitializing1.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getStartMessage()
                        viewModelMessage1 = viewModel.getStartMessage();
                    }
                    // Registers the current message observable in slot 1, so later changes to it
                    // are reported through onFieldChange case 1.
                    updateRegistration(1, viewModelMessage1);


                    if (viewModelMessage1 != null) {
                        // read viewModel.getStartMessage().get()
                        viewModelMessage = viewModelMessage1.get();
                    }
            }
    }
    // The message text is written when the message, the view model or everything has changed.
    if ((dirtyFlags & 0xeL) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelMessage);
    }
    if ((dirtyFlags & 0x8L) != 0) {

            // Both colors are fetched from resources; the background test below decides which one
            // is applied.
            int lightBackgroundTextColor = getColorFromResource(this.mboundView1, R.color.map_initializing_message_for_light_background);
            int darkBackgroundTextColor = getColorFromResource(this.mboundView1, R.color.map_initializing_message_for_dark_background);
            // the message color follows the luminance of a plain color container background
            Drawable containerBackground = this.initializingMapViewContainer.getBackground();
            // Any other background type, or no background, leaves the text color unchanged.
            if (containerBackground instanceof ColorDrawable) {
                int backgroundColor = ((ColorDrawable) containerBackground).getColor();
                // Gives a weighted luminance from 0 to 1. A white background 0xFFFFFFFF gives
                // (255·0.299+255·0.587+255·0.114)/255 = 1.0, and 1 − 1.0 = 0 < 0.5, so the
                // light-background color is used. Black gives 0, and 1 − 0 = 1 ≥ 0.5 picks the
                // dark-background color. Alpha is ignored.
                double luminance = (Color.red(backgroundColor) * 0.299 + Color.green(backgroundColor) * 0.587
                        + Color.blue(backgroundColor) * 0.114) / 255;
                this.mboundView1.setTextColor(1 - luminance >= 0.5 ? darkBackgroundTextColor : lightBackgroundTextColor);
            }
            String tag = ImageViewBindings.TAG;
            Drawable iconBackground = this.mboundView2.getBackground();
            // The animation starts only on a full-refresh pass, and only when the icon's
            // background is an AnimationDrawable.
            if (iconBackground instanceof AnimationDrawable) {
                ((AnimationDrawable) iconBackground).start();
            }
    }
    if ((dirtyFlags & 0xdL) != 0) {

        // Visibility follows the loading flag, which stays false when the view model or its
        // observable is null.
        this.mboundView2.setVisibility(bindingadapters.ViewBindingAdapters.toVisibility(viewModelIsInitializing));
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.isLoading()
      flag 1 (0x2L): viewModel.getStartMessage()
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
    flag mapping end*/
}
