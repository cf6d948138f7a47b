package tabbar

import android.view.MenuItem
import androidx.databinding.InverseBindingListener
import androidx.lifecycle.MutableLiveData
import com.google.android.material.bottomnavigation.BottomNavigationView
import menuitem.MenuItemViewModel
import theme.BottomTabBarTheme
import viewmodels.ActiveViewModel
import welbemex.kurogo.R

/** The bottom tab bar: its tabs, the active one, their badges and colors. */
class BottomNavigationViewModel : ActiveViewModel(R.layout.bottom_navigation_view_model) {
    val menuItemViewModels = MutableLiveData<List<MenuItemViewModel>>(emptyList())
    val badgeConfigurations = MutableLiveData<List<BadgeConfiguration>>()
    val bottomTabBarTheme = MutableLiveData<BottomTabBarTheme>()
    val isActive = MutableLiveData(false)
    val activeTabId = MutableLiveData<Int>()
}

/** A tab's badge: none, or a count. */
sealed class BadgeConfiguration {
    object None : BadgeConfiguration()

    class Count(val count: Int) : BadgeConfiguration()
}

/** Lets a tab be selected, and tells the binding once the bar has taken the new selection. */
class NavigationItemSelectedListener(
    private val view: BottomNavigationView,
    private val selectedItemIdChanged: InverseBindingListener,
) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        view.post { selectedItemIdChanged.onChange() }
        return true
    }
}
