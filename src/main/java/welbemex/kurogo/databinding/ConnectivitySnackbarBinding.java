/*
 * Declares the typed handle for the connectivity snackbar layout. It exposes that layout's four
 * views as final fields and holds the view model that feeds them. Every static inflate and bind
 * overload ends in ViewDataBinding with R.layout.connectivity_snackbar, so callers get back the
 * concrete subclass chosen for that layout. setViewModel is left abstract so the subclass can mark
 * its own dirty bits and schedule a rebind.
 */
package welbemex.kurogo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import welbemex.kurogo.R;

import connectivity.ConnectivitySnackbarViewModel;

public abstract class ConnectivitySnackbarBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bottomBarLoadingContainer;
    @NonNull
    public final ImageView busyBox;
    @NonNull
    public final ImageView snackbarAction;
    @NonNull
    public final TextView snackbarText;
    /**
     * Holds the current view model. Set it through setViewModel, because assigning this public
     * field directly marks nothing dirty and schedules no rebind.
     */
    @Bindable
    public ConnectivitySnackbarViewModel mViewModel;

    /**
     * The four view references arrive already resolved from the subclass's mapping of the inflated
     * layout. _localFieldCount sizes the base class's table of observed fields.
     */
    public ConnectivitySnackbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout bottomBarLoadingContainer, ImageView busyBox, ImageView snackbarAction,
            TextView snackbarText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomBarLoadingContainer = bottomBarLoadingContainer;
        this.busyBox = busyBox;
        this.snackbarAction = snackbarAction;
        this.snackbarText = snackbarText;
    }

    public abstract void setViewModel(@Nullable ConnectivitySnackbarViewModel viewModel);

    @Nullable
    public ConnectivitySnackbarViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ConnectivitySnackbarBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component with no parent and no attachment, so the caller must
        // add the returned root view to a hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConnectivitySnackbarBinding inflate(@NonNull LayoutInflater inflater, @NonNull Object component) {
        return (ConnectivitySnackbarBinding) ViewDataBinding.<ConnectivitySnackbarBinding>inflateInternal(inflater, R.layout.connectivity_snackbar, null, false, component);
    }

    @NonNull
    public static ConnectivitySnackbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConnectivitySnackbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @NonNull Object component) {
        return (ConnectivitySnackbarBinding) ViewDataBinding.<ConnectivitySnackbarBinding>inflateInternal(inflater, R.layout.connectivity_snackbar, root, attachToRoot, component);
    }

    /**
     * Wraps a view that is already inflated instead of inflating a new one. The layout id tells
     * the base class which binding class to build for it.
     */
    public static ConnectivitySnackbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ConnectivitySnackbarBinding bind(@NonNull View view, @Nullable Object component) {
        return (ConnectivitySnackbarBinding)bind(component, view, R.layout.connectivity_snackbar);
    }
}
