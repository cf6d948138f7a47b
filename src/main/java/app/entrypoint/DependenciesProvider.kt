/*
 * Keeps one dependency graph for the app. getDependencies builds it on the first call and returns
 * that same graph after that. clearDependencies drops it, so the next call builds a new one.
 */
package app.entrypoint

import welbemex.kurogo.application.KurogoApplication

object DependenciesProvider {

    private var instance: EntryPointDependencies? = null

    /**
     * Synchronized, so callers racing on the first call get a single graph.
     */
    @Synchronized
    fun getDependencies(
        application: KurogoApplication
    ): EntryPointDependencies =
        instance ?: buildInstance(application)

    private fun buildInstance(
        application: KurogoApplication
    ): EntryPointDependencies {

        return EntryPointDependenciesImpl(application)
            .also { instance = it }
    }

    /** The next getDependencies builds a new graph. */
    @Synchronized
    fun clearDependencies() {
        instance = null
    }

}
