package p9

import androidx.lifecycle.MutableLiveData
import navigationmenu.NavigationMenuState
import toolbarmodel.ToolbarState

/** A full-screen plugin's screen: its toolbar and navigation menu. */
class FullScreenPluginViewModel {
    @JvmField val toolbarViewModel = MutableLiveData<ToolbarState>()
    @JvmField val navigationMenuViewModel = MutableLiveData<NavigationMenuState>()
}
