/*
 * Resumes its suspended coroutine with Unit; resuming the same continuation twice throws.
 */
package app.cookies

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ResumeContinuationAction(
    private val continuation: Continuation<Unit>
) : () -> Unit {
    override fun invoke() {
        continuation.resume(Unit)
    }
}
