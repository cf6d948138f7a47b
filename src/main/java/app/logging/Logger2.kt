package app.logging

import android.util.Log

/**
 * The map module's log: each line is tagged with the simple class name of the object that writes it.
 */
object Logger2 {
    fun log(owner: Any, message: String) {
        Log.d(owner.javaClass.simpleName, message)
    }

    fun e(owner: Any, message: String) {
        Log.e(owner.javaClass.simpleName, message)
    }
}

/** Logs [message] under this object's class name. */
fun Any.log(message: String) = Logger2.log(this, message)
