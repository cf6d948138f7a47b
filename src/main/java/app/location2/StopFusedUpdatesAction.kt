/*
 * Removes fused updates only when started was true, resetting it so the next start requests again.
 */
package app.location2

class StopFusedUpdatesAction(

    private val source: FusedLocationSource

) : () -> Unit {

    override fun invoke() {

        if (source.started.compareAndSet(true, false)) {
            source.client.value.removeLocationUpdates(source)
        }
    }
}
