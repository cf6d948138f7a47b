package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Stands in for androidx.databinding.DataBinderMapper of the data-binding runtime (not served): finds the generated
 * binding class for an inflated layout. Only getDataBinder(component, view, layoutId) and collectDependencies() are
 * asked for; the other members are here for the mappers that override them.
 */
public abstract class DataBinderMapper {
    /** The binding of the layout whose root is view, or null when the layout is not this mapper's. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    public int getLayoutId(String tag) {
        return 0;
    }

    public String convertBrIdToString(int id) {
        return null;
    }

    /** The mappers this mapper relies on for layouts that are not its own. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
