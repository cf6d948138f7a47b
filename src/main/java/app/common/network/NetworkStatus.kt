package app.common.network

/**
 * A connectivity change as the network monitor reports it.
 */
sealed class NetworkStatus {
    class Available(val reason: Reason) : NetworkStatus() {
        enum class Reason { OTHER, UNBLOCKED }
    }

    class Unavailable(val reason: Reason) : NetworkStatus() {
        enum class Reason { BLOCKED, LOST, UNAVAILABLE }
    }
}
