/*
 * Wraps suspendUntilLocationSourceAvailable on one bound MapComponentsInitializer as a
 * one-argument function that takes the caller's continuation. Code that does not suspend can then
 * start the wait and get back either Unit or the coroutine-suspended marker.
 */
package app.entrypoint

import app.map.components.MapComponentsInitializer
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KClass

// Dispatches to suspendUntilLocationSourceAvailable(Continuation) in MapComponentsInitializer.
class LocationSourceFunctionRef(
    private val receiver: MapComponentsInitializer,
) : FunctionReference(1, receiver),
    Function1<Continuation<Unit>, Any?> {
    /**
     * invoke never reads name, owner or signature; they only describe the target method.
     */
    override val name: String
        get() = "suspendUntilLocationSourceAvailable"

    override fun getOwner(): KClass<MapComponentsInitializer> =
        MapComponentsInitializer::class

    override fun getSignature(): String =
        "suspendUntilLocationSourceAvailable(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;"

    // Plain code reaches a suspend function with a given continuation through the coroutine intrinsics.
    override fun invoke(continuation: Continuation<Unit>): Any? =
        (receiver::suspendUntilLocationSourceAvailable).startCoroutineUninterceptedOrReturn(continuation)
}
