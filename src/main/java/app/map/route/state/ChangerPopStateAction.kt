/*
 * A no-argument function that pops the top state off the given changer's state stack.
 */
package app.map.route.state

class ChangerPopStateAction(private val changer: MapUiStateChanger) : () -> Unit {
    override fun invoke() {
        changer.mapUiStates.popState()
    }
}
