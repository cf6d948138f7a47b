/*
 * Exposes the owner's current activity lookup as a suspend function value.
 */
package app.entrypoint

import androidx.appcompat.app.AppCompatActivity

class CurrentActivityRef(private val receiver: EntryPointDependenciesImpl) : suspend () -> AppCompatActivity {
    override suspend operator fun invoke() = receiver.getCurrentActivity()
}
