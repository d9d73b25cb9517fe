package com.inmobi.media

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import kotlin.jvm.Volatile
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Lazy-like property delegate that supports refreshing its value on demand or on access.
 *
 * Refresh executes [refreshLogic] asynchronously and stores its result as the new [value].
 *
 * @param value initial value returned until a refresh has completed
 * @param refreshLogic function invoked asynchronously to produce the new [value]
 * @param refreshOnAccess whether to refresh on every access, or (default) only when access occurs
 *   and no refresh has yet been initiated
 * @param refreshNow whether to start a refresh right away
 */
class I1 (
    @Volatile
    private var value: Any?,
    private val refreshLogic: () -> Any?,
    private val refreshOnAccess: Boolean = false,
    refreshNow: Boolean = false
) : ReadOnlyProperty<Any?, Any?> {
    // Guards against starting a refresh while another one is running.
    private val refreshing = AtomicBoolean(false)

    // Public facing variable used to indicate that a refresh
    // has been performed or initialized at any point of time.
    public var refreshed = false

    /**
     * Runs after the property initializers above, so refreshing exists before refresh() uses it.
     */
    init {
        if (refreshNow) {
            refresh()
        }
    }

    /**
     * Refreshes the value managed by the [I1] object.
     *
     * This function will initiate the refresh operation if there is no
     * ongoing refresh.
     */
    public fun refresh() {
        // Only one refresh runs at a time; calls made while one is running are dropped, not
        // queued.
        if (refreshing.compareAndSet(false, true)) {
            // Set before the launch, so with refreshOnAccess false later reads stop starting
            // refreshes even before the first result arrives.
            refreshed = true
            C9.c.launch {
                this@I1.refreshTask()
            }
        }
    }

    /**
     * Returns the value managed by this delegate
     *
     * This function will automatically refresh the value based on the
     * settings of [refreshOnAccess] if there is no current refresh happening.
     *
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        // Check if refresh should occurr on access.
        if (refreshOnAccess || !refreshed) refresh()

        // Refresh is asynchronous, so this can still be the initial or previous value.
        return value
    }

    /**
     * Executes the refresh logic. Performs the refresh and then updates [value].
     *
     */
    private fun refreshTask() {
        try {
            value = refreshLogic()
        } finally {
            // Cleared only after value is written or the refresh logic has thrown, so a new
            // refresh cannot start until the previous one has finished.
            refreshing.set(false)
        }
    }
}
