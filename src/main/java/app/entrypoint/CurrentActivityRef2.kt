package app.entrypoint

import androidx.appcompat.app.AppCompatActivity

/**
 * Same lookup as CurrentActivityRef, which the search and route planning states use.
 */
class CurrentActivityRef2(private val receiver: EntryPointDependenciesImpl) : suspend () -> AppCompatActivity {
    override suspend operator fun invoke() = receiver.getCurrentActivity()
}
