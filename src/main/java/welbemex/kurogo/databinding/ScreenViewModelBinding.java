/*
 * Declares the abstract binding for the screen_view_model layout. It holds final, non-null
 * references to the anchor, app bar, bottom navigation frame, content frame, navigation drawer and
 * custom-view frame, plus the bindable screen view model. Callers get an instance through the
 * inflate or bind factories, all of which load R.layout.screen_view_model through ViewDataBinding.
 * Each overload without a component argument passes DataBindingUtil.getDefaultComponent() to its
 * deprecated component-taking twin, so those twins are the calls that reach the library. A
 * concrete subclass maps the views and implements setViewModel.
 */
package welbemex.kurogo.databinding;

import welbemex.kurogo.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ScreenViewModelBinding extends ViewDataBinding {

    @NonNull
    public final View anchor;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final FrameLayout bottomNavigation;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final DrawerLayout navigationDrawer;

    @NonNull
    public final FrameLayout screenViewModelCustomView;

    /**
     * Assigning this public field directly bypasses setViewModel, so no change notification is
     * sent.
     */
    @Bindable
    public t8.ScreenViewModel mViewModel;

    /**
     * _localFieldCount sizes the base class's table of observed values. The view arguments must
     * already be resolved from the inflated layout, because the fields are final and non-null.
     */
    public ScreenViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View anchor, AppBarLayout appBarLayout, FrameLayout bottomNavigation,
        FrameLayout contentFrame, DrawerLayout navigationDrawer,
        FrameLayout screenViewModelCustomView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.anchor = anchor;
        this.appBarLayout = appBarLayout;
        this.bottomNavigation = bottomNavigation;
        this.contentFrame = contentFrame;
        this.navigationDrawer = navigationDrawer;
        this.screenViewModelCustomView = screenViewModelCustomView;
    }

    /**
     * The subclass stores mViewModel here and decides whether to mark views dirty and request a
     * rebind.
     */
    public abstract void setViewModel(@Nullable t8.ScreenViewModel viewModel);

    @Nullable
    public t8.ScreenViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ScreenViewModelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent supplies layout params, and the new root is added to it only when
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ScreenViewModelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ScreenViewModelBinding>inflateInternal(inflater, R.layout.screen_view_model, root, attachToRoot, component);
    }

    @NonNull
    public static ScreenViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ScreenViewModelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent, so the returned root is detached and has no parent layout
        // params.
        return ViewDataBinding.<ScreenViewModelBinding>inflateInternal(inflater, R.layout.screen_view_model, null, false, component);
    }

    public static ScreenViewModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ScreenViewModelBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view is the root of a layout inflated from screen_view_model.
        return (ScreenViewModelBinding)ViewDataBinding.bind(component, view, R.layout.screen_view_model);
    }
}
