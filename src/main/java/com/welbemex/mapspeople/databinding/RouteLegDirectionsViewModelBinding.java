/*
 * Declares the abstract binding for the route_leg_directions_view_model layout, which exposes no
 * view fields and only a bindable LegDirectionsViewModel variable. The concrete subclass
 * implements setViewModel and writes mViewModel, which getViewModel reads back. Inflate and bind
 * overloads without a component use DataBindingUtil.getDefaultComponent() and reach
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id.
 */
package com.welbemex.mapspeople.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welbemex.mapspeople.R;
import app.map.routing.LegDirectionsViewModel;

public abstract class RouteLegDirectionsViewModelBinding extends ViewDataBinding {

    /**
     * Takes no views, since the root is the only bound view and the subclass keeps it privately.
     */
    public RouteLegDirectionsViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);

    }

    /**
     * The concrete binding stores the value and requests a rebind.
     */
    public abstract void setViewModel(@Nullable LegDirectionsViewModel viewModel);

    /**
     * Returns null until a view model has been set.
     */
    @Nullable
    public LegDirectionsViewModel getViewModel() { return mViewModel; }

    /**
     * Writing this field directly does not mark anything dirty; setViewModel is needed for the
     * views to update.
     */
    @Bindable
    public LegDirectionsViewModel mViewModel;
    /**
     * Passes the default component to the four-argument overload.
     */
    @NonNull

    public static RouteLegDirectionsViewModelBinding inflate(
            @NonNull
                    LayoutInflater inflater,
            @NonNull
                    ViewGroup root,
            boolean attachToRoot
    ) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static RouteLegDirectionsViewModelBinding inflate(
            @NonNull
                    LayoutInflater inflater
    ) {
        // Inflates through the two-argument overload with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RouteLegDirectionsViewModelBinding inflate(
            @NonNull
                    LayoutInflater inflater, @Nullable
                    Object component
    ) {
        // Returns a detached root because no parent is given and attachToRoot is false.
        return ViewDataBinding.<RouteLegDirectionsViewModelBinding>inflateInternal(inflater, R.layout.route_leg_directions_view_model, null, false, component);
    }

    @Deprecated
    public static RouteLegDirectionsViewModelBinding inflate(
            @NonNull
                    LayoutInflater inflater, @NonNull
                    ViewGroup root,
            boolean attachToRoot,
            @Nullable
                    Object component) {
        // Adds the inflated view to root during this call when attachToRoot is true.
        return ViewDataBinding.<RouteLegDirectionsViewModelBinding>inflateInternal(inflater, R.layout.route_leg_directions_view_model, root, attachToRoot, component);
    }
    /**
     * Uses the default component with the deprecated bind overload below.
     */
    @NonNull

    public static RouteLegDirectionsViewModelBinding bind(
            @NonNull
                    View view
    ) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RouteLegDirectionsViewModelBinding bind(
            @NonNull
                    View view, @Nullable
                    Object component
    ) {
        // The cast assumes the view was inflated from route_leg_directions_view_model.
        return (RouteLegDirectionsViewModelBinding) ViewDataBinding.bind(component, view, R.layout.route_leg_directions_view_model);
    }
}
