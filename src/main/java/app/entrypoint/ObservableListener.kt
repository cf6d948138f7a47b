/*
 * Data binding callback that runs the route leg handler on any property change, whatever the
 * property id.
 */
package app.entrypoint

import androidx.databinding.Observable

class ObservableListener(
    private val handler: RouteLegHandler
) : Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(
        observable: Observable,
        propertyId: Int
    ) {
        handler()
    }
}
