package navigationmenu

import androidx.lifecycle.MutableLiveData
import app.link.KgoUrl
import search.SearchAction
import theme.NavigationMenuLinkStyle
import viewmodels.ActiveViewModel
import welbemex.kurogo.R

/** The navigation menu drawer: whether it is open or may open, its items and its colors. */
class NavigationMenuState : ActiveViewModel(R.layout.navigation_menu_view_model) {
    @JvmField val isOpen = MutableLiveData(false)
    @JvmField val isEnabled = MutableLiveData(false)
    @JvmField val menuTheme = MutableLiveData<NavigationMenuLinkStyle>()
    @JvmField val itemViewModels = MutableLiveData<List<ActiveViewModel>>(emptyList())
}

/** A section title in the navigation menu. */
class NavigationMenuSectionHeaderViewModel(
    @JvmField val title: String?,
    @JvmField val style: NavigationMenuLinkStyle?,
) : ActiveViewModel(R.layout.navigation_menu_section_header_view_model)

/** The navigation menu's search field: a submitted query opens the search action's URL. */
class NavigationMenuSectionHeadingViewModel(
    @JvmField val queryHint: String?,
    @JvmField val style: NavigationMenuLinkStyle?,
    @JvmField val searchAction: SearchAction,
) : ActiveViewModel(R.layout.navigation_menu_section_heading_view_model) {
    @JvmField val navigationEvent = MutableLiveData<KgoUrl>()
}
