/*
 * Wrappers for registering data-binding property callbacks. One forwards every change to a lambda.
 * The other forwards only the first change of a single property id and then unregisters itself.
 */
package welbemex.kurogo.extensions

import androidx.databinding.Observable

/**
 * The wrapper callback it creates is not returned to the caller.
 */
fun Observable.addOnPropertyChangedListener(callback: (sender: Observable?, propertyId: Int) -> Unit) {
    addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            callback(sender, propertyId)
        }
    })
}

fun Observable.addSingleUseOnPropertyChangedCallback(
    expectedPropertyId: Int,
    callback: Observable.OnPropertyChangedCallback
) {
    addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // Changes with other ids are ignored and leave the wrapper registered; for example,
            // when expecting id 5, a change to id 3 does nothing.
            if (propertyId == expectedPropertyId) {
                callback.onPropertyChanged(sender, propertyId)
                // Only the first matching change is delivered
                this@addSingleUseOnPropertyChangedCallback.removeOnPropertyChangedCallback(this)
            }
        }
    })
}
