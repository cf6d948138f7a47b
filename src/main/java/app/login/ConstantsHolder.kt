/*
 * Declares an interface whose companion object holds one shared integer constant.
 */
package app.login

interface ConstantsHolder {
    companion object {
        const val DEFAULT_VALUE = 0
    }
}
