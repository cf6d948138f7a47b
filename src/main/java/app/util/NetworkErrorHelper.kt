/*
 * Holds only a log tag, named after this object.
 */
package app.util

object NetworkErrorHelper {
    const val TAG = "NetworkErrorHelper"
}
