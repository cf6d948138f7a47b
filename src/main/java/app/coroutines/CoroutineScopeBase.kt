/*
 * Abstract base for classes that are themselves a coroutine scope.
 */
package app.coroutines

import kotlinx.coroutines.CoroutineScope

abstract class CoroutineScopeBase : CoroutineScope
