package w9

import viewmodels.ActiveViewModel
import welbemex.kurogo.R

/** What a tap does. */
fun interface TapAction {
    fun perform()
}

/** The user menu's close button, described by the user's name. */
class CloseUserMenuViewModel(@JvmField val displayName: String?, @JvmField val tapAction: TapAction) :
    ActiveViewModel(R.layout.close_user_menu_view_model)
