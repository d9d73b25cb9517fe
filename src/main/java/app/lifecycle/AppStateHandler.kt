/*
 * Bridges the process lifecycle to Flutter. A method call reads the current state, and the event
 * stream pushes each start or stop of the app's process. Construction adds this object as the
 * process lifecycle's observer, so changes are seen from then on.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * The app's foreground/background state from the process lifecycle: "getAppState" answers it, and
 * the event stream sends "foreground" or "background" at each change.
 */
class AppStateHandler :
    MethodChannel.MethodCallHandler,
    EventChannel.StreamHandler,
    LifecycleEventObserver {
    private var events: EventChannel.EventSink? = null

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    private fun state(foreground: Boolean) = if (foreground) "foreground" else "background"

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "getAppState") {
            // STARTED or RESUMED counts as foreground, so the answer agrees with the ON_START and
            // ON_STOP events that the stream sends.
            result.success(state(ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)))
        } else {
            result.notImplemented()
        }
    }

    /**
     * Only the latest listener's sink is kept. Until someone listens, and after a cancel, state
     * changes are dropped, not queued.
     */
    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        this.events = events
    }

    override fun onCancel(arguments: Any?) {
        events = null
    }

    /**
     * ON_START and ON_STOP mark the process entering and leaving the foreground. Other events send
     * nothing.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> events?.success(state(true))
            Lifecycle.Event.ON_STOP -> events?.success(state(false))
            else -> {}
        }
    }
}
