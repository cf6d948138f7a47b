package app.config

import app.service.ServiceBinding

/**
 * The services the app has bound.
 */
object ServiceBindings {
    @JvmField
    val bindings: MutableList<ServiceBinding> = mutableListOf()
}
