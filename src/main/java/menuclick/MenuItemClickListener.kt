package menuclick

import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import menuitem.MenuItemViewModel

/** Runs a tab's action on a tap unless the tab is already selected; the bar then selects it. */
class MenuItemClickListener(
    private val menuItemViewModel: MenuItemViewModel,
    private val view: BottomNavigationView,
) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (view.selectedItemId != item.itemId) {
            menuItemViewModel.onClick()
        }
        return false
    }
}
