package tg

import android.os.Handler
import android.os.Looper
import android.os.Message
import guru.ads.fusion.utils.log.Logger

/**
 * A hierarchical state machine run on a Handler: states are added with an optional parent, the
 * initial [state] is entered by [startEngine], and each message goes to the current state, then to
 * its parents until one handles it. [transitionTo] exits the states up to the common parent and
 * enters the new ones once the message at hand is done; deferred messages go back to the front of
 * the queue after the next transition.
 */
open class MessageDispatcher(val name: String, looper: Looper) {
    private val parents = HashMap<StateBase, StateBase?>()
    private val deferred = ArrayList<Message>()
    private var started = false
    private var handling = false
    private var destination: StateBase? = null
    private var destinationArgs: Any? = null

    /** The current state; before [startEngine], the state the machine starts in. */
    var state: StateBase? = null

    val handler: Handler = object : Handler(looper) {
        override fun handleMessage(msg: Message) {
            processMessage(msg)
        }
    }

    fun currentState(): StateBase? = state

    fun addState(state: StateBase, parent: StateBase? = null) {
        if (parent != null && !parents.containsKey(parent)) {
            addState(parent, null)
        }
        parents[state] = parent
    }

    /** Enters the initial state and its parents, outermost first. */
    fun startEngine() {
        val initial = state ?: throw IllegalStateException("$name: no initial state")
        started = true
        handling = true
        try {
            chain(initial).asReversed().forEach { it.enter(null) }
        } finally {
            handling = false
        }
        performTransitions()
    }

    fun transitionTo(target: StateBase, args: Any? = null) {
        destination = target
        destinationArgs = args
        if (!handling) {
            performTransitions()
        }
    }

    fun deferMessage(msg: Message) {
        deferred.add(Message.obtain(msg))
    }

    fun sendMessage(what: Int, obj: Any? = null) {
        handler.sendMessage(handler.obtainMessage(what, obj))
    }

    fun sendMessageDelayed(what: Int, delayMillis: Long, obj: Any? = null) {
        handler.sendMessageDelayed(handler.obtainMessage(what, obj), delayMillis)
    }

    fun removeMessages(what: Int) {
        handler.removeMessages(what)
    }

    fun hasMessages(what: Int): Boolean = handler.hasMessages(what)

    private fun processMessage(msg: Message) {
        if (!started) {
            Logger.warn(name, "message ${msg.what} before start", null)
            return
        }
        handling = true
        try {
            var current = state
            while (current != null && !current.handleMessage(msg)) {
                current = parents[current]
            }
            if (current == null) {
                Logger.warn(name, "unhandled message ${msg.what} in ${state?.getName()}", null)
            }
        } finally {
            handling = false
        }
        performTransitions()
    }

    private fun chain(state: StateBase): List<StateBase> {
        val list = ArrayList<StateBase>()
        var s: StateBase? = state
        while (s != null) {
            list.add(s)
            s = parents[s]
        }
        return list
    }

    private fun performTransitions() {
        while (destination != null) {
            val target = destination!!
            val args = destinationArgs
            destination = null
            destinationArgs = null
            val to = chain(target)
            val from = state?.let { chain(it) } ?: emptyList()
            handling = true
            try {
                // A transition to the current state (or one of its parents) leaves and enters it again.
                val exited = from.takeWhile { it !in to.drop(1) }
                exited.forEach { it.exit() }
                state = target
                to.takeWhile { it !in from || it in exited }.asReversed().forEach { it.enter(args) }
            } finally {
                handling = false
            }
            for (i in deferred.indices.reversed()) {
                handler.sendMessageAtFrontOfQueue(deferred[i])
            }
            deferred.clear()
        }
    }
}
