/*
 * Keeps the toolbar's state in observable holders that its layout binds, so setting a value
 * changes the bar on screen. The navigation button's behaviour is one NavigationAction value whose
 * subclass and click block travel together.
 */
package toolbarmodel

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import theme.TopNavigationBarTheme
import viewmodels.ActiveViewModel
import welbemex.kurogo.R

/** The toolbar: its title, image, navigation button, menu items and colors. */
class ToolbarState(theme: TopNavigationBarTheme?) : ActiveViewModel(R.layout.toolbar_view_model) {
    @JvmField val isVisible = ObservableBoolean(true)
    /**
     * Starts as NoNavigationAction, whose click does nothing, so the value begins non-null.
     */
    @JvmField val navigationAction = MutableLiveData<NavigationAction>(NoNavigationAction)
    /**
     * Holds the theme given at construction, which may be null; isLightTheme reads a null theme as
     * not light.
     */
    @JvmField val topNavigationBarTheme = MutableLiveData(theme)
    @JvmField val imageUrl = MutableLiveData<String>()
    @JvmField val showNavigationButton = MutableLiveData(false)
    @JvmField val displayTitle = MutableLiveData<String>()
    @JvmField val menuItemViewModels = MutableLiveData<List<MenuItemViewModel>>(emptyList())
}

/** What the toolbar's navigation button does; its kind chooses the icon. */
sealed class NavigationAction(@JvmField val onClick: () -> Unit)

class BackNavigationAction(onClick: () -> Unit) : NavigationAction(onClick)

class CloseNavigationAction(onClick: () -> Unit) : NavigationAction(onClick)

class MenuNavigationAction(onClick: () -> Unit) : NavigationAction(onClick)

/**
 * A single shared instance with an empty click block, used as the default of navigationAction.
 */
object NoNavigationAction : NavigationAction({})
