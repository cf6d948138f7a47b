package app.entrypoint

/**
 * May suspend while the owner provides the current activity.
 */
class CurrentActivityRef(private val receiver: EntryPointDependenciesImpl) {
    suspend operator fun invoke() = receiver.getCurrentActivity()
}
