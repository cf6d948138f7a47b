/*
 * Declares the abstract binding for the map_screen layout, holding typed references to the bottom
 * sheet, its content container, drag handle, shadow and top strip, and to the location and search
 * floating action buttons. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.map_screen, and every bind overload casts the result of ViewDataBinding.bind for that
 * layout. Overloads that take no component pass DataBindingUtil.getDefaultComponent() to the
 * deprecated form. A concrete subclass locates the views and hands them to the constructor.
 */
package com.welbemex.mapspeople.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.welbemex.mapspeople.R;

public abstract class MapScreenBinding extends ViewDataBinding {

    /**
     * Receives views already found in the inflated hierarchy and stores each in a final field;
     * _localFieldCount tells the base class how many observable slots to reserve.
     */
    public MapScreenBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout bottomSheet, FrameLayout bottomSheetContentContainer, ImageView bottomSheetDragHandle, View bottomSheetShadow, View bottomSheetTop, FloatingActionButton locationButton, FloatingActionButton searchButton) {
        super(_bindingComponent, _root, _localFieldCount);

        this.bottomSheet = bottomSheet;
        this.bottomSheetContentContainer = bottomSheetContentContainer;
        this.bottomSheetDragHandle = bottomSheetDragHandle;
        this.bottomSheetShadow = bottomSheetShadow;
        this.bottomSheetTop = bottomSheetTop;
        this.locationButton = locationButton;
        this.searchButton = searchButton;
    }

    public static MapScreenBinding inflate(
            @NonNull
                    LayoutInflater inflater,
            @NonNull
                    ViewGroup root,
            boolean attachToRoot
    ) {
        // Delegates to the four-argument overload with the default component, so both paths share
        // one inflation call.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MapScreenBinding inflate(
            @NonNull
                    LayoutInflater inflater
    ) {
        // Delegates to the two-argument overload below, which inflates with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MapScreenBinding inflate(
            @NonNull
                    LayoutInflater inflater, @Nullable
                    Object component
    ) {
        // No parent is given and attachToRoot is false, so the returned root view is not attached
        // anywhere and the caller must add it.
        return ViewDataBinding.<MapScreenBinding>inflateInternal(inflater, R.layout.map_screen, null, false, component);
    }

    @Deprecated
    public static MapScreenBinding inflate(
            @NonNull
                    LayoutInflater inflater, @NonNull
                    ViewGroup root,
            boolean attachToRoot,
            @Nullable
                    Object component) {
        // With attachToRoot true the inflated hierarchy is added to root as part of this call.
        return ViewDataBinding.<MapScreenBinding>inflateInternal(inflater, R.layout.map_screen, root, attachToRoot, component);
    }

    public static MapScreenBinding bind(
            @NonNull
                    View view
    ) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MapScreenBinding bind(
            @NonNull
                    View view, @Nullable
                    Object component
    ) {
        // Looks up or creates the binding for a view already inflated from map_screen; the cast
        // relies on that layout id.
        return (MapScreenBinding) ViewDataBinding.bind(component, view, R.layout.map_screen);
    }
    /**
     * These fields are set once in the constructor and never reassigned, so callers may cache them
     * for the binding's lifetime.
     */
    @NonNull
    public final ConstraintLayout bottomSheet;

    @NonNull
    public final FrameLayout bottomSheetContentContainer;

    @NonNull
    public final ImageView bottomSheetDragHandle;

    @NonNull
    public final View bottomSheetShadow;

    @NonNull
    public final View bottomSheetTop;

    @NonNull
    public final FloatingActionButton locationButton;

    @NonNull
    public final FloatingActionButton searchButton;
}
