package app.entrypoint

import androidx.appcompat.app.AppCompatActivity

/**
 * Same lookup as CurrentActivityRef; used by route planning states.
 */
class CurrentActivityRef2(private val receiver: EntryPointDependenciesImpl) : suspend () -> AppCompatActivity {
    override suspend operator fun invoke() = receiver.getCurrentActivity()
}
