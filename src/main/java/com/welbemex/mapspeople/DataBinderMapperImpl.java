/*
 * Creates the generated binding for one of this module's layouts, after checking that the view was
 * inflated for that layout. A static table maps each layout id to the constructor of its binding
 * class. getDataBinder looks the id up, checks the root view's tag and then calls the constructor.
 */
package com.welbemex.mapspeople;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welbemex.mapspeople.databinding.*;

import java.util.function.BiFunction;

/**
 * Maps the map module's layout ids to their generated binding classes, one entry a layout. The root view of each
 * layout carries the tag "layout/<layout name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper
{
    /**
     * Keyed by layout resource id; each value is a constructor reference that takes the binding
     * component and the root view.
     */
    private static final SparseArray<BiFunction<DataBindingComponent, View, ViewDataBinding>> BINDINGS = new SparseArray<>();

    static {
        BINDINGS.put(R.layout.building_address_line_view_model, BuildingAddressLineViewModelBindingImpl::new);
        BINDINGS.put(R.layout.search_category_view_model, SearchCategoryViewModelBindingImpl::new);
        BINDINGS.put(R.layout.direction_item_view_model, DirectionItemViewModelBindingImpl::new);
        BINDINGS.put(R.layout.initializing_map_view_model, InitializingMapViewModelBindingImpl::new);
        BINDINGS.put(R.layout.location_search_result_item_view_model, LocationSearchResultItemViewModelBindingImpl::new);
        BINDINGS.put(R.layout.location_subtitle_view_model, LocationSubtitleViewModelBindingImpl::new);
        BINDINGS.put(R.layout.map_item_detail_custom_link_view_model, MapItemDetailCustomLinkViewModelBindingImpl::new);
        BINDINGS.put(R.layout.map_item_detail_subtitle_viewmodel, MapItemDetailSubtitleViewmodelBindingImpl::new);
        BINDINGS.put(R.layout.map_item_detail_view_model, MapItemDetailViewModelBindingImpl::new);
        BINDINGS.put(R.layout.map_screen, MapScreenBindingImpl::new);
        BINDINGS.put(R.layout.route_directions_view_model, RouteDirectionsViewModelBindingImpl::new);
        BINDINGS.put(R.layout.route_leg_directions_view_model, RouteLegDirectionsViewModelBindingImpl::new);
        BINDINGS.put(R.layout.route_planning_view_model, RoutePlanningViewModelBindingImpl::new);
        BINDINGS.put(R.layout.search_map_view_model, SearchMapViewModelBindingImpl::new);
        BINDINGS.put(R.layout.search_results_view_model, SearchResultsViewModelBindingImpl::new);
    }

    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent dataBindingComponent, final View view, final int layoutId) {
        final BiFunction<DataBindingComponent, View, ViewDataBinding> binding = BINDINGS.get(layoutId);
        // An id outside the table gives null rather than an error.
        if (binding == null) {
            return null;
        }
        final Object tag = view.getTag();
        // Views inflated through data binding carry the layout tag.
        if (tag == null) {
            // Without a tag the view cannot be matched to a layout, so this throws instead of
            // returning null.
            throw new RuntimeException("view must have a tag");
        }
        final String layoutName = view.getResources().getResourceEntryName(layoutId);
        // For map_screen the tag must be exactly "layout/map_screen_0". A view from another layout
        // fails here instead of being bound with the wrong class.
        if (!("layout/" + layoutName + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + layoutName + " is invalid. Received: " + tag);
        }
        // Runs the constructor from the table on the checked view.
        return binding.apply(dataBindingComponent, view);
    }
}
