package app.config

import android.os.Bundle

/**
 * The site's configuration once one has loaded; null before.
 */
object ConfigManager {
    @JvmStatic
    var config: Bundle? = null
}
