package b9

import t8.SplashViewModel

/** The splash dialog: shows the splash. */
class SplashDialogFragmentViewModel(@JvmField val splashViewModel: SplashViewModel)
