package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the mapper that the data-binding compiler generates into the app (androidx.databinding
 * .DataBinderMapperImpl): it joins the mappers of the app's binding packages, with the mappers each depends on, and
 * asks them in turn. A package's mapper is added here once it compiles.
 */
class DataBinderMapperImpl extends DataBinderMapper {
    private final List<DataBinderMapper> mappers = new ArrayList<>();

    DataBinderMapperImpl() {
        addMapper(new com.welbemex.mapspeople.DataBinderMapperImpl());
        addMapper(new welbemex.kurogo.DataBinderMapperImpl());
    }

    private void addMapper(DataBinderMapper mapper) {
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            addMapper(dependency);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
