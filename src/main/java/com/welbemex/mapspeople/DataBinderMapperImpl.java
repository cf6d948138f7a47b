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
    private static final SparseArray<BiFunction<DataBindingComponent, View, ViewDataBinding>> BINDINGS = new SparseArray<>();

    static {
        BINDINGS.put(R.layout.building_address_line_view_model, BuildingAddressLineViewModelBindingImpl::new);
        BINDINGS.put(R.layout.search_category_view_model, SearchCategoryViewModelBindingImpl::new);
    }

    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent dataBindingComponent, final View view, final int layoutId) {
        final BiFunction<DataBindingComponent, View, ViewDataBinding> binding = BINDINGS.get(layoutId);
        if (binding == null) {
            return null;
        }
        final Object tag = view.getTag();
        // Views inflated through data binding carry the layout tag.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        final String layoutName = view.getResources().getResourceEntryName(layoutId);
        if (!("layout/" + layoutName + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + layoutName + " is invalid. Received: " + tag);
        }
        return binding.apply(dataBindingComponent, view);
    }
}
