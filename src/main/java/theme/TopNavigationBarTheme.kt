package theme

import android.graphics.Color

/** The colors of the toolbar. */
class TopNavigationBarTheme(@JvmField val textColor: Int, @JvmField val backgroundColor: Int)

/** A toolbar is light when its background is, so its icons need a dark tint; no theme is not light. */
fun TopNavigationBarTheme?.isLightTheme(): Boolean {
    val color = this?.backgroundColor ?: return false
    return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000 > 160
}
