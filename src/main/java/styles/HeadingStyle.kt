package styles

import android.graphics.drawable.Drawable
import theme.NavigationMenuLinkPadding

/** How the user menu shows its list, section headings and links. */
class HeadingStyle(
    @JvmField val background: Drawable?,
    @JvmField val padding: NavigationMenuLinkPadding?,
    @JvmField val headingBackgroundColor: Int,
    @JvmField val headingTextColor: Int,
    @JvmField val headingPadding: NavigationMenuLinkPadding?,
    @JvmField val containerBackgroundColor: Int,
    @JvmField val normalTitleColor: Int,
    @JvmField val selectedTitleColor: Int,
    @JvmField val subtitleColor: Int,
    @JvmField val titleTextSize: Float,
    @JvmField val subtitleTextSize: Float,
    @JvmField val paddingWithImage: NavigationMenuLinkPadding?,
    @JvmField val paddingWithoutImage: NavigationMenuLinkPadding?,
)
