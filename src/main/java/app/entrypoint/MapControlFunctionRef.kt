/*
 * Wraps getMapControl on one bound MapComponentsInitializer as a function of a Continuation of
 * MapControl. invoke returns the MapControl at once if it is already available; otherwise it
 * returns the suspended marker and delivers the MapControl through the continuation later.
 */
package app.entrypoint

import app.map.components.MapComponentsInitializer
import com.quadarix.mapssdk.MapControl
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KClass

// Dispatches to getMapControl(Continuation) in MapComponentsInitializer.
class MapControlFunctionRef(
    private val receiver: MapComponentsInitializer,
) : FunctionReference(1, receiver),
    Function1<Continuation<MapControl>, Any?> {
    /**
     * invoke never reads name, owner or signature; they only describe the target.
     */
    override val name: String
        get() = "getMapControl"

    override fun getOwner(): KClass<MapComponentsInitializer> =
        MapComponentsInitializer::class

    override fun getSignature(): String =
        "getMapControl(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;"

    // Plain code reaches a suspend function with a given continuation through the coroutine intrinsics.
    override fun invoke(continuation: Continuation<MapControl>): Any? =
        (receiver::getMapControl).startCoroutineUninterceptedOrReturn(continuation)
}
