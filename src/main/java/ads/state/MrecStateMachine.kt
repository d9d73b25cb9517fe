/*
 * Drives one MREC ad through loading, showing and hiding as a message-driven state machine. Public
 * commands and the ad's own callbacks, which come in through the listener set in init, all become
 * messages. The current inner state decides what each message does and calls transitionTo to move
 * on. While in loading, the ad is asked to load again on a two-minute timer. Hidden and showing
 * swap on show and hide, and a display failure drops back to idle and requests a fresh load.
 * Destroy is handled in every state, either by the state itself or through handleCommonEvent.
 */
package ads.state

import android.app.Activity
import android.os.Message
import ads.event.EventParams
import ads.event.LoadRequestError
import ads.fullscreen.AdEventForwarder
import ads.unit.MRecAd
import ads.unit.MRecShowRequest
import guru.ads.fusion.core.LoadFailedInfo
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

class MrecStateMachine(
    applicationContext: Activity,
    index: Int,
    @JvmField val ad: MRecAd
) : AdStateBase(
    applicationContext,
    index,
    AdType.MRec,
    ad.adPlatform.name
) {
    companion object {
        /**
         * Codes below 100 are private commands and timer ticks that only this class posts. The
         * internal codes from 100 up are ad callbacks, which other code in the module may post.
         * The two timeout codes stay private.
         */
        private const val EVENT_LOAD = 1
        private const val EVENT_SHOW = 2
        private const val EVENT_HIDE = 3
        private const val EVENT_DESTROY = 4
        private const val EVENT_AUTO_REFRESH_TICK = 5
        internal const val EVENT_LOADED = 100
        internal const val EVENT_LOAD_FAILED = 101
        internal const val EVENT_DISPLAY_FAILED = 103
        internal const val EVENT_DISPLAYED = 104
        internal const val EVENT_REVENUE_PAID = 107
        private const val EVENT_REFRESH_TIMEOUT = 108
        private const val EVENT_SHOW_TIMEOUT = 109

        /**
         * Fallback for any message a state does not handle itself. Destroy tears down the ad,
         * moves to idle and reports true. Revenue paid is only logged and, like every other code,
         * reports false, so the message counts as unhandled.
         */
        private fun handleCommonEvent(machine: MrecStateMachine, message: Message?): Boolean {
            when (message?.what) {
                EVENT_DESTROY -> {
                    machine.ad.destroy()
                    machine.transitionTo(machine.idleState)
                    return true
                }

                EVENT_REVENUE_PAID -> machine.logMessage("revenue paid event unhandled!")
            }
            return false
        }
    }

    /**
     * Always a one-element set holding the wrapped ad's platform.
     */
    @JvmField
    val platforms: Set<AdPlatform> = setOf(ad.adPlatform)

    // states
    @JvmField
    val idleState = IdleState()

    override fun getIdleState(): IdleState = idleState

    @JvmField
    val loadingState: LoadingState = LoadingState()

    override fun getLoadingState(): LoadingState = loadingState

    @JvmField
    val activeState: ActiveState = ActiveState()

    override fun getActiveState(): ActiveState = activeState

    @JvmField
    val showingState: ShowingState = ShowingState()

    override fun getShowingState(): ShowingState = showingState

    @JvmField
    val hiddenState: HiddenState = HiddenState()

    override fun getHiddenState(): HiddenState = hiddenState

    /**
     * The four commands only post messages, so their effect depends on which state receives them.
     * Show carries its request as the message object.
     */
    override fun hide() {
        sendMessage(EVENT_HIDE)
    }

    override fun load() {
        sendMessage(EVENT_LOAD)
    }

    override fun show(request: MRecShowRequest?) {
        sendMessage(EVENT_SHOW, request)
    }

    override fun destroy() {
        sendMessage(EVENT_DESTROY)
    }

    init {
        // Registers a forwarder built around this machine as the ad's listener, so the ad's
        // callbacks come back here as messages.
        ad.setListener(AdEventForwarder(this, 1))
    }

    // State: Idle; Init
    inner class IdleState :
        AdStateBase.IdleStateBase("[IDLE]", AdStateBase.State.StateId.IDLE) {
        /**
         * Idle does nothing on entry and reacts only to load; show and hide reach
         * handleCommonEvent here and come back unhandled.
         */
        override fun enter(params: Any?) {
        }

        override fun handleMessage(message: Message?): Boolean {
            when (message?.what) {
                // Enters loading only when the ad accepts the load. Otherwise the failure is
                // reported at once and the machine stays idle. The message counts as handled
                // either way.
                EVENT_LOAD -> {
                    if (ad.load()) {
                        transitionTo(loadingState)
                    } else {
                        notifyLoadFailed(
                            LoadFailedInfo(
                                index,
                                ad.adPlatform,
                                adType,
                                ad.adUnitId,
                                LoadRequestError(),
                                null
                            )
                        )
                    }
                    return true
                }
            }
            return handleCommonEvent(this@MrecStateMachine, message)
        }

        override fun exit() {
        }
    }

    inner class LoadingState :
        AdStateBase.LoadingStateBase("[LOADING]", AdStateBase.State.StateId.LOADING) {
        override fun enter(params: Any?) {
            // Arms the retry timer (120000 ms, two minutes) as soon as loading begins.
            sendMessageDelayed(EVENT_REFRESH_TIMEOUT, 120000) // 2 mins
        }

        override fun handleMessage(message: Message?): Boolean {
            when (message?.what) {
                EVENT_LOAD -> {
                    logMessage("Already loading! Ignore load request")
                    return true
                }
                // Clearing any pending tick before posting a new one keeps at most one tick queued
                // when the timeout fires.
                EVENT_REFRESH_TIMEOUT -> {
                    removeMessages(EVENT_AUTO_REFRESH_TICK)
                    sendMessage(EVENT_AUTO_REFRESH_TICK)
                    return true
                }
                // Each tick asks the ad to load again. A refused request becomes a load-failed
                // message, which rearms the timer, while an accepted one rearms it directly. For
                // example, a tick at 0 s leads to the next timeout at 120 s, and this repeats
                // until the machine leaves loading.
                EVENT_AUTO_REFRESH_TICK -> {
                    if (!ad.load()) {
                        sendMessage(
                            EVENT_LOAD_FAILED,
                            EventParams(
                                loadFailedInfo = LoadFailedInfo(
                                    index,
                                    ad.adPlatform,
                                    adType,
                                    ad.adUnitId,
                                    LoadRequestError(),
                                    null
                                )
                            )
                        )
                    } else {
                        sendMessageDelayed(EVENT_REFRESH_TIMEOUT, 120000) // 2 mins
                    }
                    return true
                }
                // The failure info comes from the message when it carries EventParams; otherwise a
                // generic LoadRequestError info is built. The timer is removed before it is
                // rearmed, so only one timeout stays pending.
                EVENT_LOAD_FAILED -> {
                    ((message.obj as? EventParams)?.loadFailedInfo ?: LoadFailedInfo(
                        index,
                        ad.adPlatform,
                        adType,
                        ad.adUnitId,
                        LoadRequestError(),
                        null
                    )).also {
                        notifyLoadFailed(
                            it
                        )
                    }
                    removeMessages(EVENT_REFRESH_TIMEOUT)
                    sendMessageDelayed(EVENT_REFRESH_TIMEOUT, 120000) // 2 mins
                    return true
                }
                EVENT_LOADED -> {
                    (message.obj as? EventParams)?.ad?.let {
                        transitionTo(
                            hiddenState,
                            message.obj as? EventParams
                        )
                    }
                    // Keep a copy of this message queued so that the next state
                    // processes it as well.
                    deferMessage(message)
                    return true
                }
                EVENT_DESTROY -> {
                    ad.destroy()
                    transitionTo(idleState)
                    return true
                }
            }
            return handleCommonEvent(this@MrecStateMachine, message)
        }

        override fun exit() {
            // Dropping both timers on exit keeps any stale retry tick or timeout from reaching a
            // later state.
            removeMessages(EVENT_REFRESH_TIMEOUT)
            removeMessages(EVENT_AUTO_REFRESH_TICK)
        }
    }

    // State: Loaded
    inner class ActiveState :
        AdStateBase.ActiveStateBase("[ACTIVE]", State.StateId.ACTIVE) {
        override fun enter(params: Any?) {
            (params as? EventParams)?.ad?.let {
                notifyAdLoaded(it)
            } ?: run { logMessage("Loaded state enter with invalid params") }
                .also {
                    transitionTo(idleState)
                }
        }

        override fun handleMessage(message: Message?): Boolean {
            when (message?.what) {
                EVENT_DESTROY -> {
                    ad.destroy()
                    transitionTo(idleState)
                    return true
                }
                // Revenue is reported only in this state; every other state passes it to
                // handleCommonEvent, which just logs it.
                EVENT_REVENUE_PAID -> {
                    (message.obj as? EventParams)?.ad?.let {
                        notifyAdRevenuePaid(it)
                    } ?: run { logMessage("revenue paid event with invalid params") }
                    return true
                }
            }
            return handleCommonEvent(this@MrecStateMachine, message)
        }

        override fun exit() {
        }
    }

    // State: Showing
    inner class ShowingState :
        AdStateBase.ShowingStateBase("[SHOWING]", AdStateBase.State.StateId.SHOWING) {
        override fun enter(params: Any?) {
            // Arms a two-minute show timer on entry.
            sendMessageDelayed(EVENT_SHOW_TIMEOUT, 120000) // 2 mins
        }

        override fun handleMessage(message: Message?): Boolean {
            when (message?.what) {
                EVENT_SHOW -> {
                    // A repeated show while already showing passes the new request to the ad and
                    // stays in showing whatever the result.
                    if (!ad.show(message.obj as? MRecShowRequest)) {
                        logMessage("show return false")
                    }
                    return true
                }
                EVENT_HIDE -> {
                    // Stays in showing when the ad fails to hide.
                    if (ad.hide()) {
                        transitionTo(hiddenState)
                    } else {
                        logMessage("Failed to hide ad")
                    }
                    return true
                }
                EVENT_LOADED -> {
                    (message.obj as? EventParams)?.ad?.let {
                        notifyAdLoaded(it)
                    } ?: run { logMessage("Showing state enter with invalid params") }

                    removeMessages(EVENT_SHOW_TIMEOUT)
                    sendMessageDelayed(EVENT_SHOW_TIMEOUT, 120000) // 2 mins
                    return true
                }
                EVENT_DISPLAYED -> {
                    (message.obj as? EventParams)?.ad?.let {
                        notifyAdDisplayed(it)
                    } ?: run { logMessage("Showing state enter with invalid params") }
                    // A confirmed display cancels the show timer.
                    removeMessages(EVENT_SHOW_TIMEOUT)
                    return true
                }
                EVENT_DISPLAY_FAILED -> {
                    (message.obj as? EventParams)?.let {
                        it.ad?.also { ad ->
                            notifyAdDisplayFailed(ad, it.displayFailedInfo)
                        }
                    } ?: run { logMessage("Showing state EVENT_ON_DISPLAY_FAILED received") }
                    // Switching first means the queued EVENT_LOAD is handled by IdleState, which
                    // requests the load again.
                    transitionTo(idleState)
                    sendMessage(EVENT_LOAD)
                    return true
                }
                EVENT_SHOW_TIMEOUT -> {
                    // The timeout is consumed with no action, so the machine stays in showing.
                    return true
                }
            }
            return handleCommonEvent(this@MrecStateMachine, message)
        }

        override fun exit() {
            // Removes any pending show timeout so it cannot reach hidden or idle.
            removeMessages(EVENT_SHOW_TIMEOUT)
        }
    }

    // State: Hidden
    inner class HiddenState :
        AdStateBase.HiddenStateBase("[HIDDEN]", State.StateId.HIDDEN) {
        /**
         * Entry does nothing, even when loading passes EventParams along with the transition.
         */
        override fun enter(params: Any?) {
        }

        override fun handleMessage(message: Message?): Boolean {
            when (message?.what) {
                EVENT_SHOW -> {
                    // If show fails, a new load is requested and the machine moves to loading. If
                    // that fails too, it stays hidden.
                    if (ad.show(message.obj as? MRecShowRequest)) {
                        transitionTo(showingState)
                    } else if (ad.load()) {
                        transitionTo(loadingState)
                    }
                    return true
                }
            }
            return handleCommonEvent(this@MrecStateMachine, message)
        }

        override fun exit() {
        }
    }
}
