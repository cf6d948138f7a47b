/*
 * Declares the abstract binding for the route_directions_view_model layout, exposing its close
 * button, divider, detail container, next and previous leg buttons, subtitle and title, together
 * with one bindable RouteDirectionsViewModel variable. The concrete subclass implements
 * setViewModel, storing the value in mViewModel and scheduling a rebind; the getter simply reads
 * that field. Inflate overloads without a component pass DataBindingUtil.getDefaultComponent() on
 * to the deprecated forms, which call ViewDataBinding.inflateInternal with
 * R.layout.route_directions_view_model, and the bind overloads do the same through
 * ViewDataBinding.bind.
 */
package com.welbemex.mapspeople.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welbemex.mapspeople.R;
import app.map.routing.RouteDirectionsViewModel;

public abstract class RouteDirectionsViewModelBinding extends ViewDataBinding {

    /**
     * Stores the views located by the subclass; each parameter is annotated non-null, matching the
     * non-null fields below.
     */
    public RouteDirectionsViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull
            ImageButton closeButton, @NonNull
            View divider, @NonNull
            ConstraintLayout mapLocationDetailContainer, @NonNull
            Button nextRouteLegButton, @NonNull
            Button previousRouteLegButton, @NonNull
            TextView subtitle, @NonNull
            TextView title) {
        super(_bindingComponent, _root, _localFieldCount);

        this.closeButton = closeButton;
        this.divider = divider;
        this.mapLocationDetailContainer = mapLocationDetailContainer;
        this.nextRouteLegButton = nextRouteLegButton;
        this.previousRouteLegButton = previousRouteLegButton;
        this.subtitle = subtitle;
        this.title = title;
    }

    /**
     * The concrete binding stores the value, marks the view model dirty and requests a rebind, so
     * the views update on the next pass.
     */
    public abstract void setViewModel(@Nullable RouteDirectionsViewModel viewModel);

    /**
     * Returns whatever was last stored, which is null until a view model is set.
     */
    @Nullable
    public RouteDirectionsViewModel getViewModel() { return mViewModel; }

    /**
     * Public so the subclass can write it; assigning it directly skips the dirty marking that
     * setViewModel performs, so the views would not refresh.
     */
    @Bindable
    public RouteDirectionsViewModel mViewModel;
    /**
     * Delegates to the four-argument overload using the default component.
     */
    @NonNull

    public static RouteDirectionsViewModelBinding inflate(
            @NonNull
                    LayoutInflater inflater,
            @NonNull
                    ViewGroup root,
            boolean attachToRoot
    ) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static RouteDirectionsViewModelBinding inflate(
            @NonNull
                    LayoutInflater inflater
    ) {
        // Goes through the two-argument overload, which inflates with no parent and does not
        // attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RouteDirectionsViewModelBinding inflate(
            @NonNull
                    LayoutInflater inflater, @Nullable
                    Object component
    ) {
        // A null parent with attachToRoot false returns a detached root that the caller must add
        // itself.
        return ViewDataBinding.<RouteDirectionsViewModelBinding>inflateInternal(inflater, R.layout.route_directions_view_model, null, false, component);
    }

    @Deprecated
    public static RouteDirectionsViewModelBinding inflate(
            @NonNull
                    LayoutInflater inflater, @NonNull
                    ViewGroup root,
            boolean attachToRoot,
            @Nullable
                    Object component) {
        // When attachToRoot is true the inflated views are added to root during this call.
        return ViewDataBinding.<RouteDirectionsViewModelBinding>inflateInternal(inflater, R.layout.route_directions_view_model, root, attachToRoot, component);
    }
    /**
     * Uses the default component and the deprecated overload below.
     */
    @NonNull

    public static RouteDirectionsViewModelBinding bind(
            @NonNull
                    View view
    ) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RouteDirectionsViewModelBinding bind(
            @NonNull
                    View view, @Nullable
                    Object component
    ) {
        // The cast assumes the view was inflated from route_directions_view_model.
        return (RouteDirectionsViewModelBinding) ViewDataBinding.bind(component, view, R.layout.route_directions_view_model);
    }
    /**
     * Final fields assigned only in the constructor, so references stay valid for the binding's
     * lifetime.
     */
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final View divider;
    @NonNull
    public final ConstraintLayout mapLocationDetailContainer;
    @NonNull
    public final Button nextRouteLegButton;
    @NonNull
    public final Button previousRouteLegButton;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;
}
