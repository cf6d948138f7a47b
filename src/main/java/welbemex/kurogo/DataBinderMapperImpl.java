/*
 * Turns inflated layout roots into their generated binding classes for the 26 layouts listed here.
 * getLayoutId maps a root view's tag string to a layout resource id through LayoutTagLookup.
 * INTERNAL_LAYOUT_ID_LOOKUP maps that resource id to a small internal code, and getDataBinder
 * switches on the code, checks the root view's tag again and constructs the matching binding.
 * convertBrIdToString maps BR property ids back to names through BrNameLookup. All three tables
 * are filled in static initializers and only read afterwards, and the tag strings in
 * LayoutTagLookup must stay equal to those tested in getDataBinder.
 */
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
import welbemex.kurogo.databinding.ViewPagerViewModelBindingImpl;
import welbemex.kurogo.databinding.ActivityFullScreenPluginBindingImpl;
import welbemex.kurogo.databinding.BottomNavigationViewModelBindingImpl;
import welbemex.kurogo.databinding.CloseUserMenuViewModelBindingImpl;
import welbemex.kurogo.databinding.ConnectivitySnackbarBindingImpl;
import welbemex.kurogo.databinding.ContentViewModelBindingImpl;
import welbemex.kurogo.databinding.InternalBrowserControlViewModelBindingImpl;
import welbemex.kurogo.databinding.NavigationMenuFooterViewModelBindingImpl;
import welbemex.kurogo.databinding.NavigationMenuLinkViewModelBindingImpl;
import welbemex.kurogo.databinding.NavigationMenuSectionHeaderViewModelBindingImpl;
import welbemex.kurogo.databinding.NavigationMenuSectionHeadingViewModelBindingImpl;
import welbemex.kurogo.databinding.NavigationMenuViewModelBindingImpl;
import welbemex.kurogo.databinding.ScreenViewModelBindingImpl;
import welbemex.kurogo.databinding.SplashDialogFragmentViewModelBindingImpl;
import welbemex.kurogo.databinding.SplashViewModelBindingImpl;
import welbemex.kurogo.databinding.TabbedContentViewModelBindingImpl;
import welbemex.kurogo.databinding.ToolbarViewModelBindingImpl;
import welbemex.kurogo.databinding.UserMenuSectionHeadingViewModelBindingImpl;
import welbemex.kurogo.databinding.UserMenuSectionLinkViewModelBindingImpl;
import welbemex.kurogo.databinding.UserMenuViewModelBindingImpl;
import welbemex.kurogo.databinding.WebContentViewModelBindingImpl;
import welbemex.kurogo.databinding.WebViewViewModelBindingImpl;

/**
 * Maps layout resource ids and root view tags to the generated binding classes of the kurogo layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper
{
    /**
     * Internal codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can
     * only mean an unknown layout.
     */
    private static final int LAYOUT_FRAGMENTBROWSER = 1;
    private static final int LAYOUT_FRAGMENTBROWSERNONAV = 2;
    private static final int LAYOUT_FRAGMENTKGO = 3;
    private static final int LAYOUT_FRAGMENTLOGIN = 4;
    private static final int LAYOUT_VIEWPAGERVIEWMODEL = 5;
    private static final int LAYOUT_ACTIVITYFULLSCREENPLUGIN = 6;
    private static final int LAYOUT_BOTTOMNAVIGATIONVIEWMODEL = 7;
    private static final int LAYOUT_CLOSEUSERMENUVIEWMODEL = 8;
    private static final int LAYOUT_CONNECTIVITYSNACKBAR = 9;
    private static final int LAYOUT_CONTENTVIEWMODEL = 10;
    private static final int LAYOUT_INTERNALBROWSERCONTROLVIEWMODEL = 11;
    private static final int LAYOUT_NAVIGATIONMENUFOOTERVIEWMODEL = 12;
    private static final int LAYOUT_NAVIGATIONMENULINKVIEWMODEL = 13;
    private static final int LAYOUT_NAVIGATIONMENUSECTIONHEADERVIEWMODEL = 14;
    private static final int LAYOUT_NAVIGATIONMENUSECTIONHEADINGVIEWMODEL = 15;
    private static final int LAYOUT_NAVIGATIONMENUVIEWMODEL = 16;
    private static final int LAYOUT_SCREENVIEWMODEL = 17;
    private static final int LAYOUT_SPLASHDIALOGFRAGMENTVIEWMODEL = 18;
    private static final int LAYOUT_SPLASHVIEWMODEL = 19;
    private static final int LAYOUT_TABBEDCONTENTVIEWMODEL = 20;
    private static final int LAYOUT_TOOLBARVIEWMODEL = 21;
    private static final int LAYOUT_USERMENUSECTIONHEADINGVIEWMODEL = 22;
    private static final int LAYOUT_USERMENUSECTIONLINKVIEWMODEL = 23;
    private static final int LAYOUT_USERMENUVIEWMODEL = 24;
    private static final int LAYOUT_WEBCONTENTVIEWMODEL = 25;
    /**
     * The last code, 26, equals the number of layouts and the capacity given to both lookup
     * tables.
     */
    private static final int LAYOUT_WEBVIEWVIEWMODEL = 26;
    /**
     * Keys are layout resource ids and values are the codes above, one entry per layout, filled
     * once in the static block below.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;
    
    static {
        (INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(26)).put(R.layout.fragment_browser, LAYOUT_FRAGMENTBROWSER);
        // Each put pairs one resource id with its code; a layout left out of this table makes
        // getDataBinder return null even when the view's tag is valid.
        DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_browser_no_nav, LAYOUT_FRAGMENTBROWSERNONAV);
        DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_kgo, LAYOUT_FRAGMENTKGO);
        DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
        DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_pager_view_model, LAYOUT_VIEWPAGERVIEWMODEL);
        DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_full_screen_plugin, LAYOUT_ACTIVITYFULLSCREENPLUGIN);
        DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_navigation_view_model, LAYOUT_BOTTOMNAVIGATIONVIEWMODEL);
        DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.close_user_menu_view_model, LAYOUT_CLOSEUSERMENUVIEWMODEL);
        DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.connectivity_snackbar, LAYOUT_CONNECTIVITYSNACKBAR);
        DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_view_model, LAYOUT_CONTENTVIEWMODEL);
        DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.internal_browser_control_view_model, LAYOUT_INTERNALBROWSERCONTROLVIEWMODEL);
        DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.navigation_menu_footer_view_model, LAYOUT_NAVIGATIONMENUFOOTERVIEWMODEL);
        DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.navigation_menu_link_view_model, LAYOUT_NAVIGATIONMENULINKVIEWMODEL);
        DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.navigation_menu_section_header_view_model, LAYOUT_NAVIGATIONMENUSECTIONHEADERVIEWMODEL);
        DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.navigation_menu_section_heading_view_model, LAYOUT_NAVIGATIONMENUSECTIONHEADINGVIEWMODEL);
        DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.navigation_menu_view_model, LAYOUT_NAVIGATIONMENUVIEWMODEL);
        DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.screen_view_model, LAYOUT_SCREENVIEWMODEL);
        DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.splash_dialog_fragment_view_model, LAYOUT_SPLASHDIALOGFRAGMENTVIEWMODEL);
        DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.splash_view_model, LAYOUT_SPLASHVIEWMODEL);
        DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tabbed_content_view_model, LAYOUT_TABBEDCONTENTVIEWMODEL);
        DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_view_model, LAYOUT_TOOLBARVIEWMODEL);
        DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_menu_section_heading_view_model, LAYOUT_USERMENUSECTIONHEADINGVIEWMODEL);
        DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_menu_section_link_view_model, LAYOUT_USERMENUSECTIONLINKVIEWMODEL);
        DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_menu_view_model, LAYOUT_USERMENUVIEWMODEL);
        DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.web_content_view_model, LAYOUT_WEBCONTENTVIEWMODEL);
        // The last entry. Adding a layout needs a new code, an entry here, a case in getDataBinder
        // and a tag in LayoutTagLookup.
        DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.web_view_view_model, LAYOUT_WEBVIEWVIEWMODEL);
    }
    
    /**
     * No other mapper is consulted, so the list is empty; the 1 is only an initial capacity.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        return new ArrayList<DataBinderMapper>(1);
    }
    
    @Override
    public String convertBrIdToString(final int id) {
        // SparseArray.get returns null for an id missing from BrNameLookup, so any id below 0 or
        // above 7 gives null.
        return BrNameLookup.brNamesById.get(id);
    }
    
    /**
     * Looks up the layout code first, so an unknown layoutId returns null without reading the tag.
     * For a known layout the tag must be present and must equal the exact expected string. For
     * R.layout.toolbar_view_model the code is 21, and only "layout/toolbar_view_model_0" yields a
     * ToolbarViewModelBindingImpl.
     */
    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent dataBindingComponent, final View view, final int layoutId) {
        final int value = DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (value > 0) {
            final Object tag = view.getTag();
            // This check comes before the switch, so every known layout rejects a missing tag with
            // the same RuntimeException.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (value) {
                // Not reached, because the lookup holds only codes 1 to 26.
                default: {
                    return null;
                }
                // Code 26, the web view layout: only the exact tag "layout/web_view_view_model_0"
                // is accepted, and equals is case sensitive, so any variation throws below.
                case LAYOUT_WEBVIEWVIEWMODEL: {
                    if ("layout/web_view_view_model_0".equals(tag)) {
                        return new WebViewViewModelBindingImpl(dataBindingComponent, view);
                    }
                    // String.valueOf(tag) calls the tag's toString, so a tag that is not a String
                    // fails the equals test and still appears in the message.
                    throw new IllegalArgumentException(String.valueOf("The tag for web_view_view_model is invalid. Received: ").concat(String.valueOf(tag)));
                }
                // Code 25: a tag that belongs to another layout, such as
                // "layout/web_view_view_model_0", is rejected here rather than bound to the wrong
                // class.
                case LAYOUT_WEBCONTENTVIEWMODEL: {
                    if ("layout/web_content_view_model_0".equals(tag)) {
                        return new WebContentViewModelBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(String.valueOf("The tag for web_content_view_model is invalid. Received: ").concat(String.valueOf(tag)));
                }
                // Code 24: the tag check keeps a root view inflated from a different layout out of
                // this binding class.
                case LAYOUT_USERMENUVIEWMODEL: {
                    if ("layout/user_menu_view_model_0".equals(tag)) {
                        return new UserMenuViewModelBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(String.valueOf("The tag for user_menu_view_model is invalid. Received: ").concat(String.valueOf(tag)));
                }
                // Code 23: the accepted tag is the same string that LayoutTagLookup maps to
                // R.layout.user_menu_section_link_view_model, so getLayoutId and this case agree.
                case LAYOUT_USERMENUSECTIONLINKVIEWMODEL: {
                    if ("layout/user_menu_section_link_view_model_0".equals(tag)) {
                        return new UserMenuSectionLinkViewModelBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(String.valueOf("The tag for user_menu_section_link_view_model is invalid. Received: ").concat(String.valueOf(tag)));
                }
                // Code 22: like every case, this creates a new binding object on each call;
                // nothing is cached between calls.
                case LAYOUT_USERMENUSECTIONHEADINGVIEWMODEL: {
                    if ("layout/user_menu_section_heading_view_model_0".equals(tag)) {
                        return new UserMenuSectionHeadingViewModelBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(String.valueOf("The tag for user_menu_section_heading_view_model is invalid. Received: ").concat(String.valueOf(tag)));
                }
                // Code 21, reached from the tag "layout/toolbar_view_model_0" through getLayoutId
                // and the lookup table; any other tag throws below.
                case LAYOUT_TOOLBARVIEWMODEL: {
                    if ("layout/toolbar_view_model_0".equals(tag)) {
                        return new ToolbarViewModelBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(String.valueOf("The tag for toolbar_view_model is invalid. Received: ").concat(String.valueOf(tag)));
                }
                // Code 20: a missing tag never gets this far, because the null check before the
                // switch has already thrown a RuntimeException.
                case LAYOUT_TABBEDCONTENTVIEWMODEL: {
                    if ("layout/tabbed_content_view_model_0".equals(tag)) {
                        return new TabbedContentViewModelBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(String.valueOf("The tag for tabbed_content_view_model is invalid. Received: ").concat(String.valueOf(tag)));
                }
                // Code 19: the splash layout and the splash dialog fragment layout (code 18) are
                // separate entries, with separate tags and binding classes.
                case LAYOUT_SPLASHVIEWMODEL: {
                    if ("layout/splash_view_model_0".equals(tag)) {
                        return new SplashViewModelBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(String.valueOf("The tag for splash_view_model is invalid. Received: ").concat(String.valueOf(tag)));
                }
                // Code 18 accepts only the splash dialog fragment tag; the plain splash tag fails
                // the equals test and throws.
                case LAYOUT_SPLASHDIALOGFRAGMENTVIEWMODEL: {
                    if ("layout/splash_dialog_fragment_view_model_0".equals(tag)) {
                        return new SplashDialogFragmentViewModelBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(String.valueOf("The tag for splash_dialog_fragment_view_model is invalid. Received: ").concat(String.valueOf(tag)));
                }
                // Code 17: the string constant comes first in the comparison, so equals is called
                // on it and a tag of any type is compared without a cast.
                case LAYOUT_SCREENVIEWMODEL: {
                    if ("layout/screen_view_model_0".equals(tag)) {
                        return new ScreenViewModelBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(String.valueOf("The tag for screen_view_model is invalid. Received: ").concat(String.valueOf(tag)));
                }
                // Code 16, the navigation menu layout, is kept apart from its section, heading,
                // link and footer layouts, which have codes 12 to 15.
                case LAYOUT_NAVIGATIONMENUVIEWMODEL: {
                    if ("layout/navigation_menu_view_model_0".equals(tag)) {
                        return new NavigationMenuViewModelBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(String.valueOf("The tag for navigation_menu_view_model is invalid. Received: ").concat(String.valueOf(tag)));
                }
                // Code 15: the heading layout and the header layout (code 14) are distinct, and
                // their tags differ only in that word, so a mix-up is caught by the equals test.
                case LAYOUT_NAVIGATIONMENUSECTIONHEADINGVIEWMODEL: {
                    if ("layout/navigation_menu_section_heading_view_model_0".equals(tag)) {
                        return new NavigationMenuSectionHeadingViewModelBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(String.valueOf("The tag for navigation_menu_section_heading_view_model is invalid. Received: ").concat(String.valueOf(tag)));
                }
                // Code 14: if the two layouts are swapped, the failure message names this layout
                // and ends with "Received: layout/navigation_menu_section_heading_view_model_0".
                case LAYOUT_NAVIGATIONMENUSECTIONHEADERVIEWMODEL: {
                    if ("layout/navigation_menu_section_header_view_model_0".equals(tag)) {
                        return new NavigationMenuSectionHeaderViewModelBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(String.valueOf("The tag for navigation_menu_section_header_view_model is invalid. Received: ").concat(String.valueOf(tag)));
                }
                // Code 13 accepts one tag and builds one binding class; any other tag ends in the
                // IllegalArgumentException.
                case LAYOUT_NAVIGATIONMENULINKVIEWMODEL: {
                    if ("layout/navigation_menu_link_view_model_0".equals(tag)) {
                        return new NavigationMenuLinkViewModelBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(String.valueOf("The tag for navigation_menu_link_view_model is invalid. Received: ").concat(String.valueOf(tag)));
                }
                // Code 12, the lowest of the navigation menu codes: the tag must match in full,
                // including the "_0" ending stored in LayoutTagLookup.
                case LAYOUT_NAVIGATIONMENUFOOTERVIEWMODEL: {
                    if ("layout/navigation_menu_footer_view_model_0".equals(tag)) {
                        return new NavigationMenuFooterViewModelBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(String.valueOf("The tag for navigation_menu_footer_view_model is invalid. Received: ").concat(String.valueOf(tag)));
                }
                // Code 11: the internal browser control tag is matched as a whole string, not by
                // prefix.
                case LAYOUT_INTERNALBROWSERCONTROLVIEWMODEL: {
                    if ("layout/internal_browser_control_view_model_0".equals(tag)) {
                        return new InternalBrowserControlViewModelBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(String.valueOf("The tag for internal_browser_control_view_model is invalid. Received: ").concat(String.valueOf(tag)));
                }
                // Code 10 is the general content layout, distinct from the web content layout with
                // code 25.
                case LAYOUT_CONTENTVIEWMODEL: {
                    if ("layout/content_view_model_0".equals(tag)) {
                        return new ContentViewModelBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(String.valueOf("The tag for content_view_model is invalid. Received: ").concat(String.valueOf(tag)));
                }
                // Code 9, the connectivity snackbar: like codes 1 to 4 and 6, its layout name has
                // no view_model part, yet its tag follows the same layout/<name>_0 form.
                case LAYOUT_CONNECTIVITYSNACKBAR: {
                    if ("layout/connectivity_snackbar_0".equals(tag)) {
                        return new ConnectivitySnackbarBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(String.valueOf("The tag for connectivity_snackbar is invalid. Received: ").concat(String.valueOf(tag)));
                }
                // Code 8: the close user menu binding is created only after both the code lookup
                // and the tag test have passed.
                case LAYOUT_CLOSEUSERMENUVIEWMODEL: {
                    if ("layout/close_user_menu_view_model_0".equals(tag)) {
                        return new CloseUserMenuViewModelBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(String.valueOf("The tag for close_user_menu_view_model is invalid. Received: ").concat(String.valueOf(tag)));
                }
                // Code 7, bottom navigation: a wrong tag throws before any binding object is
                // constructed.
                case LAYOUT_BOTTOMNAVIGATIONVIEWMODEL: {
                    if ("layout/bottom_navigation_view_model_0".equals(tag)) {
                        return new BottomNavigationViewModelBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(String.valueOf("The tag for bottom_navigation_view_model is invalid. Received: ").concat(String.valueOf(tag)));
                }
                // Code 6 is the only activity layout in the table, and it is bound the same way as
                // the fragment and view model layouts.
                case LAYOUT_ACTIVITYFULLSCREENPLUGIN: {
                    if ("layout/activity_full_screen_plugin_0".equals(tag)) {
                        return new ActivityFullScreenPluginBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(String.valueOf("The tag for activity_full_screen_plugin is invalid. Received: ").concat(String.valueOf(tag)));
                }
                // Code 5, the view pager: it sits after the four fragment layouts in both lookup
                // tables, and the order of cases in the switch has no effect.
                case LAYOUT_VIEWPAGERVIEWMODEL: {
                    if ("layout/view_pager_view_model_0".equals(tag)) {
                        return new ViewPagerViewModelBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(String.valueOf("The tag for view_pager_view_model is invalid. Received: ").concat(String.valueOf(tag)));
                }
                // Code 4: a view inflated from fragment_kgo (code 3) carries a different tag and
                // is refused here.
                case LAYOUT_FRAGMENTLOGIN: {
                    if ("layout/fragment_login_0".equals(tag)) {
                        return new FragmentLoginBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(String.valueOf("The tag for fragment_login is invalid. Received: ").concat(String.valueOf(tag)));
                }
                // Code 3 accepts only the fragment_kgo tag.
                case LAYOUT_FRAGMENTKGO: {
                    if ("layout/fragment_kgo_0".equals(tag)) {
                        return new FragmentKgoBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(String.valueOf("The tag for fragment_kgo is invalid. Received: ").concat(String.valueOf(tag)));
                }
                // Code 2, the browser fragment without navigation: its tag
                // "layout/fragment_browser_no_nav_0" is kept apart from the code 1 tag by
                // comparing the whole string.
                case LAYOUT_FRAGMENTBROWSERNONAV: {
                    if ("layout/fragment_browser_no_nav_0".equals(tag)) {
                        return new FragmentBrowserNoNavBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(String.valueOf("The tag for fragment_browser_no_nav is invalid. Received: ").concat(String.valueOf(tag)));
                }
                // Code 1, the lowest valid code, is the plain browser fragment; a prefix test
                // could not tell it from code 2, so equality is used.
                case LAYOUT_FRAGMENTBROWSER: {
                    if ("layout/fragment_browser_0".equals(tag)) {
                        return new FragmentBrowserBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(String.valueOf("The tag for fragment_browser is invalid. Received: ").concat(String.valueOf(tag)));
                }
            }
        }
        else {
            // Reached when the lookup returned 0, meaning layoutId is not one of the 26 layouts;
            // the view's tag is never read.
            return null;
        }
    }
    
    /**
     * Returns 0 for a null or unknown tag; a real Android resource id is never 0, so callers can
     * tell the cases apart.
     */
    @Override
    public int getLayoutId(final String tag) {
        final int notFound = 0;
        int intValue;
        if (tag == null) {
            intValue = notFound;
        }
        else {
            // For "layout/fragment_login_0" this yields R.layout.fragment_login; the Integer is
            // unboxed only after the null check.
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
    
    /**
     * The result is null in every case. The only effect is a RuntimeException when the layout is
     * known and the first view has no tag; a null or empty array skips the check.
     */
    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent dataBindingComponent, final View[] views, final int layoutId) {
        if (views != null && views.length != 0 && DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }
    
    /**
     * Names of BR ids 0 to 7, indexed by id, for convertBrIdToString.
     */
    public static class BrNameLookup
    {
        public static final SparseArray<String> brNamesById;
        
        static {
            (brNamesById = new SparseArray<String>(8)).put(BR._all, "_all");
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
     * Maps each root view tag to its layout resource id; the 26 keys repeat the strings tested in
     * getDataBinder and must change together with them.
     */
    public static class LayoutTagLookup
    {
        public static final HashMap<String, Integer> layoutIdsByTag;
    
        static {
            (layoutIdsByTag = new HashMap<String, Integer>(26)).put("layout/fragment_browser_0", R.layout.fragment_browser);
            LayoutTagLookup.layoutIdsByTag.put("layout/fragment_browser_no_nav_0", R.layout.fragment_browser_no_nav);
            LayoutTagLookup.layoutIdsByTag.put("layout/fragment_kgo_0", R.layout.fragment_kgo);
            LayoutTagLookup.layoutIdsByTag.put("layout/fragment_login_0", R.layout.fragment_login);
            LayoutTagLookup.layoutIdsByTag.put("layout/view_pager_view_model_0", R.layout.view_pager_view_model);
            LayoutTagLookup.layoutIdsByTag.put("layout/activity_full_screen_plugin_0", R.layout.activity_full_screen_plugin);
            LayoutTagLookup.layoutIdsByTag.put("layout/bottom_navigation_view_model_0", R.layout.bottom_navigation_view_model);
            LayoutTagLookup.layoutIdsByTag.put("layout/close_user_menu_view_model_0", R.layout.close_user_menu_view_model);
            LayoutTagLookup.layoutIdsByTag.put("layout/connectivity_snackbar_0", R.layout.connectivity_snackbar);
            LayoutTagLookup.layoutIdsByTag.put("layout/content_view_model_0", R.layout.content_view_model);
            LayoutTagLookup.layoutIdsByTag.put("layout/internal_browser_control_view_model_0", R.layout.internal_browser_control_view_model);
            LayoutTagLookup.layoutIdsByTag.put("layout/navigation_menu_footer_view_model_0", R.layout.navigation_menu_footer_view_model);
            LayoutTagLookup.layoutIdsByTag.put("layout/navigation_menu_link_view_model_0", R.layout.navigation_menu_link_view_model);
            LayoutTagLookup.layoutIdsByTag.put("layout/navigation_menu_section_header_view_model_0", R.layout.navigation_menu_section_header_view_model);
            LayoutTagLookup.layoutIdsByTag.put("layout/navigation_menu_section_heading_view_model_0", R.layout.navigation_menu_section_heading_view_model);
            LayoutTagLookup.layoutIdsByTag.put("layout/navigation_menu_view_model_0", R.layout.navigation_menu_view_model);
            LayoutTagLookup.layoutIdsByTag.put("layout/screen_view_model_0", R.layout.screen_view_model);
            LayoutTagLookup.layoutIdsByTag.put("layout/splash_dialog_fragment_view_model_0", R.layout.splash_dialog_fragment_view_model);
            LayoutTagLookup.layoutIdsByTag.put("layout/splash_view_model_0", R.layout.splash_view_model);
            LayoutTagLookup.layoutIdsByTag.put("layout/tabbed_content_view_model_0", R.layout.tabbed_content_view_model);
            LayoutTagLookup.layoutIdsByTag.put("layout/toolbar_view_model_0", R.layout.toolbar_view_model);
            LayoutTagLookup.layoutIdsByTag.put("layout/user_menu_section_heading_view_model_0", R.layout.user_menu_section_heading_view_model);
            LayoutTagLookup.layoutIdsByTag.put("layout/user_menu_section_link_view_model_0", R.layout.user_menu_section_link_view_model);
            LayoutTagLookup.layoutIdsByTag.put("layout/user_menu_view_model_0", R.layout.user_menu_view_model);
            LayoutTagLookup.layoutIdsByTag.put("layout/web_content_view_model_0", R.layout.web_content_view_model);
            // The last of the 26 entries; a tag missing from this table makes getLayoutId return 0
            // for its layout.
            LayoutTagLookup.layoutIdsByTag.put("layout/web_view_view_model_0", R.layout.web_view_view_model);
        }
    }
}
