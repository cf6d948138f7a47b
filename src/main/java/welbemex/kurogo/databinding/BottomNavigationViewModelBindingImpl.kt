/*
 * Binds a BottomNavigationViewModel to a single BottomNavigationView root. It keeps the menu,
 * selected tab, visibility, theme colors and badges in step with the view model's LiveData, and
 * writes the user's tab choice back into activeTabId. Changes arrive through setViewModel,
 * invalidateAll and the LiveData observers (onFieldChange); each ORs a bit into mDirtyFlags and
 * asks for a rebind. executeBindings then takes and clears those bits under the lock and
 * re-applies only the view properties whose bits are set. The menu is rebuilt before the selection
 * and the badges are applied, since both depend on its items.
 */
package welbemex.kurogo.databinding

import android.content.res.ColorStateList
import android.graphics.drawable.StateListDrawable
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import menuclick.MenuItemClickListener
import menuitem.MenuItemViewModel
import welbemex.kurogo.BR
import tabbar.BadgeConfiguration
import tabbar.BottomNavigationViewModel
import tabbar.NavigationItemSelectedListener
import theme.BottomTabBarTheme

open class BottomNavigationViewModelBindingImpl : BottomNavigationViewModelBinding {
    /**
     * Root view of the layout, taken from bindings[0]; every section of executeBindings writes to
     * it.
     */
    private val mboundView0: com.google.android.material.bottomnavigation.BottomNavigationView
    /**
     * Inverse side of the two-way selectedItemId binding: copies the view's selected id into
     * viewModel.activeTabId, and does nothing when the view model or that LiveData is null. It
     * reads mViewModel at call time, so a view model set later is covered without reinstalling the
     * listener.
     */
    private val mboundView0selectedItemIdAttrChanged = object : androidx.databinding.InverseBindingListener {
        override fun onChange() {
            // Inverse of viewModel.activeTabId.getValue()
            val selectedItemId = mboundView0.getSelectedItemId()
            val androidXLifecycleMutableLiveDataIntegerViewModel = mViewModel
            if (androidXLifecycleMutableLiveDataIntegerViewModel != null) {
                val androidXLifecycleMutableLiveDataIntegerViewModelGetActiveTabId = androidXLifecycleMutableLiveDataIntegerViewModel.activeTabId
                if (androidXLifecycleMutableLiveDataIntegerViewModelGetActiveTabId != null) {
                    androidXLifecycleMutableLiveDataIntegerViewModelGetActiveTabId.value = selectedItemId
                }
            }
        }
    }
    /**
     * Pending-change bits: 0x1 to 0x10 are the five observed LiveData fields, 0x20 a new view
     * model and 0x40 a full invalidation. The initial -1 is replaced by 0x40 when the constructor
     * calls invalidateAll. The field is only touched inside synchronized(this), because observers
     * and setters can set bits while executeBindings is taking them.
     */
    private var mDirtyFlags: Long = -1
    /**
     * Maps the inflated view into a one-element array; with no includes and no ids, only the root
     * BottomNavigationView is captured.
     */
    constructor(component:androidx.databinding.DataBindingComponent?, view:View
                ) : this(component, view, androidx.databinding.ViewDataBinding.mapBindings(component, view, 1, sIncludes, sViewsWithIds))
    /**
     * 5 is the number of local LiveData observers, matching the ids 0 to 4 used by
     * updateLiveDataRegistration and onFieldChange.
     */
    private constructor(component:androidx.databinding.DataBindingComponent?, view:View
            , bindings:Array<Any?>
            ) : super(component, view, 5
            ) {
        this.mboundView0 = bindings[0] as com.google.android.material.bottomnavigation.BottomNavigationView
        // Clears the root's tag before setRootTag attaches this binding to it.
        this.mboundView0.setTag(null)
        setRootTag(view)
        // Schedules the first full binding pass.
        invalidateAll()
    }
    override fun invalidateAll() {
        synchronized(this) {
            // Assigning 0x40 rather than OR-ing it is enough, because every mask tested in
            // executeBindings includes 0x40.
            mDirtyFlags = 0x40L
        }
        requestRebind()
    }
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }
    /**
     * Only BR.viewModel is accepted; returning false tells the caller that the variable does not
     * belong to this layout.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        if (BR.viewModel == variableId) {
            setViewModel(variable as BottomNavigationViewModel?)
        }
        else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Sets 0x20, which every section's mask includes. The next pass therefore re-reads all five
     * LiveData fields and moves the observers to the new view model's objects.
     */
    override fun setViewModel(ViewModel: BottomNavigationViewModel?) {
        this.mViewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        notifyPropertyChanged(BR.viewModel)
        super.requestRebind()
    }

    /**
     * localFieldId is the id that was passed to updateLiveDataRegistration for that LiveData; a
     * true result makes the base class schedule a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?,  fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelBadgeConfigurations(`object` as LiveData<List<BadgeConfiguration>>?,  fieldId)
            }
            1 -> {
                return onChangeViewModelActiveTabId(`object` as MutableLiveData<Int>?,  fieldId)
            }
            2 -> {
                return onChangeViewModelBottomTabBarTheme(`object` as LiveData<BottomTabBarTheme>?,  fieldId)
            }
            3 -> {
                return onChangeViewModelIsActive(`object` as LiveData<Boolean>?,  fieldId)
            }
            4 -> {
                return onChangeViewModelMenuItemViewModels(`object` as MutableLiveData<List<MenuItemViewModel>>?,  fieldId)
            }
        }
        return false
    }
    /**
     * Only a whole-object change (BR._all), which is the id LiveData observers report, marks the
     * field; any other id is ignored. The four handlers below follow the same rule with bits 0x2,
     * 0x4, 0x8 and 0x10.
     */
    private fun onChangeViewModelBadgeConfigurations(viewModelBadgeConfigurations: LiveData<List<BadgeConfiguration>>?,  fieldId: Int
            ): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }
    private fun onChangeViewModelActiveTabId(viewModelActiveTabId: MutableLiveData<Int>?,  fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }
    private fun onChangeViewModelBottomTabBarTheme(viewModelBottomTabBarTheme: LiveData<BottomTabBarTheme>?,  fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }
    private fun onChangeViewModelIsActive(viewModelIsActive: LiveData<Boolean>?,  fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }
    private fun onChangeViewModelMenuItemViewModels(viewModelMenuItemViewModels: MutableLiveData<List<MenuItemViewModel>>?,  fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        }
        return false
    }

    /**
     * Takes a snapshot of the bits and clears them in one locked step. A change that arrives
     * mid-pass therefore sets fresh bits and causes another pass instead of being lost.
     */
    override fun executeBindings(){
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var viewModel: BottomNavigationViewModel? = mViewModel
        var viewModelBadgeConfigurations: LiveData<List<BadgeConfiguration>>? = null
        var viewModelBadgeConfigurationsGetValue: List<BadgeConfiguration>? = null
        var viewModelBottomTabBarTheme: LiveData<BottomTabBarTheme>? = null
        var viewModelBottomTabBarThemeValue: BottomTabBarTheme? = null
        // Theme colors default to 0 and isActive to false whenever the matching value is missing.
        var viewModelBottomTabBarThemeBackgroundColor = 0
        var viewModelBottomTabBarThemeSelectedColor = 0
        var viewModelBottomTabBarThemeUnselectedColor = 0
        var viewModelBottomTabBarThemeBadgeBackgroundColor = 0
        var viewModelBottomTabBarThemeBadgeTextColor = 0
        var androidXLifecycleMutableLiveDataActiveTabId: MutableLiveData<Int>? = null
        var viewModelActiveTabIdGetValue: Int? = null
        var viewModelIsActive: LiveData<Boolean>? = null
        var viewModelIsActiveGetValue: Boolean = false
        var viewModelMenuItemViewModels: MutableLiveData<List<MenuItemViewModel>>? = null
        var viewModelMenuItemViewModelsGetValue: List<MenuItemViewModel>? = null
        if ((dirtyFlags and 0x7fL) != 0L) {
                // Badges and theme are read together because the badge section needs both.
                // Example: a badgeConfigurations change (0x1) passes 0x65 but fails 0x64, so badge
                // colors are re-read while background and tint are left alone. A theme change
                // (0x4) passes both masks.
                if ((dirtyFlags and 0x65L) != 0L) {
                        if (viewModel != null) {
                            // read viewModel.badgeConfigurations
                            viewModelBadgeConfigurations = viewModel.badgeConfigurations
                            // read viewModel.bottomTabBarTheme
                            viewModelBottomTabBarTheme = viewModel.bottomTabBarTheme
                        }
                        // Points observer ids 0 and 2 at the current LiveData objects; a null
                        // object drops the old observation, so a cleared view model stops driving
                        // updates.
                        updateLiveDataRegistration(0, viewModelBadgeConfigurations)
                        updateLiveDataRegistration(2, viewModelBottomTabBarTheme)


                        if (viewModelBadgeConfigurations != null) {
                            // read viewModel.badgeConfigurations.getValue()
                            viewModelBadgeConfigurationsGetValue = viewModelBadgeConfigurations.value
                        }
                        if (viewModelBottomTabBarTheme != null) {
                            // read viewModel.bottomTabBarTheme.getValue()
                            viewModelBottomTabBarThemeValue = viewModelBottomTabBarTheme.value
                        }
                    if ((dirtyFlags and 0x64L) != 0L && viewModelBottomTabBarThemeValue != null) {
                        viewModelBottomTabBarThemeBackgroundColor = viewModelBottomTabBarThemeValue.backgroundColor
                        viewModelBottomTabBarThemeSelectedColor = viewModelBottomTabBarThemeValue.selectedColor
                        viewModelBottomTabBarThemeUnselectedColor = viewModelBottomTabBarThemeValue.unselectedColor
                    }
                    if (viewModelBottomTabBarThemeValue != null) {
                        viewModelBottomTabBarThemeBadgeBackgroundColor = viewModelBottomTabBarThemeValue.badgeBackgroundColor
                        viewModelBottomTabBarThemeBadgeTextColor = viewModelBottomTabBarThemeValue.badgeTextColor
                    }
                }
                // 0x72 includes the menu bit 0x10, so the selection is re-applied after the menu
                // is cleared and rebuilt below.
                if ((dirtyFlags and 0x72L) != 0L) {
                    if (viewModel != null) {
                        // read viewModel.activeTabId
                        androidXLifecycleMutableLiveDataActiveTabId = viewModel.activeTabId
                    }
                    updateLiveDataRegistration(1, androidXLifecycleMutableLiveDataActiveTabId)


                    if (androidXLifecycleMutableLiveDataActiveTabId != null) {
                        // read viewModel.activeTabId.getValue()
                        viewModelActiveTabIdGetValue = androidXLifecycleMutableLiveDataActiveTabId.value
                    }


                }
                if ((dirtyFlags and 0x68L) != 0L) {
                    if (viewModel != null) {
                        // read viewModel.isActive
                        viewModelIsActive = viewModel.isActive
                    }
                    updateLiveDataRegistration(3, viewModelIsActive)


                    // read viewModel.isActive.getValue()
                    viewModelIsActiveGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsActive?.value)


                }
                if ((dirtyFlags and 0x70L) != 0L) {
                    if (viewModel != null) {
                        // read viewModel.menuItemViewModels
                        viewModelMenuItemViewModels = viewModel.menuItemViewModels
                    }
                    updateLiveDataRegistration(4, viewModelMenuItemViewModels)


                    if (viewModelMenuItemViewModels != null) {
                        // read viewModel.menuItemViewModels.getValue()
                        viewModelMenuItemViewModelsGetValue = viewModelMenuItemViewModels.value
                    }


                }
            }
        // batch finished
        if ((dirtyFlags and 0x64L) != 0L) {
            // The background becomes a color drawable of the theme's backgroundColor.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelBottomTabBarThemeBackgroundColor))
            // Both values come from non-null Ints, so all three pairs below are always kept; with
            // no theme all three colors are 0. ColorStateList uses the first spec that matches, so
            // the empty default spec has to stay last.
            val selectedColor: Int? = viewModelBottomTabBarThemeSelectedColor
            val unselectedColor: Int? = viewModelBottomTabBarThemeUnselectedColor
            // checked and pressed items use the selected color, all others the unselected one
            val statesToColors = listOfNotNull(
                selectedColor?.let { Pair(intArrayOf(android.R.attr.state_checked), it) },
                selectedColor?.let { Pair(intArrayOf(android.R.attr.state_pressed), it) },
                unselectedColor?.let { Pair(intArrayOf(), it) }
            ).toTypedArray()
            val states = ArrayList<IntArray>(statesToColors.size)
            val colors = ArrayList<Int>(statesToColors.size)
            for ((state, color) in statesToColors) {
                states.add(state)
                colors.add(color)
            }
            // The same list tints both item labels and icons.
            val colorStateList = ColorStateList(states.toTypedArray(), colors.toIntArray())
            this.mboundView0.setItemTextColor(colorStateList)
            this.mboundView0.setItemIconTintList(colorStateList)
        }
        if ((dirtyFlags and 0x68L) != 0L) {
            // read ViewBindingAdapters.toVisibility(viewModel.isActive.getValue())
            this.mboundView0.setVisibility(bindingadapters.ViewBindingAdapters.toVisibility(viewModelIsActiveGetValue))
        }
        if ((dirtyFlags and 0x70L) != 0L) {
            // A null list yields an empty menu. Items are cleared and re-added on each pass, with
            // the view model id as item id and the list position as order; for example, ids [7, 3]
            // give item 7 at order 0 and item 3 at order 1.
            val menuItemViewModels = viewModelMenuItemViewModelsGetValue.orEmpty()
            this.mboundView0.getMenu().clear()
            menuItemViewModels.forEachIndexed { index, menuItemViewModel ->
                val item = this.mboundView0.getMenu().add(0, menuItemViewModel.id, index, menuItemViewModel.title)
                val resources = this.mboundView0.getResources()
                val iconRes = menuItemViewModel.iconRes
                var drawable: StateListDrawable? = null
                // An icon is set only when iconRes exists; selectedIconRes on its own is ignored.
                // The selected state goes in first because StateListDrawable takes the first
                // matching state, and the empty spec matches everything.
                if (iconRes != null) {
                    drawable = StateListDrawable()
                    val selectedIconRes = menuItemViewModel.selectedIconRes
                    if (selectedIconRes != null) {
                        drawable.addState(intArrayOf(android.R.attr.state_selected), resources.getDrawable(selectedIconRes))
                    }
                    drawable.addState(intArrayOf(), resources.getDrawable(iconRes))
                }
                if (drawable != null) {
                    item.setIcon(drawable)
                }
                // Each rebuilt item gets a new click listener tied to its own view model and the
                // root view.
                item.setOnMenuItemClickListener(MenuItemClickListener(menuItemViewModel, this.mboundView0))
            }
        }
        if ((dirtyFlags and 0x72L) != 0L) {
            val activeTabId = viewModelActiveTabIdGetValue
            if (activeTabId != null) {
                // Skips re-selecting when the view already shows that id, as happens after the
                // inverse listener has copied the view's choice into activeTabId. A null value
                // leaves the current selection unchanged.
                if (activeTabId != this.mboundView0.getSelectedItemId()) {
                    this.mboundView0.setSelectedItemId(activeTabId)
                }
            }
        }
        // The item-selected listener is installed only on a full invalidation pass, normally the
        // first one. Later setViewModel calls keep it, since the inverse listener looks up
        // mViewModel on every change.
        if ((dirtyFlags and 0x40L) != 0L) {
            this.mboundView0.setOnNavigationItemSelectedListener(NavigationItemSelectedListener(mboundView0, this.mboundView0selectedItemIdAttrChanged))
        }
        // Runs after the menu rebuild so it works on the current items.
        if ((dirtyFlags and 0x65L) != 0L) {
            val badgeConfigurations = viewModelBadgeConfigurationsGetValue
            val badgeBackgroundColor: Int? = viewModelBottomTabBarThemeBadgeBackgroundColor
            val badgeTextColor: Int? = viewModelBottomTabBarThemeBadgeTextColor
            // A null or empty list changes no badge and leaves any earlier badges as they were.
            if (!badgeConfigurations.isNullOrEmpty()) {
                val menu = this.mboundView0.getMenu()
                val size = menu.size()
                // Configurations match menu items by position. With three items and two
                // configurations, the third item gets None and its badge is hidden; extra
                // configurations are ignored.
                for (index in 0 until size) {
                    val item = menu.getItem(index)
                    // menu items without a configuration hide their badge
                    val badgeConfiguration = badgeConfigurations.getOrNull(index) ?: BadgeConfiguration.None
                    if (badgeConfiguration == BadgeConfiguration.None) {
                        // getBadge can return null when the item never had a badge, so hiding does
                        // not create one.
                        this.mboundView0.getBadge(item.getItemId())?.setVisible(false, false)
                    } else if (badgeConfiguration is BadgeConfiguration.Count) {
                        // Count creates the badge if needed and shows the number; a configuration
                        // that is neither None nor Count leaves the item's badge untouched.
                        val badge = this.mboundView0.getOrCreateBadge(item.getItemId())
                        badge.setNumber(badgeConfiguration.count)
                        badge.setVisible(true, false)
                        if (badgeBackgroundColor != null) {
                            badge.setBackgroundColor(badgeBackgroundColor)
                        }
                        if (badgeTextColor != null) {
                            badge.setBadgeTextColor(badgeTextColor)
                        }
                    }
                }
            }
        }
    }
    /**
     * No included layouts and no views with ids, so mapBindings captures only the root.
     */
    companion object {
        private val sIncludes: androidx.databinding.ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: android.util.SparseIntArray? = null
    }
}
