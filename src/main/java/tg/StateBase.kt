package tg

import android.os.Message

/**
 * One state of a [MessageDispatcher]: entered with the transition's arguments, left before the next
 * state is entered, and offered every message while current (a child state first, then its parents).
 */
abstract class StateBase {
    open fun enter(args: Any?) {}

    open fun exit() {}

    /** True when the message was handled; false passes it to the parent state. */
    open fun handleMessage(msg: Message?): Boolean = false

    open fun getName(): String = javaClass.simpleName

    override fun toString(): String = getName()
}
