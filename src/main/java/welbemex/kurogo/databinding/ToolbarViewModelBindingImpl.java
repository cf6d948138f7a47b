/*
 * Binds a ToolbarState to a layout made of a ConstraintLayout root, a Toolbar and an ImageView,
 * keeping visibility, title, colors, the navigation icon and its tint, menu items and a remote
 * image in step with the state. Seven field observers, setViewModel and invalidateAll only OR bits
 * into mDirtyFlags and request a rebind. executeBindings snapshots those bits, reads only the
 * fields whose masks match and writes the views in a fixed order, so the navigation icon is set
 * before it is tinted. Navigation clicks go through navigationClickCallback to
 * _internalCallbackOnClick, which reads the current view model at click time.
 */
package welbemex.kurogo.databinding;

import welbemex.kurogo.R;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ListenerUtil;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import welbemex.kurogo.BR;
import welbemex.kurogo.views.Toolbar;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import kotlin.jvm.internal.Intrinsics;

import theme.TopNavigationBarTheme;
import theme.TopNavigationBarThemeKt;

import toolbarmodel.BackNavigationAction;
import toolbarmodel.CloseNavigationAction;
import toolbarmodel.MenuItemClickHandler;
import toolbarmodel.MenuItemClickListener;
import toolbarmodel.MenuItemViewModel;
import toolbarmodel.MenuNavigationAction;
import toolbarmodel.NavigationAction;
import toolbarmodel.NoNavigationAction;
import toolbarmodel.ToolbarState;
import toolbarmodel.UserMenuPicassoTarget;

import app.binding.adapters.ImageViewBindings;

import androidx.core.view.MenuItemCompat;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import callback.CallbackClickListener;

import kotlin.NoWhenBranchMatchedException;

public class ToolbarViewModelBindingImpl extends ToolbarViewModelBinding implements CallbackClickListener.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Bits: 0x1 isVisible, 0x2 navigationAction, 0x4 topNavigationBarTheme, 0x8 imageUrl, 0x10
   * showNavigationButton, 0x20 displayTitle, 0x40 menuItemViewModels, 0x80 view model and 0x100
   * full refresh; 0x1ff covers all nine. Every access holds the lock on this.
   */
  private long mDirtyFlags = -1;

  private final ConstraintLayout mboundView0;

  private final ImageView mboundView2;

  public ToolbarViewModelBindingImpl(@Nullable final DataBindingComponent bindingComponent,
      @NonNull final View root) {
    // Maps three views: the root at index 0, the toolbar at 1 and the image at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ToolbarViewModelBindingImpl(final DataBindingComponent bindingComponent,
      final View root, final Object[] bindings) {
    // Seven local fields, ids 0 to 6, one for each observed field of the state, match the cases in
    // onFieldChange.
    super(bindingComponent, root, 7
      , (welbemex.kurogo.views.Toolbar) bindings[1]
      );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (ImageView) bindings[2];
    this.mboundView2.setTag(null);
    this.toolbar.setTag(null);
    setRootTag(root);
    // Assigned before invalidateAll requests the first pass, which installs this listener on the
    // toolbar under bit 0x100; id 1 comes back as sourceId on click.
    this.navigationClickCallback = new CallbackClickListener(this, 1);
    invalidateAll();
  }

  private final View.OnClickListener navigationClickCallback;

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x100 lies in every mask below, so one full refresh redoes each block, including the
        // navigation listener, which only this bit installs.
        mDirtyFlags = 0x100L;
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
      setViewModel((ToolbarState) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ToolbarState ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x80 lies in every field mask, so a new state re-reads each field and moves the observers
      // onto it. The navigation listener is not reinstalled, because it reads mViewModel on each
      // click.
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Ids 0 to 6 match the registration calls in executeBindings, which is what makes these
        // unchecked casts hold.
        return onChangeViewModelIsVisible((ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeViewModelNavigationAction((LiveData<NavigationAction>) object, fieldId);
      case 2 :
        return onChangeViewModelTopNavigationBarTheme((LiveData<TopNavigationBarTheme>) object, fieldId);
      case 3 :
        return onChangeViewModelImageUrl((LiveData<java.lang.String>) object, fieldId);
      case 4 :
        return onChangeViewModelShowNavigationButton((LiveData<java.lang.Boolean>) object, fieldId);
      case 5 :
        return onChangeViewModelDisplayTitle((LiveData<java.lang.String>) object, fieldId);
      case 6 :
        return onChangeViewModelMenuItemViewModels((MutableLiveData<java.util.List<MenuItemViewModel>>) object, fieldId);
    }
    return false;
  }

  /**
   * Like the six handlers below, this marks only its own bit and only for this one field id; any
   * other id leaves the flags unchanged and returns false.
   */
  private boolean onChangeViewModelIsVisible(@Nullable ObservableBoolean object, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onChangeViewModelNavigationAction(@Nullable LiveData<NavigationAction> object,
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

  private boolean onChangeViewModelTopNavigationBarTheme(
      @Nullable LiveData<TopNavigationBarTheme> object, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onChangeViewModelImageUrl(@Nullable LiveData<java.lang.String> object,
      int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          mDirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onChangeViewModelShowNavigationButton(
      @Nullable LiveData<java.lang.Boolean> object, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          mDirtyFlags |= 0x10L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onChangeViewModelDisplayTitle(@Nullable LiveData<java.lang.String> object,
      int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          mDirtyFlags |= 0x20L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onChangeViewModelMenuItemViewModels(
      @Nullable MutableLiveData<java.util.List<MenuItemViewModel>> object, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          mDirtyFlags |= 0x40L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock, so changes reported during this pass set bits for the
    // next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean viewModelIsVisible = false;
    NavigationAction viewModelNavigationActionValue = null;
    boolean viewModelTopNavigationBarThemeIsLightTheme = false;
    int viewModelTopNavigationBarThemeTextColor = 0;
    int viewModelTopNavigationBarThemeBackgroundColor = 0;
    String viewModelImageUrlGetValue = null;
    java.lang.Boolean viewModelShowNavigationButtonGetValue = null;
    boolean viewModelShowNavigationButtonSafeUnbox = false;
    LiveData<NavigationAction> viewModelNavigationAction = null;
    TopNavigationBarTheme viewModelTopNavigationBarThemeGetValue = null;
    LiveData<TopNavigationBarTheme> viewModelTopNavigationBarTheme = null;
    LiveData<java.lang.String> viewModelImageUrl = null;
    ObservableBoolean viewModelIsVisibleField = null;
    LiveData<java.lang.Boolean> viewModelShowNavigationButton = null;
    LiveData<java.lang.String> viewModelDisplayTitle = null;
    java.lang.String viewModelDisplayTitleGetValue = null;
    ToolbarState viewModel = mViewModel;
    MutableLiveData<java.util.List<MenuItemViewModel>> viewModelMenuItemViewModels = null;
    java.util.List<MenuItemViewModel> viewModelMenuItemViewModelsGetValue = null;

    if ((dirtyFlags & 0x1ffL) != 0) {


      if ((dirtyFlags & 0x181L) != 0) {

        if (viewModel != null) {
          // read viewModel.isVisible
          viewModelIsVisibleField = viewModel.isVisible;
        }
        // Uses updateRegistration, not the LiveData variant, because isVisible is an
        // ObservableBoolean. Passing null drops any observer left from an earlier state.
        updateRegistration(0, viewModelIsVisibleField);


        if (viewModelIsVisibleField != null) {
          // read viewModel.isVisible.get()
          viewModelIsVisible = viewModelIsVisibleField.get();
        }
      }
      // 0x192 also includes 0x10, so toggling showNavigationButton re-reads the action that the
      // icon choice below needs.
      if ((dirtyFlags & 0x192L) != 0) {

        if (viewModel != null) {
          // read viewModel.navigationAction
          viewModelNavigationAction = viewModel.navigationAction;
        }
        updateLiveDataRegistration(1, viewModelNavigationAction);


        if (viewModelNavigationAction != null) {
          // read viewModel.navigationAction.getValue()
          viewModelNavigationActionValue = viewModelNavigationAction.getValue();
        }
      }
      // 0x1d6 adds 0x2, 0x10 and 0x40, because the icon tint and the menu image targets both use
      // isLightTheme.
      if ((dirtyFlags & 0x1d6L) != 0) {

        if (viewModel != null) {
          // read viewModel.topNavigationBarTheme
          viewModelTopNavigationBarTheme = viewModel.topNavigationBarTheme;
        }
        updateLiveDataRegistration(2, viewModelTopNavigationBarTheme);


        if (viewModelTopNavigationBarTheme != null) {
          // read viewModel.topNavigationBarTheme.getValue()
          viewModelTopNavigationBarThemeGetValue = viewModelTopNavigationBarTheme.getValue();
        }


        // The colors are read only for 0x184; with a null theme value both stay 0, and 0 is then
        // used for the background and title colors.
        if ((dirtyFlags & 0x184L) != 0) {

                if (viewModelTopNavigationBarThemeGetValue != null) {
                  // read viewModel.topNavigationBarTheme.getValue().textColor
                  viewModelTopNavigationBarThemeTextColor = viewModelTopNavigationBarThemeGetValue.textColor;
                  // read viewModel.topNavigationBarTheme.getValue().backgroundColor
                  viewModelTopNavigationBarThemeBackgroundColor = viewModelTopNavigationBarThemeGetValue.backgroundColor;
                }
        }
        // Computed for every bit in 0x1d6, even when the theme value is null, and used for the
        // icon tint and for each menu image target.
        viewModelTopNavigationBarThemeIsLightTheme = TopNavigationBarThemeKt.isLightTheme(viewModelTopNavigationBarThemeGetValue);
      }
      if ((dirtyFlags & 0x188L) != 0) {

        if (viewModel != null) {
          // read viewModel.imageUrl
          viewModelImageUrl = viewModel.imageUrl;
        }
        updateLiveDataRegistration(3, viewModelImageUrl);


        if (viewModelImageUrl != null) {
          // read viewModel.imageUrl.getValue()
          viewModelImageUrlGetValue = viewModelImageUrl.getValue();
        }
      }
      if ((dirtyFlags & 0x196L) != 0) {

        if (viewModel != null) {
          // read viewModel.showNavigationButton
          viewModelShowNavigationButton = viewModel.showNavigationButton;
        }
        updateLiveDataRegistration(4, viewModelShowNavigationButton);


        if (viewModelShowNavigationButton != null) {
          // read viewModel.showNavigationButton.getValue()
          viewModelShowNavigationButtonGetValue = viewModelShowNavigationButton.getValue();
        }
            // Unboxed only when the icon block will run. A null Boolean unboxes to false, which
            // clears the icon.
            if ((dirtyFlags & 0x192L) != 0) {

              // read ViewDataBinding.safeUnbox(viewModel.showNavigationButton.getValue())
              viewModelShowNavigationButtonSafeUnbox = ViewDataBinding.safeUnbox(viewModelShowNavigationButtonGetValue);
            }
      }
      if ((dirtyFlags & 0x1a0L) != 0) {

        if (viewModel != null) {
          // read viewModel.displayTitle
          viewModelDisplayTitle = viewModel.displayTitle;
        }
        updateLiveDataRegistration(5, viewModelDisplayTitle);


        if (viewModelDisplayTitle != null) {
          // read viewModel.displayTitle.getValue()
          viewModelDisplayTitleGetValue = viewModelDisplayTitle.getValue();
        }
      }
      // 0x1c4 includes the theme bit because each menu image target is built with isLightTheme.
      if ((dirtyFlags & 0x1c4L) != 0) {

        if (viewModel != null) {
          // read viewModel.menuItemViewModels
          viewModelMenuItemViewModels = viewModel.menuItemViewModels;
        }
        updateLiveDataRegistration(6, viewModelMenuItemViewModels);


        if (viewModelMenuItemViewModels != null) {
          // read viewModel.menuItemViewModels.getValue()
          viewModelMenuItemViewModelsGetValue = viewModelMenuItemViewModels.getValue();
        }
      }
    }
    if ((dirtyFlags & 0x188L) != 0) {

      // Reruns for 0x188 with whatever URL is current, null included, scaled with CENTER_INSIDE.
      ImageViewBindings.bindImageUriString(this.mboundView2, viewModelImageUrlGetValue, ImageView.ScaleType.CENTER_INSIDE);
    }
    if ((dirtyFlags & 0x184L) != 0) {

      ViewBindingAdapter.setBackground(this.toolbar, Converters.convertColorToDrawable(viewModelTopNavigationBarThemeBackgroundColor));
      this.toolbar.setTitleTextColor(viewModelTopNavigationBarThemeTextColor);
    }
    if ((dirtyFlags & 0x1a0L) != 0) {

      this.toolbar.setTitle(viewModelDisplayTitleGetValue);
    }
    // Only a full refresh reaches this line; neither field changes nor a new state reinstall the
    // listener.
    if ((dirtyFlags & 0x100L) != 0) {

      this.toolbar.setNavigationOnClickListener(this.navigationClickCallback);
    }
    if ((dirtyFlags & 0x181L) != 0) {

      // INVISIBLE rather than GONE, so a hidden toolbar still keeps its space in the layout.
      this.toolbar.setVisibility(viewModelIsVisible ? View.VISIBLE : View.INVISIBLE);
    }
    if ((dirtyFlags & 0x1c4L) != 0) {

      // The menu is cleared and rebuilt from the whole list on every matching pass; a null list
      // leaves it empty.
      this.toolbar.getMenu().clear();
      for (MenuItemViewModel menuItemViewModel : viewModelMenuItemViewModelsGetValue != null ? viewModelMenuItemViewModelsGetValue : java.util.Collections.<MenuItemViewModel>emptyList()) {
        MenuItem item = this.toolbar.getMenu().add(menuItemViewModel.title);
        MenuItemClickHandler clickHandler = new MenuItemClickHandler(menuItemViewModel);
        item.setOnMenuItemClickListener(new MenuItemClickListener(clickHandler));
        int showAsAction;
        // Maps the ordinal 0 to always, 1 to if-room and 2 to never; any other ordinal throws
        // NoWhenBranchMatchedException during binding.
        switch (menuItemViewModel.showAsAction.ordinal()) {
          case 0:
            showAsAction = MenuItem.SHOW_AS_ACTION_ALWAYS;
            break;
          case 1:
            showAsAction = MenuItem.SHOW_AS_ACTION_IF_ROOM;
            break;
          case 2:
            showAsAction = MenuItem.SHOW_AS_ACTION_NEVER;
            break;
          default:
            throw new NoWhenBranchMatchedException();
        }
        item.setShowAsAction(showAsAction);
        MenuItemViewModel.Icon icon = menuItemViewModel.icon;
        if (icon.imageUrl != null) {
          // load the remote image at twice the height of the legacy user icon
          int size = this.toolbar.getResources().getDrawable(R.drawable.menu_user_legacy).getIntrinsicHeight() * 2;
          UserMenuPicassoTarget target = new UserMenuPicassoTarget(this.toolbar, item, viewModelTopNavigationBarThemeIsLightTheme);
          // Stores the target as a tag on the toolbar under this id, so the toolbar holds a strong
          // reference to it while Picasso loads into it.
          ListenerUtil.trackListener(this.toolbar, target, R.id.toolbar_user_menu_picasso_target);
          RequestCreator request = Picasso.get().load(icon.imageUrl);
          request.resize(size, size);
          int placeholderResId = icon.resourceId;
          // A remote icon needs a nonzero resourceId as its placeholder; 0 throws after the item
          // is already in the menu and before any request starts.
          if (placeholderResId == 0) {
            throw new IllegalArgumentException("Placeholder image resource invalid.");
          }
          request.placeholder(placeholderResId);
          request.into(target);
        } else {
          // Without an image URL, the resource id is set directly as the icon.
          item.setIcon(icon.resourceId);
        }
        MenuItemCompat.setContentDescription(item, menuItemViewModel.title);
      }
    }
    if ((dirtyFlags & 0x192L) != 0) {

      Integer navigationIcon;
      // Back, close and menu actions each pick a drawable; NoNavigationAction or a null value give
      // no icon, and any other subtype throws.
      if (viewModelNavigationActionValue instanceof BackNavigationAction) {
        navigationIcon = R.drawable.ic_action_back;
      } else if (viewModelNavigationActionValue instanceof CloseNavigationAction) {
        navigationIcon = R.drawable.close_white_24dp;
      } else if (viewModelNavigationActionValue instanceof MenuNavigationAction) {
        navigationIcon = R.drawable.menu;
      } else {
        if (!Intrinsics.areEqual(viewModelNavigationActionValue, NoNavigationAction.INSTANCE)
            && viewModelNavigationActionValue != null) {
          throw new NoWhenBranchMatchedException();
        }
        navigationIcon = null;
      }
      // The flag overrides the action. For example, a Back action with showNavigationButton false
      // or null still clears the icon.
      if (!viewModelShowNavigationButtonSafeUnbox) {
        navigationIcon = null;
      }
      if (navigationIcon == null) {
        this.toolbar.setNavigationIcon((Drawable) null);
      } else {
        this.toolbar.setNavigationIcon(navigationIcon.intValue());
      }
    }
    // 0x196 runs after the icon block and whenever that block runs, so the tint applies to the icon
    // just set.
    if ((dirtyFlags & 0x196L) != 0) {

      // Only an explicit TRUE tints; for null or false the icon block has already cleared the
      // icon.
      if (Intrinsics.areEqual(viewModelShowNavigationButtonGetValue, Boolean.TRUE)) {
        Drawable navigationIcon = this.toolbar.getNavigationIcon();
        if (navigationIcon != null) {
          // A light theme paints the icon black with SRC_IN, keeping its shape; otherwise the
          // filter is removed and the drawable shows its own colors.
          if (viewModelTopNavigationBarThemeIsLightTheme) {
            navigationIcon.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
          } else {
            navigationIcon.clearColorFilter();
          }
        }
      }
    }
  }

  /**
   * Ignores sourceId and the clicked view, since this binding creates only one callback. No view
   * model, no navigationAction LiveData or no current value makes the click do nothing; otherwise
   * the action's onClick runs.
   */
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel != null
    boolean viewModelJavaLangObjectNull1 = false;
    // viewModel.navigationAction != null
    boolean viewModelNavigationActionJavaLangObjectNull = false;
    // viewModel.navigationAction.getValue() != null
    boolean viewModelNavigationActionGetValueJavaLangObjectNull = false;
    // viewModel.navigationAction.getValue()
    NavigationAction viewModelNavigationActionValue = null;
    // viewModel.navigationAction
    LiveData<NavigationAction> viewModelNavigationAction = null;
    ToolbarState viewModel = mViewModel;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {



      viewModelJavaLangObjectNull1 = (viewModel) != (null);
      if (viewModelJavaLangObjectNull1) {


        viewModelNavigationAction = viewModel.navigationAction;

        viewModelNavigationActionJavaLangObjectNull = (viewModelNavigationAction) != (null);
        if (viewModelNavigationActionJavaLangObjectNull) {


          viewModelNavigationActionValue = viewModelNavigationAction.getValue();

          viewModelNavigationActionGetValueJavaLangObjectNull = (viewModelNavigationActionValue) != (null);
          if (viewModelNavigationActionGetValueJavaLangObjectNull) {


            viewModelNavigationActionValue.onClick.invoke();
          }
        }
      }
    }
  }
}
