package common.resources

import android.content.Context

/**
 * Strings and dimensions of the app's resources, for view models that hold no context of their own.
 */
class ResourceProvider(private val context: Context) {
    fun getString(id: Int): String = context.getString(id)

    fun getString(id: Int, vararg formatArgs: Any?): String = context.getString(id, *formatArgs)

    /** The dimension in pixels. */
    fun getDimension(id: Int): Float = context.resources.getDimension(id)
}
