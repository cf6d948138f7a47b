package app.service

import android.app.Service

/**
 * A bound service; null until it is connected.
 */
class ServiceBinding {
    @JvmField
    var service: Service? = null
}
