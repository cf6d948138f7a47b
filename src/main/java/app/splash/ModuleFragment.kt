package app.splash

import androidx.fragment.app.Fragment

/**
 * A screen of the module activity.
 */
abstract class ModuleFragment : Fragment()
