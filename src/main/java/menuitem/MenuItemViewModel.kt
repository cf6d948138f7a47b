package menuitem

/** A bottom tab: its menu id, title, icon and selected icon, and what a tap does. */
class MenuItemViewModel(
    val id: Int,
    val title: String,
    val iconRes: Int?,
    val selectedIconRes: Int?,
    val onClick: () -> Unit,
)
