package common.ui.list

import viewmodels.ActiveViewModel

/**
 * The map module's name for [ActiveViewModel]: each names the layout that shows it, and creates that view bound to
 * itself, so its lists and containers show through the same binding adapters as the shell's.
 */
open class SearchItemViewModel(layoutId: Int) : ActiveViewModel(layoutId)
