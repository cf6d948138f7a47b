/*
 * A ViewModel that holds one integer state, which starts at zero and survives configuration
 * changes.
 */
package app.splash

import androidx.lifecycle.ViewModel

internal class ObscureScreenModel : ViewModel() {

    var state: Int = 0
}
