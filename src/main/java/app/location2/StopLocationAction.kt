/*
 * Unregisters the platform listener only if started, then lets the next start register it again.
 */
package app.location2

class StopLocationAction(

    private val source: SystemLocationSource

) : () -> Unit {

    override fun invoke() {

        if (source.started.compareAndSet(true, false)) {
            source.locationManager?.removeUpdates(source)
        }
    }
}
