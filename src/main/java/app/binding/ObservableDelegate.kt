/*
 * Property delegate for data-binding observables: a write that differs by equality stores the
 * value, notifies the binding for propertyId, then passes the old and new pair to onChanged.
 */
package app.binding

import androidx.databinding.BaseObservable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ObservableDelegate<P>(
    private val propertyId: Int,
    private var value: P,
    private val onChanged: ((kotlin.Pair<P, P>) -> Unit)?
): ReadWriteProperty<BaseObservable, P> {
    override fun getValue(
        thisRef: BaseObservable,
        property: KProperty<*>
    ): P = value

    override fun setValue(
        thisRef: BaseObservable,
        property: KProperty<*>,
        value: P
    ) {
        if (this.value != value) {
            val change = Pair(this.value, value)

            // Stored before notifying so bindings that re-read the property see the new value.
            this.value = value
            thisRef.notifyPropertyChanged(propertyId)
            onChanged?.invoke(change)
        }
    }
}
