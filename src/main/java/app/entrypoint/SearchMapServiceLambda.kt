package app.entrypoint

// Suspend body run while the search map service is being built.
class SearchMapServiceLambda(
    private val owner: EntryPointDependenciesImpl
) {
    /**
     * Returns whatever the facade's location source check yields; may suspend.
     */
    suspend operator fun invoke() =
        owner.quadaRixFacade.locationSourceAvailable()

}
