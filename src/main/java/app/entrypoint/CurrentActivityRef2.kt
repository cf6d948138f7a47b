package app.entrypoint

/**
 * Same lookup as CurrentActivityRef; used by route planning states.
 */
class CurrentActivityRef2(private val receiver: EntryPointDependenciesImpl) {
    suspend operator fun invoke() = receiver.getCurrentActivity()
}
