/*
 * Shares a coroutine scope, a suspending activity lookup and the attached initialization dialog.
 */
package app.mapview.ui

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope

class InitializationContext(val scope: CoroutineScope, val currentActivityProvider: suspend () -> AppCompatActivity) {
    var dialog: MapInitializationDialog? = null
}
