package app.entrypoint

class MapControlDestroyer(private val owner: EntryPointDependenciesImpl) : () -> Unit {
    /**
     * Does nothing when the facade holds no map control.
     */
    override fun invoke() = owner.mapControllerFacade.mapControl?.onDestroy() ?: Unit
}
