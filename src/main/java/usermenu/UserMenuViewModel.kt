package usermenu

import styles.HeadingStyle
import viewmodels.ActiveViewModel
import welbemex.kurogo.R

/** The user menu: a list of its sections' headings and links. */
class UserMenuViewModel(
    @JvmField val items: ArrayList<ActiveViewModel>,
    @JvmField val style: HeadingStyle?,
    @JvmField val contentDescription: String?,
) : ActiveViewModel(R.layout.user_menu_view_model)

class UserMenuSectionHeadingViewModel(@JvmField val title: String?, @JvmField val style: HeadingStyle?) :
    ActiveViewModel(R.layout.user_menu_section_heading_view_model)

/** A user menu link: a tap runs its action. */
class UserMenuSectionLinkViewModel(
    @JvmField val title: String?,
    @JvmField val subtitle: String?,
    @JvmField val imageUrl: String?,
    @JvmField val contentDescription: String?,
    @JvmField val style: HeadingStyle,
    @JvmField val clickAction: Runnable,
) : ActiveViewModel(R.layout.user_menu_section_link_view_model)
