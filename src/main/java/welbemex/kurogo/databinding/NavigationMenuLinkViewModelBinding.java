/*
 * Declares the abstract binding for a navigation menu link row. It exposes the text container and
 * the title and subtitle TextViews, and it holds the current link view model. Its static inflate
 * and bind overloads create or attach the binding for R.layout.navigation_menu_link_view_model.
 * The overloads without a component add DataBindingUtil's default component and delegate to the
 * overloads that take one. Subclasses implement setViewModel, and getViewModel returns the field
 * as it was last set.
 */
package welbemex.kurogo.databinding;

import welbemex.kurogo.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import t8.NavigationMenuLinkViewModel;

public abstract class NavigationMenuLinkViewModelBinding extends ViewDataBinding {
  /**
   * Container whose padding the implementation switches between the style's image and non-image
   * padding sets.
   */
  @NonNull
  public final LinearLayout navMenuTextContainer;

  @NonNull
  public final TextView navmenuItemSubtitle;

  @NonNull
  public final TextView navmenuItemTitle;

  /**
   * Current link view model; it is null until setViewModel stores one.
   */
  @Bindable
  public NavigationMenuLinkViewModel mViewModel;

  public NavigationMenuLinkViewModelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout navMenuTextContainer, TextView navmenuItemSubtitle,
      TextView navmenuItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navMenuTextContainer = navMenuTextContainer;
    this.navmenuItemSubtitle = navmenuItemSubtitle;
    this.navmenuItemTitle = navmenuItemTitle;
  }

  public abstract void setViewModel(@Nullable NavigationMenuLinkViewModel viewModel);

  @Nullable
  public NavigationMenuLinkViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NavigationMenuLinkViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NavigationMenuLinkViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component; when attachToRoot is false, the root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavigationMenuLinkViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NavigationMenuLinkViewModelBinding>inflateInternal(inflater, R.layout.navigation_menu_link_view_model, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NavigationMenuLinkViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and not attached, so the caller adds the returned root view itself.
    return ViewDataBinding.<NavigationMenuLinkViewModelBinding>inflateInternal(inflater, R.layout.navigation_menu_link_view_model, null, false, component);
  }

  @NonNull
  public static NavigationMenuLinkViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NavigationMenuLinkViewModelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets ViewDataBinding.bind choose the matching binding class; the result is
    // cast to this type.
    return (NavigationMenuLinkViewModelBinding)bind(component, view, R.layout.navigation_menu_link_view_model);
  }
}
