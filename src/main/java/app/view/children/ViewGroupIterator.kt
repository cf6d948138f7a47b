/*
 * Walks a view group's children by index. It reads the child count again on each hasNext.
 */
package app.view.children

import android.view.View
import android.view.ViewGroup

class ViewGroupIterator(val group: ViewGroup) : MutableIterator<View> {
    private var index = 0
    override fun hasNext() = (index < group.childCount)
    override fun next(): View = group.getChildAt(index++) ?: throw IndexOutOfBoundsException()
    /**
     * Removes the child last returned and steps the index back, so that the next child is not
     * skipped.
     */
    override fun remove() = group.removeViewAt(--index)
}
