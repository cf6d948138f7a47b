package theme

/** The colors of the bottom tab bar and its badges. */
class BottomTabBarTheme(
    val backgroundColor: Int,
    val selectedColor: Int,
    val unselectedColor: Int,
    val badgeBackgroundColor: Int,
    val badgeTextColor: Int,
)

/** The colors of the browser buttons; theme "dark" marks them for a dark background. */
class InternalBrowserControlTheme(
    @JvmField val backTint: Int,
    @JvmField val forwardTint: Int,
    @JvmField val externalBrowserTint: Int,
    @JvmField val refreshTint: Int,
    @JvmField val backgroundColor: Int,
    @JvmField val theme: String?,
)

/** Padding in pixels. */
class NavigationMenuLinkPadding(@JvmField val top: Int, @JvmField val bottom: Int, @JvmField val start: Int, @JvmField val end: Int)

/** How the navigation menu shows its links, section headers and search field. */
class NavigationMenuLinkStyle(
    @JvmField val backgroundColor: Int,
    @JvmField val linkColor: Int,
    @JvmField val selectedLinkColor: Int,
    @JvmField val subtitleColor: Int,
    @JvmField val titleTextSize: Float,
    @JvmField val subtitleTextSize: Float,
    @JvmField val padding: NavigationMenuLinkPadding?,
    @JvmField val imagePadding: NavigationMenuLinkPadding?,
    @JvmField val headerBackgroundColor: Int,
    @JvmField val textColor: Int,
    @JvmField val textSize: Float,
    @JvmField val iconColor: Int,
    @JvmField val hintTextColor: Int,
)

/** The site's colors: a background color, and a color resource. */
class SiteThemeViewModel(@JvmField val backgroundColor: Int, @JvmField val colorId: Int)
