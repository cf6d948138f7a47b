package t8

import android.text.Spanned
import androidx.lifecycle.MutableLiveData
import address.UrlTarget
import app.link.KgoUrl
import navigationmenu.NavigationMenuState
import tabbar.BottomNavigationViewModel
import theme.NavigationMenuLinkStyle
import toolbarmodel.ToolbarState
import viewmodels.ActiveViewModel
import welbemex.kurogo.R

/** The content screen: its toolbar, content, bottom tab bar and navigation menu; each may be absent. */
class ScreenViewModel {
    @JvmField val contentViewModel = MutableLiveData<ActiveViewModel>()
    @JvmField val bottomNavigationViewModel = MutableLiveData<BottomNavigationViewModel>()
    @JvmField val toolbarViewModel = MutableLiveData<ToolbarState>()
    @JvmField val navigationMenuViewModel = MutableLiveData<NavigationMenuState>()
}

/** The splash: its layout shows the busy box. */
class SplashViewModel : ActiveViewModel(R.layout.splash_view_model)

/** A color value. */
class ColorResource(@JvmField val data: Int)

/** The navigation menu's footer: a label that opens its link when the link is enabled. */
class NavigationMenuFooterViewModel(
    @JvmField val labelC: Spanned?,
    @JvmField val colorC: ColorResource?,
    @JvmField val textColor: Int,
    @JvmField val link: UrlTarget,
    @JvmField val enabledLink: Boolean,
) : ActiveViewModel(R.layout.navigation_menu_footer_view_model) {
    @JvmField val navigate = MutableLiveData<KgoUrl>()
}

/** A navigation menu link: a tap opens its selected request. */
class NavigationMenuLinkViewModel(
    @JvmField val item: Item,
    @JvmField val title: String?,
    @JvmField val subtitle: String?,
    @JvmField val contentDescription: String?,
    @JvmField val style: NavigationMenuLinkStyle?,
    @JvmField val selectedRequest: MutableLiveData<KgoUrl>,
) : ActiveViewModel(R.layout.navigation_menu_link_view_model) {
    @JvmField val navigate = MutableLiveData<KgoUrl>()

    /** The menu entry: its image's site URL. */
    class Item(@JvmField val imageUrl: String?)
}
