/*
 * Drives one fullscreen ad through idle, loading, loaded and showing states hosted by a
 * FullscreenAdManager engine. Requests (1 load, 2 show, 3 destroy) and ad callbacks (100 to 106,
 * forwarded by the AdEventForwarder installed in init) all go through engine.sendMessage. They are
 * therefore handled by whichever state is current when they are taken off the queue. Timeouts 107
 * and 108 and retry 4 are delayed messages on the same engine, cancelled when their state exits.
 * Each state handles its own codes and passes the rest to handleCommon. After a hide, a display
 * failure or a show timeout, the machine goes to idle and posts a load request, so the ad is
 * reloaded after every show attempt.
 */
package ads.fullscreen

import android.os.Message
import ads.contract.NativeAdContract
import ads.event.ActivityInvalidError
import ads.event.AdDismissedInfo
import ads.event.AdLoadStartInfo
import ads.event.BaseAdAdapter
import ads.event.EventParams
import ads.event.LoadRequestError
import ads.event.ShowRequestError
import ads.fullscreen.FullscreenAdManager.ShowActionParams
import guru.ads.fusion.core.LoadFailedInfo
import guru.ads.fusion.engine.EmptyAdInfo
import kotlin.math.pow

/**
 * Q is the request type handed to ad.show; AD is the ad wrapper whose load, show and destroy the
 * states call.
 */
class AdStateMachine<AD : NativeAdContract<Q>, Q>(val engine: FullscreenAdManager<Q>, val ad: AD) {

        /**
         * Each state object is built once and reused for every cycle, so fields such as retryCount
         * persist across entries unless enter or exit resets them.
         */
        val idleState: AdIdleState = AdIdleState()
        val loadingState: AdLoadingState = AdLoadingState()
        val loadedState: AdLoadedState = AdLoadedState()
        val showingState: AdShowingState = AdShowingState()

        init {
            // The listener must be set before any load, or callbacks 100 to 106 would never reach
            // the states.
            ad.setListener(AdEventForwarder(this, 0))
        }

        inner class AdIdleState : FullscreenAdManager.IdleState() {
            override fun enter(args: Any?) {}

            override fun exit() {}

            override fun handleMessage(msg: Message?): Boolean {
                return when (msg?.what) {
                    // load request
                    1 -> {
                        // When load returns false the request never started, so the machine stays
                        // idle and only reports a LoadRequestError.
                        if (ad.load(null)) {
                            BaseAdAdapter.applyState(engine, loadingState)
                        } else {
                            engine.notifyLoadFailed(
                                LoadFailedInfo(
                                    engine.index,
                                    ad.adPlatform,
                                    ad.adType,
                                    ad.adUnitId,
                                    LoadRequestError(),
                                    null
                                )
                            )
                        }
                        true
                    }

                    else -> handleCommon(this@AdStateMachine, msg)
                }
            }
        }

        inner class AdLoadingState : FullscreenAdManager.LoadingState() {

            /**
             * Counts retries in the current loading cycle and sets the backoff exponent; enter and
             * exit both reset it so each cycle starts again at one second.
             */
            var retryCount = 0

            /**
             * The timeout covers the first attempt, which the idle state already started before
             * switching here.
             */
            override fun enter(args: Any?) {
                retryCount = 0
                // load timeout after two minutes
                engine.sendMessageDelayed(107, 120000L)
            }

            /**
             * Both the timeout and any pending retry are removed so they cannot fire in another
             * state, where handleCommon would return false for 107 and 4.
             */
            override fun exit() {
                engine.removeMessages(107)
                engine.removeMessages(4)
                retryCount = 0
            }

            override fun handleMessage(msg: Message?): Boolean {
                when (msg?.what) {
                    // delayed retry of the load
                    4 -> {
                        // The count rises before the attempt, so if this retry fails too, the next
                        // delay is double the last one.
                        retryCount++
                        if (!ad.load(null)) {
                            // A retry that cannot start is fed back as 101, so it takes the same
                            // report-and-backoff path as an SDK failure.
                            dispatch(
                                101,
                                EventParams(
                                    loadFailedInfo = LoadFailedInfo(
                                        engine.index,
                                        ad.adPlatform,
                                        ad.adType,
                                        ad.adUnitId,
                                        LoadRequestError(),
                                        null
                                    )
                                )
                            )
                        } else {
                            // A retry that started gets a fresh two-minute timeout, since 101
                            // removed the old one.
                            engine.sendMessageDelayed(
                                107,
                                120000L
                            )
                        }
                        return true
                    }

                    // load timed out
                    107 -> {
                        // The timeout is reported with AdLoadStartInfo; then any queued backoff
                        // retry is dropped and one immediate retry is posted instead.
                        engine.notifyLoadFailed(
                            LoadFailedInfo(
                                engine.index,
                                ad.adPlatform,
                                ad.adType,
                                ad.adUnitId,
                                AdLoadStartInfo(),
                                null
                            )
                        )
                        engine.removeMessages(4)
                        dispatch(4, null)
                        return true
                    }

                    // load failed: retry with exponential backoff between 1 and 60 seconds
                    101 -> {
                        // A 101 posted without EventParams (for example dispatch(101, null)) still
                        // reports a failure, using a default info built from this ad.
                        val loadFailedInfo = (msg.obj as? EventParams)?.loadFailedInfo
                        engine.notifyLoadFailed(
                            loadFailedInfo ?: LoadFailedInfo(
                                engine.index,
                                ad.adPlatform,
                                ad.adType,
                                ad.adUnitId,
                                AdLoadStartInfo(),
                                null
                            )
                        )
                        // The failure is already known, so the timeout is stopped; it is armed
                        // again only when a retry starts.
                        engine.removeMessages(107)
                        // The delay is 2 to the power retryCount in seconds, clamped to 1 to 60.
                        // For example, count 0 gives 1 s, 1 gives 2 s, 3 gives 8 s, and 6 gives
                        // 64, which is clamped to 60 s. The result is then multiplied by 1000 to
                        // get milliseconds.
                        val retryDelayMillis = (2.0.pow(retryCount).toLong()).coerceIn(
                            1L,
                            60L
                        ) * 1000
                        engine.sendMessageDelayed(4, retryDelayMillis)
                        return true
                    }

                    // load succeeded
                    100 -> {
                        // A 100 without an ad is consumed but ignored, so the machine keeps
                        // loading until the timeout or a later event.
                        val params = msg.obj as? EventParams
                        if (params?.ad != null) {
                            // The params are passed on because the loaded state's enter reads the
                            // ad from its args.
                            engine.transitionTo(loadedState, params)
                        }
                        return true
                    }

                    // A second load request while loading is swallowed, whereas handleCommon would
                    // report it as a failed load.
                    1 -> {
                        engine.logMessage("Already loading! Ignore load request")
                        return true
                    }

                    // destroy request
                    3 -> {
                        // Destroy in loading goes straight to idle; exit clears the timeout and
                        // retry first.
                        ad.destroy()
                        BaseAdAdapter.applyState(engine, idleState)
                        return true
                    }

                    else -> return handleCommon(this@AdStateMachine, msg)
                }
            }
        }

        inner class AdLoadedState : FullscreenAdManager.LoadedState() {
            /**
             * The loaded callback fires only if the entering args carry an ad; otherwise the
             * machine falls back to idle and waits for a new load request.
             */
            override fun enter(args: Any?) {
                if (args is EventParams) {
                    args.ad?.let { engine.notifyAdLoaded(it) } ?: run {
                        engine.logMessage("Loaded state enter with invalid params")
                        BaseAdAdapter.applyState(engine, idleState)
                    }
                } else {
                    engine.logMessage("Loaded state enter with invalid params")
                    BaseAdAdapter.applyState(engine, idleState)
                }
            }

            override fun exit() {}

            override fun handleMessage(msg: Message?): Boolean {
                return when (msg?.what) {
                    // show request
                    2 -> {
                        // Q is erased at runtime, so neither this cast nor the request cast below
                        // is checked; a wrong request type is only found inside ad.show.
                        @Suppress("UNCHECKED_CAST")
                        val params = (msg.obj as? ShowActionParams<Q>)
                        // The activity is held by a reference read through get(); one that is
                        // gone, finishing or destroyed counts as missing.
                        val activity = params?.activityRef?.get()?.let { activity ->
                            if (activity.isFinishing || activity.isDestroyed) {
                                null
                            } else {
                                activity
                            }
                        }

                        // With no usable activity the failure is reported against an EmptyAdInfo,
                        // and the state stays loaded so a later show can still use the ad.
                        if (activity == null) {
                            engine.notifyAdDisplayFailed(
                                EmptyAdInfo(
                                    engine.index,
                                    ad.adType
                                ), ActivityInvalidError()
                            )
                            return true
                        }

                        @Suppress("UNCHECKED_CAST")
                        val destroyed = ad.show(activity, params?.request as? Q?)
                        if (destroyed) {
                            BaseAdAdapter.applyState(engine, showingState)
                        } else {
                            // A show that did not start is reported, and a reload is tried; if
                            // that reload cannot start either, the machine stays loaded.
                            engine.notifyAdDisplayFailed(
                                EmptyAdInfo(
                                    engine.index,
                                    ad.adType
                                ), ShowRequestError()
                            )
                            if(ad.load(null)) {
                                BaseAdAdapter.applyState(engine, loadingState)
                            }
                        }
                        return true
                    }

                    // destroy request
                    3 -> {
                        // Same as the common destroy path, kept here so destroy in loaded does not
                        // depend on the fallback.
                        ad.destroy()
                        BaseAdAdapter.applyState(engine, idleState)
                        return true
                    }

                    else -> return handleCommon(this@AdStateMachine, msg)
                }
            }
        }

        inner class AdShowingState : FullscreenAdManager.ShowingState() {

            /**
             * The timeout is cancelled by a displayed or clicked event, or by exit; otherwise 108
             * ends the show after two minutes.
             */
            override fun enter(args: Any?) {
                // show timeout after two minutes
                engine.sendMessageDelayed(108, 120000L)
            }

            override fun exit() {
                engine.removeMessages(108)
            }

            override fun handleMessage(msg: Message?): Boolean {
                return when (msg?.what) {
                    // Once displayed, the machine stays in showing until a hidden (105) or
                    // display-failed (103) event arrives.
                    104 -> {
                        (msg.obj as? EventParams)?.ad?.let { engine.notifyAdDisplayed(it) } ?: run {
                            engine.logMessage("Showing state enter with invalid params")
                        }
                        engine.removeMessages(108)
                        true
                    }

                    // The state is set to idle before the load request is posted, so when 1 is
                    // handled it starts a real load instead of being rejected by handleCommon.
                    103 -> {
                        val params = msg.obj as? EventParams
                        // displayFailedInfo may be null; it is passed to notifyAdDisplayFailed as
                        // it is.
                        params?.ad?.let { engine.notifyAdDisplayFailed(it, params.displayFailedInfo) } ?: run {
                            engine.logMessage("Showing state enter with invalid params")
                        }
                        BaseAdAdapter.applyState(engine, idleState)
                        dispatch(1, null)
                        return true
                    }

                    102 -> {
                        (msg.obj as? EventParams)?.ad?.let { engine.notifyAdClicked(it) } ?: run {
                            engine.logMessage("Showing state enter with invalid params")
                        }
                        // A click only stops the timeout; the move back to idle waits for the
                        // dismissed callback, 105.
                        engine.removeMessages(108)
                        true
                    }

                    // Hidden ends the show; the same idle-then-load order as 103 queues the next
                    // ad.
                    105 -> {
                        (msg.obj as? EventParams)?.ad?.let { engine.notifyAdHidden(it) } ?: run {
                            engine.logMessage("Showing state enter with invalid params")
                        }
                        BaseAdAdapter.applyState(engine, idleState)
                        dispatch(1, null)
                        true
                    }

                    // show timed out
                    108 -> {
                        // A timeout is reported as a display failure with AdDismissedInfo, then
                        // handled like a hide.
                        engine.notifyAdDisplayFailed(
                            EmptyAdInfo(
                                engine.index,
                                ad.adType
                            ), AdDismissedInfo()
                        )
                        BaseAdAdapter.applyState(engine, idleState)
                        dispatch(1, null)
                        return true
                    }

                    // revenue paid
                    106 -> {
                        (msg.obj as? EventParams)?.ad?.let { engine.notifyAdRevenuePaid(it) } ?: run {
                            // Revenue is reported only from showing; in any other state 106 falls
                            // to handleCommon, which logs and returns false.
                            engine.logMessage("revenue paid event with invalid params")
                        }
                        return true
                    }

                    else -> return handleCommon(this@AdStateMachine, msg)
                }
            }
        }

        /**
         * The message is queued, not handled here, so the state that handles it is whichever one
         * is current when the engine takes it off the queue.
         */
        fun dispatch(what: Int, obj: Any?) {
            engine.sendMessage(what, obj)
        }

        companion object {
            // Fallback handling for messages a state does not handle itself.
            fun handleCommon(machine: AdStateMachine<*,*>, msg: Message?): Boolean {
                val engine = machine.engine
                val ad = machine.ad
                // A load request reaching this point comes from loaded or showing, and a show
                // request from any state but loaded, so both are refused with errors. Destroy is
                // accepted in every state. A false result tells the engine the message went
                // unhandled.
                return when (msg?.what) {
                    // load request
                    1 -> {
                        engine.notifyLoadFailed(
                            LoadFailedInfo(
                                engine.index,
                                ad.adPlatform,
                                ad.adType,
                                ad.adUnitId,
                                LoadRequestError(),
                                null
                            )
                        )
                        true
                    }

                    // show request
                    2 -> {
                        engine.notifyAdDisplayFailed(
                            EmptyAdInfo(
                                engine.index,
                                ad.adType
                            ), ShowRequestError()
                        )
                        true
                    }

                    // destroy request
                    3 -> {
                        ad.destroy()
                        BaseAdAdapter.applyState(engine, machine.idleState)
                        true
                    }

                    // revenue paid
                    106 -> {
                        // The event is dropped after logging; no revenue notification is sent
                        // outside showing.
                        engine.logMessage("revenue paid event unhandled!")
                        false
                    }

                    else -> false
                }
            }
        }

    }
