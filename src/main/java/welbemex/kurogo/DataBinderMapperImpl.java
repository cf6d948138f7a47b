package welbemex.kurogo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import welbemex.kurogo.databinding.FragmentBrowserBindingImpl;
import welbemex.kurogo.databinding.FragmentBrowserNoNavBindingImpl;
import welbemex.kurogo.databinding.FragmentKgoBindingImpl;
import welbemex.kurogo.databinding.FragmentLoginBindingImpl;
// import welbemex.kurogo.databinding.ViewPagerViewModelBindingImpl; (out until that class and its layout exist)

/**
 * Maps layout resource ids and root view tags to the generated binding classes for five layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper
{
    /**
     * Internal codes start at 1 because SparseIntArray.get returns 0 for an unknown key, and 0
     * marks "not ours".
     */
    private static final int LAYOUT_FRAGMENTBROWSER = 1;
    private static final int LAYOUT_FRAGMENTBROWSERNONAV = 2;
    private static final int LAYOUT_FRAGMENTKGO = 3;
    private static final int LAYOUT_FRAGMENTLOGIN = 4;
    private static final int LAYOUT_VIEWPAGERVIEWMODEL = 5;
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;
    
    static {
        (INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5)).put(R.layout.fragment_browser, 1);
        DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_browser_no_nav, 2);
        DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_kgo, 3);
        DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, 4);
        // DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_pager_view_model, 5);
    }
    
    @Override
    public List<DataBinderMapper> collectDependencies() {
        final ArrayList<DataBinderMapper> list = new ArrayList<DataBinderMapper>(1);
        return list;
    }
    
    @Override
    public String convertBrIdToString(final int id) {
        // Returns null for an id not listed in BrNameLookup.
        return BrNameLookup.brNamesById.get(id);
    }
    
    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent dataBindingComponent, final View view, final int layoutId) {
        // A layout id not in the lookup gives 0, which falls through to the null return.
        final int value = DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (value > 0) {
            final Object tag = view.getTag();
            // Views inflated through data binding carry the layout tag. A known layout whose root
            // view has no tag fails here.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (value) {
                // Not reached, because the lookup holds only codes 1 to 5.
                default: {
                    return null;
                }
                case 5: {
                    // The tag must match exactly. A known layout id with any other tag throws
                    // IllegalArgumentException.
                    if ("layout/view_pager_view_model_0".equals(tag)) {
                        // return new ViewPagerViewModelBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(String.valueOf("The tag for view_pager_view_model is invalid. Received: ").concat(String.valueOf(tag)));
                }
                case 4: {
                    if ("layout/fragment_login_0".equals(tag)) {
                        return new FragmentLoginBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(String.valueOf("The tag for fragment_login is invalid. Received: ").concat(String.valueOf(tag)));
                }
                case 3: {
                    if ("layout/fragment_kgo_0".equals(tag)) {
                        return new FragmentKgoBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(String.valueOf("The tag for fragment_kgo is invalid. Received: ").concat(String.valueOf(tag)));
                }
                case 2: {
                    if ("layout/fragment_browser_no_nav_0".equals(tag)) {
                        return new FragmentBrowserNoNavBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(String.valueOf("The tag for fragment_browser_no_nav is invalid. Received: ").concat(String.valueOf(tag)));
                }
                case 1: {
                    if ("layout/fragment_browser_0".equals(tag)) {
                        return new FragmentBrowserBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(String.valueOf("The tag for fragment_browser is invalid. Received: ").concat(String.valueOf(tag)));
                }
            }
        }
        else {
            return null;
        }
    }
    
    @Override
    public int getLayoutId(final String tag) {
        // Null and unknown tags both give 0, the same not-found value used by the layout lookup.
        final int notFound = 0;
        int intValue;
        if (tag == null) {
            intValue = notFound;
        }
        else {
            final Integer layoutId = LayoutTagLookup.layoutIdsByTag.get(tag);
            if (layoutId != null) {
                intValue = layoutId;
            }
            else {
                intValue = notFound;
            }
        }
        return intValue;
    }
    
    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent dataBindingComponent, final View[] views, final int layoutId) {
        ViewDataBinding viewDataBinding = null;
        if (views != null && views.length != 0 && DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return viewDataBinding;
    }
    
    /**
     * Indexed by BR id. The initial capacity of 8 covers ids 0 to 7.
     */
    public static class BrNameLookup
    {
        public static final SparseArray<String> brNamesById;
        
        static {
            (brNamesById = new SparseArray<String>(8)).put(0, "_all");
            BrNameLookup.brNamesById.put(BR.activityInForeground, "activityInForeground");
            BrNameLookup.brNamesById.put(BR.communicateSessionData, "communicateSessionData");
            BrNameLookup.brNamesById.put(BR.currentActivity, "currentActivity");
            BrNameLookup.brNamesById.put(BR.currentAppLockResult, "currentAppLockResult");
            BrNameLookup.brNamesById.put(BR.hasConnectivity, "hasConnectivity");
            BrNameLookup.brNamesById.put(BR.runningActivityCount, "runningActivityCount");
            BrNameLookup.brNamesById.put(BR.viewModel, "viewModel");
        }
    }
    
    /**
     * Keys must match the tag strings checked in getDataBinder, or getLayoutId returns 0 for them.
     */
    public static class LayoutTagLookup
    {
        public static final HashMap<String, Integer> layoutIdsByTag;
    
        static {
            (layoutIdsByTag = new HashMap<String, Integer>(5)).put("layout/fragment_browser_0", R.layout.fragment_browser);
            LayoutTagLookup.layoutIdsByTag.put("layout/fragment_browser_no_nav_0", R.layout.fragment_browser_no_nav);
            LayoutTagLookup.layoutIdsByTag.put("layout/fragment_kgo_0", R.layout.fragment_kgo);
            LayoutTagLookup.layoutIdsByTag.put("layout/fragment_login_0", R.layout.fragment_login);
            // LayoutTagLookup.layoutIdsByTag.put("layout/view_pager_view_model_0", R.layout.view_pager_view_model);
        }
    }
}
