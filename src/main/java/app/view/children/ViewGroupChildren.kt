/*
 * Lets a view group's children be walked as a Kotlin sequence.
 */
package app.view.children

import android.view.View
import android.view.ViewGroup

class ViewGroupChildren(val group: ViewGroup) : Sequence<View> {
    override fun iterator(): Iterator<View> = ViewGroupIterator(group)
}
