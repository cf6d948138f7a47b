package app.entrypoint

import com.quadarix.mapssdk.MenuInfo

// Suspend body run while the search map service is being built.
class SearchMapServiceLambda(
    private val owner: EntryPointDependenciesImpl
) : suspend () -> List<MenuInfo> {
    /**
     * The main menu's items, the search's categories; may suspend until the map components are ready.
     */
    override suspend operator fun invoke() =
        owner.quadaRixRepository.getMenuInfoItems()
}
