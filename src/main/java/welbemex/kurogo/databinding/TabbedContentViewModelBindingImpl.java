/*
 * Binds a TabbedContentViewModel to a single FrameLayout root, whose background follows the site
 * theme color and whose only child is the view made by the current active view model. setViewModel
 * and the LiveData observers that report into onFieldChange only set bits in mDirtyFlags and
 * request a rebind. executeBindings later reads those bits once, clears them and refreshes just
 * the affected parts. The bits are 0x1 for the site theme, 0x2 for the active view model, 0x4 for
 * the view model and 0x8 for a full refresh.
 */
package welbemex.kurogo.databinding;


import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import welbemex.kurogo.BR;

import theme.SiteThemeViewModel;

import tabbedcontent.TabbedContentViewModel;

import viewmodels.ActiveViewModel;

public class TabbedContentViewModelBindingImpl extends TabbedContentViewModelBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x8 before any
   * pass runs; every access holds the lock on this.
   */
  private long mDirtyFlags = -1;

  private final FrameLayout mboundView0;

  public TabbedContentViewModelBindingImpl(@Nullable final DataBindingComponent bindingComponent,
      @NonNull final View root) {
    // Maps one bound view, the root frame at index 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private TabbedContentViewModelBindingImpl(final DataBindingComponent bindingComponent,
      final View root, final Object[] bindings) {
    // Two local fields, ids 0 and 1, match the two cases handled in onFieldChange.
    super(bindingComponent, root, 2);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning instead of OR-ing is enough, because 0x8 lies in both masks 0xd and 0xe and so
        // forces both the background and the content to refresh.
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
    // Any other id returns false, telling the caller the variable does not belong to this layout.
    if (BR.viewModel == variableId) {
      setViewModel((TabbedContentViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable TabbedContentViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x4 lies in both masks, so a new view model makes the next pass re-read both LiveData
      // fields and move the observers onto them.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // These casts hold because executeBindings registers id 0 only with siteTheme and id 1
        // only with activeViewModel.
        return onChangeViewModelSiteTheme((LiveData<SiteThemeViewModel>) object, fieldId);
      case 1 :
        return onChangeViewModelActiveViewModel((LiveData<ActiveViewModel>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelSiteTheme(@Nullable LiveData<SiteThemeViewModel> object,
      int fieldId) {
    switch (fieldId) {
      // Only this field id marks the theme dirty and returns true; any other id leaves the flags
      // alone and returns false.
      case BR._all: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onChangeViewModelActiveViewModel(@Nullable LiveData<ActiveViewModel> object,
      int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing under the lock means a change reported during this pass sets fresh bits
    // for the next one instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int viewModelSiteTheme = 0;
    SiteThemeViewModel viewModelSiteThemeGetValue = null;
    TabbedContentViewModel viewModel = mViewModel;
    LiveData<ActiveViewModel> viewModelActiveViewModel = null;
    LiveData<SiteThemeViewModel> viewModelSiteTheme1 = null;
    ActiveViewModel viewModelActiveViewModelGetValue = null;

    if ((dirtyFlags & 0xfL) != 0) {



      // Runs for 0x8, 0x4 or 0x1. Example: a theme-only change gives dirtyFlags 0x1, and 0x1 & 0xd
      // is nonzero while 0x1 & 0xe is zero, so only the background is redone and the content view
      // is kept.
      if ((dirtyFlags & 0xdL) != 0) {

        if (viewModel != null) {
          // read viewModel.siteTheme
          viewModelSiteTheme1 = viewModel.siteTheme;
        }
        // Also called with null, which drops any observer held under id 0 for an earlier view
        // model's LiveData.
        updateLiveDataRegistration(0, viewModelSiteTheme1);

        if (viewModelSiteTheme1 != null) {
          // read viewModel.siteTheme.getValue()
          viewModelSiteThemeGetValue = viewModelSiteTheme1.getValue();
        }

        // With no view model, no LiveData or no current value, the color stays 0 and the
        // background is still set from it.
        if (viewModelSiteThemeGetValue != null) {
          // read viewModel.siteTheme.getValue().colorId
          viewModelSiteTheme = viewModelSiteThemeGetValue.colorId;
        }
      }
      if ((dirtyFlags & 0xeL) != 0) {

        if (viewModel != null) {
          // read viewModel.activeViewModel
          viewModelActiveViewModel = viewModel.activeViewModel;
        }
        updateLiveDataRegistration(1, viewModelActiveViewModel);

        if (viewModelActiveViewModel != null) {
          // read viewModel.activeViewModel.getValue()
          viewModelActiveViewModelGetValue = viewModelActiveViewModel.getValue();
        }
      }
    }
    if ((dirtyFlags & 0xdL) != 0) {

      ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(viewModelSiteTheme));
    }
    // Runs for 0x8, 0x4 or 0x2; emptying first keeps the frame from holding views of two active
    // view models at once.
    if ((dirtyFlags & 0xeL) != 0) {

      // replace the content with the view of the active view model
      this.mboundView0.removeAllViews();
      // With no current active view model, the frame is left empty.
      if (viewModelActiveViewModelGetValue != null) {
        this.mboundView0.addView(viewModelActiveViewModelGetValue.createView(this.mboundView0));
      }
    }
  }
}
