/*
 * A zero-argument function that calls the given callback with its stored dialog.
 */
package app.splash

internal class DismissCallback internal constructor(
    private val callback: (ObscureScreenDialog) -> Unit,
    private val target: ObscureScreenDialog
) : () -> Unit {

    override operator fun invoke() = callback(target)
}
