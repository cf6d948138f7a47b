/*
 * Adapts the data-binding list-change callback into five optional lambdas, one per event, so
 * callers supply only the handlers they need. Each override drops the list argument and passes the
 * positions and counts on to its lambda; a null lambda turns that event into a no-op.
 */
package welbemex.kurogo.extensions

import androidx.databinding.ObservableList

/**
 * Typed on ObservableList<Any?>, so it attaches to lists viewed with that element type.
 */
internal class ListChangedCallback(
    private val onChanged: (() -> Unit)?,
    private val onItemRangeRemoved: ((Int, Int) -> Unit)?,
    private val onItemRangeMoved: ((Int, Int, Int) -> Unit)?,
    private val onItemRangeInserted: ((Int, Int) -> Unit)?,
    private val onItemRangeChanged: ((Int, Int) -> Unit)?
): ObservableList.OnListChangedCallback<ObservableList<Any?>>() {

    override fun onChanged(list: ObservableList<Any?>?) {
        onChanged?.invoke()
    }

    override fun onItemRangeRemoved(list: ObservableList<Any?>?, positionStart: Int, itemCount: Int) {
        onItemRangeRemoved?.invoke(positionStart, itemCount)
    }

    /**
     * Arguments keep their order: from, to, then count.
     */
    override fun onItemRangeMoved(list: ObservableList<Any?>?, fromPosition: Int, toPosition: Int, itemCount: Int) {
        onItemRangeMoved?.invoke(fromPosition, toPosition, itemCount)
    }

    override fun onItemRangeInserted(list: ObservableList<Any?>?, positionStart: Int, itemCount: Int) {
        onItemRangeInserted?.invoke(positionStart, itemCount)
    }

    override fun onItemRangeChanged(list: ObservableList<Any?>?, positionStart: Int, itemCount: Int) {
        onItemRangeChanged?.invoke(positionStart, itemCount)
    }

}
