package app.core.pager

import viewmodels.ActiveViewModel
import welbemex.kurogo.R

/** Pages under tabs: the layout shows the tab row. */
class PagerViewModel : ActiveViewModel(R.layout.view_pager_view_model)
