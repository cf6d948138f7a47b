package tabbedcontent

import androidx.lifecycle.MutableLiveData
import theme.SiteThemeViewModel
import viewmodels.ActiveViewModel
import welbemex.kurogo.R

/** Content in tabs: shows the active tab's content on the site's color. */
class TabbedContentViewModel : ActiveViewModel(R.layout.tabbed_content_view_model) {
    @JvmField val siteTheme = MutableLiveData<SiteThemeViewModel>()
    @JvmField val activeViewModel = MutableLiveData<ActiveViewModel>()
}
