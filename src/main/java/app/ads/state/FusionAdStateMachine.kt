/*
 * Drives one rewarded ad through idle, loading, loaded and showing states. load, show, destroy and
 * every ad callback become numbered messages that the current state's handleMessage interprets.
 * Callback payloads travel as EventParams, so each result reaches whichever state is active when
 * its message is handled. Loading retries failures with a growing delay under a two-minute
 * watchdog, and loaded shows the ad on a live activity. Showing forwards display events until
 * close, failure or timeout returns the machine to idle and queues a new load; codes a state does
 * not handle fall through to handleCommonMessage.
 */
package app.ads.state

import android.content.Context
import android.os.Message
import ads.event.ActivityInvalidError
import ads.event.AdDismissedInfo
import ads.event.AdLoadStartInfo
import ads.event.EventParams
import ads.event.LoadRequestError
import ads.event.ShowRequestError
import ads.rewarded.RewardedAdBase
import guru.ads.fusion.core.AdListener2
import guru.ads.fusion.core.ErrorCode
import guru.ads.fusion.core.FusionAd
import guru.ads.fusion.core.FusionError
import guru.ads.fusion.core.LoadFailedInfo
import guru.ads.fusion.engine.AdType
import guru.ads.fusion.engine.EmptyAdInfo
import kotlin.math.pow

/**
 * The base strategy receives the index and the ad platform's name; the ad stays a public property
 * so handleCommonMessage can reach it through the machine.
 */
class FusionAdStateMachine(
    applicationContext: Context,
    index: Int,
    val ad: RewardedAdBase,
) : RewardedStrategy(applicationContext, index, ad.adPlatform.name) {

    private val platforms = setOf(ad.adPlatform)
    /**
     * Each state is created once and reused: the getters below return these same instances, and
     * every transition in this file targets them directly.
     */
    private val idleState = IdleState()
    private val loadingState = LoadingState()
    private val loadedState = LoadedState()
    private val showingState = ShowingState()

    override fun getIdleState(): RewardedStrategy.IdleState {
        return idleState
    }

    override fun getLoadedState(): RewardedStrategy.LoadedState {
        return loadedState
    }

    override fun getLoadingState(): RewardedStrategy.LoadingState {
        return loadingState
    }

    override fun getShowingState(): RewardedStrategy.ShowingState {
        return showingState
    }

    // Message codes: 1 load, 2 show, 3 destroy, 4 load retry, 100 loaded, 101 load failed,
    // 102 shown, 103 show failed, 104 clicked, 105 closed, 106 user rewarded,
    // 107 revenue paid, 108 load timeout, 109 showing timeout
    init {
        // Each callback only wraps its arguments in EventParams and posts the matching code, so no
        // state logic runs inside the listener; a load failure carries only loadFailedInfo, with
        // no ad.
        ad.setListener(object : AdListener2 {
            override fun onAdLoaded(ad: FusionAd) {
                val params = EventParams(ad = ad)
                sendMessage(100, params)
            }

            override fun onAdClicked(ad: FusionAd) {
                sendMessage(104, EventParams(ad = ad))
            }

            override fun onAdDisplayed(ad: FusionAd) {
                sendMessage(102, EventParams(ad = ad))
            }

            override fun onAdDisplayFailed(ad: FusionAd, error: FusionError?) {
                val params = EventParams(ad = ad, displayFailedInfo = error)
                sendMessage(103, params)
            }

            override fun onUserRewarded(ad: FusionAd, reward: ErrorCode?) {
                val params = EventParams(ad = ad, reward = reward)
                sendMessage(106, params)
            }

            override fun onAdLoadFailed(loadFailedInfo: LoadFailedInfo) {
                val params = EventParams(loadFailedInfo = loadFailedInfo)
                sendMessage(101, params)
            }

            override fun onAdRevenuePaid(ad: FusionAd) {
                val params = EventParams(ad = ad)
                sendMessage(107, params)
            }

            override fun onAdHidden(ad: FusionAd) {
                sendMessage(105, EventParams(ad = ad))
            }

            override fun onBannerExpanded(ad: FusionAd) {
                // Not process here
            }

            override fun onBannerCollapsed(ad: FusionAd) {
                // Not process here
            }
        })

    }

    /**
     * The public entry points only enqueue, so the effect depends on the state that handles the
     * message; for example, a show outside loaded fails with ShowRequestError via
     * handleCommonMessage.
     */
    override fun load() {
        sendMessage(1)
    }

    override fun show(param: ShowActionParams) {
        sendMessage(2, param)
    }

    override fun destroy() {
        sendMessage(3)
    }

    companion object {

        /**
         * Fallback for codes a state does not handle itself. It returns false for revenue paid and
         * for unknown codes, and true otherwise. Destroy always releases the ad and returns to
         * idle. A show reaching here (from idle, loading or showing) fails with ShowRequestError.
         * A load reaching here (from loaded or showing) fails with LoadRequestError instead of
         * starting a second load.
         */
        @Suppress("UNCHECKED_CAST", "CyclomaticComplexMethod")
        fun handleCommonMessage(
            machine: FusionAdStateMachine,
            message: Message?,
        ): Boolean {
            when (message?.what) {
                107 -> {
                    machine.logMessage("event revenue paid unhandled!")
                    return false
                }

                3 -> {
                    machine.ad.destroy()
                    machine.transitionTo(machine.idleState)
                }

                2 -> {
                    val info = EmptyAdInfo(machine.index, AdType.Rewarded)
                    machine.notifyAdDisplayFailed(info, ShowRequestError())
                }

                1 -> {
                    val error = LoadRequestError()

                    val failedInfo = LoadFailedInfo(
                        machine.index,
                        machine.ad.adPlatform,
                        AdType.Rewarded,
                        machine.ad.adUnitId,
                        error,
                        null,
                    )
                    machine.notifyLoadFailed(failedInfo)
                }

                else -> {
                    return false
                }
            }

            return true
        }

    }

    inner class IdleState : RewardedStrategy.IdleState() {

        override fun enter(params: Any?) {
            // Not process here
        }

        override fun exit() {
            // Not process here
        }

        @Suppress("CyclomaticComplexMethod")
        override fun handleMessage(message: Message?): Boolean {

            when (message?.what) {
                // ad.load returning false means the request was refused, so the failure is
                // reported at once and the machine stays idle; true moves to loading, which then
                // waits for a 100 or 101 message.
                1 -> {

                    val result = ad.load(null)
                    if (result) {
                        transitionTo(loadingState)
                    } else {
                        val error = LoadRequestError()
                        val failedInfo = LoadFailedInfo(
                            index,
                            ad.adPlatform,
                            AdType.Rewarded,
                            ad.adUnitId,
                            error,
                            null,
                        )

                        notifyLoadFailed(failedInfo)
                    }

                }

                else -> {
                    return handleCommonMessage(this@FusionAdStateMachine, message)
                }
            }

            return true
        }
    }

    inner class LoadingState : RewardedStrategy.LoadingState() {

        /**
         * Counts retry attempts (message 4) within one stay in loading; it is the backoff exponent
         * and is zeroed on both enter and exit.
         */
        private var rewardedAdLoadRetryCount: Int = 0

        override fun enter(params: Any?) {
            rewardedAdLoadRetryCount = 0
            // Watchdog: if no loaded message arrives and no failure cancels it within 2 * 60 *
            // 1000 = 120000 ms, message 108 reports a timeout and forces a retry.
            sendMessageDelayed(108, 2 * 60 * 1000)
        }

        override fun exit() {
            // Cancelling both the watchdog and any pending retry keeps them from firing into
            // another state after loading is left.
            removeMessages(108)
            removeMessages(4)
            rewardedAdLoadRetryCount = 0
        }

        @Suppress("CyclomaticComplexMethod")
        override fun handleMessage(message: Message?): Boolean {
            when (message?.what) {
                100 -> {
                    val params = message.obj as? EventParams
                    val ad = params?.ad

                    // A loaded message without an ad is ignored, leaving the machine loading until
                    // the watchdog fires.
                    if (ad != null) {
                        transitionTo(loadedState, params)
                    }
                }

                1 -> {
                    // A duplicate load is only logged; the current load and its timers continue.
                    logMessage("Already loading! Ignore load request")
                }

                101 -> {
                    val params = message.obj as? EventParams
                    val failedInfo = when {
                        // A failure without details is still reported, with a LoadFailedInfo whose
                        // error is null.
                        params == null || params.loadFailedInfo == null -> {
                            LoadFailedInfo(
                                index,
                                ad.adPlatform,
                                AdType.Rewarded,
                                ad.adUnitId,
                                null,
                                null
                            )
                        }

                        else -> {
                            params.loadFailedInfo!!
                        }
                    }

                    notifyLoadFailed(failedInfo)
                    // The watchdog is cancelled while the retry waits; message 4 re-arms it only
                    // if the next load starts.
                    removeMessages(108)

                    // The delay in seconds is 2^retryCount clamped to 1..60, then scaled to ms:
                    // count 0 gives 1000, count 3 gives 8000, and count 6 gives 64, clamped to 60,
                    // so 60000; every later retry also waits 60000.
                    val delayMills = 1000L * (2.0.pow(rewardedAdLoadRetryCount)).toLong()
                        .coerceIn(1, 60)
                    sendMessageDelayed(4, delayMills)
                }

                4 -> {
                    // Incremented before loading, so the next failure waits twice as long as the
                    // one before, until the 60 s cap.
                    rewardedAdLoadRetryCount += 1

                    val result = ad.load(null)
                    if (result) {
                        sendMessageDelayed(108, 2 * 60 * 1000)
                    } else {
                        // A refused retry goes back through 101, which reports it and schedules
                        // the next backoff, so refusals keep looping until a load starts or the
                        // state is left.
                        val error = LoadRequestError()

                        val failedInfo = LoadFailedInfo(
                            index,
                            ad.adPlatform,
                            AdType.Rewarded,
                            ad.adUnitId,
                            error,
                            null,
                        )

                        sendMessage(101, EventParams(loadFailedInfo = failedInfo))
                    }

                }

                108 -> {
                    // On timeout the failure is reported with AdLoadStartInfo as its error, any
                    // pending backoff retry is dropped, and a retry is queued at once; that retry
                    // re-arms the watchdog if its load starts.
                    val failedInfo = LoadFailedInfo(
                        index,
                        ad.adPlatform,
                        AdType.Rewarded,
                        ad.adUnitId,
                        AdLoadStartInfo(),
                        null
                    )

                    notifyLoadFailed(failedInfo)
                    removeMessages(4)
                    sendMessage(4)
                }

                3 -> {
                    // Destroy releases the ad and returns to idle; exit() then cancels the
                    // watchdog and any pending retry.
                    return handleCommonMessage(this@FusionAdStateMachine, message)
                }

                else -> {
                    return handleCommonMessage(this@FusionAdStateMachine, message)
                }
            }
            return true
        }
    }

    inner class LoadedState : RewardedStrategy.LoadedState() {

        /**
         * Requires EventParams with an ad, as passed from loading's 100 branch; without one it
         * logs and falls back to idle without notifying listeners.
         */
        override fun enter(params: Any?) {
            val adInfo = (params as? EventParams)?.ad

            if (adInfo == null) {
                logMessage("Loaded state enter with invalid params")
                transitionTo(idleState)
            } else {
                notifyAdLoaded(adInfo)
            }
        }

        override fun exit() {

        }

        @Suppress("CyclomaticComplexMethod")
        override fun handleMessage(message: Message?): Boolean {
            when (message?.what) {
                3 -> {
                    ad.destroy()
                    transitionTo(idleState)
                }

                2 -> {
                    // The referenced activity must exist and be neither finishing nor destroyed;
                    // otherwise the show fails with ActivityInvalidError and the machine stays
                    // loaded, keeping the ad.
                    val result = message
                        .obj
                        .let { it as? ShowActionParams }
                        .let { it?.activityRef?.get() }
                        .let { activity ->

                            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                                activity
                            } else {
                                null
                            }
                        }

                    if (result == null) {
                        val info = EmptyAdInfo(index, AdType.Rewarded)

                        notifyAdDisplayFailed(info, ActivityInvalidError())
                    } else {
                        val params = (message.obj as? ShowActionParams)
                        val request = (params)?.request
                        // ad.show receives the checked activity together with the optional request
                        // from the same ShowActionParams.
                        val display = ad.show(result, request)

                        // A refused show is reported with ShowRequestError and followed by a new
                        // load attempt; if that load is refused too, the machine stays loaded.
                        if (!display) {
                            val info = EmptyAdInfo(index, AdType.Rewarded)

                            notifyAdDisplayFailed(info, ShowRequestError())

                            if (ad.load(null)) {
                                transitionTo(loadingState)
                            }
                        } else {
                            transitionTo(showingState)
                        }
                    }

                }

                else -> {
                    return handleCommonMessage(this@FusionAdStateMachine, message)
                }
            }

            return true
        }
    }

    inner class ShowingState : RewardedStrategy.ShowingState() {

        /**
         * Display watchdog: 120000 ms (two minutes) without a displayed, clicked or rewarded event
         * ends the show as a failure with AdDismissedInfo.
         */
        override fun enter(params: Any?) {
            sendMessageDelayed(109, 120000)
        }

        override fun exit() {
            removeMessages(109)
        }

        @Suppress("CyclomaticComplexMethod")
        override fun handleMessage(message: Message?): Boolean {
            when (message?.what) {
                103 -> {
                    val params = message.obj as? EventParams
                    val loaded = params?.ad

                    // Failure details are forwarded only when the callback carried an ad, but the
                    // show ends either way.
                    if (loaded != null) {
                        notifyAdDisplayFailed(loaded, params?.displayFailedInfo)
                    } else {
                        logMessage("Showing state EVENT_ON_DISPLAY_FAILED received")
                    }

                    // Failure, close and timeout all end the same way: back to idle with a load
                    // queued, so the next ad is fetched.
                    transitionTo(idleState)
                    sendMessage(1)
                }

                102 -> {
                    val params = message.obj as? EventParams
                    val loaded = params?.ad

                    if (loaded != null) {
                        notifyAdDisplayed(loaded)
                    } else {
                        logMessage("Showing state enter with invalid params")
                    }
                    // Any sign that the ad is on screen cancels the watchdog for the rest of this
                    // show; after that, only a close or failure callback ends it.
                    removeMessages(109)
                }

                104 -> {
                    val params = message.obj as? EventParams
                    val loaded = params?.ad

                    if (loaded != null) {
                        notifyAdClicked(loaded)
                    } else {
                        logMessage("Showing state enter with invalid params")
                    }
                    removeMessages(109)
                }

                105 -> {
                    val params = message.obj as? EventParams
                    val loaded = params?.ad

                    // Listeners are told only when the ad is present, but the transition and the
                    // reload happen regardless.
                    if (loaded != null) {
                        notifyAdHidden(loaded)
                    } else {
                        logMessage("Showing state enter with invalid params")
                    }

                    transitionTo(idleState)
                    sendMessage(1)
                }

                109 -> {
                    // No display event arrived in time, so the failure is reported without details
                    // of the ad.
                    val info = EmptyAdInfo(index, AdType.Rewarded)

                    notifyAdDisplayFailed(info, AdDismissedInfo())
                    transitionTo(idleState)
                    sendMessage(1)
                }

                // Revenue is forwarded only in this state; in every other state
                // handleCommonMessage logs it and returns false.
                107 -> {
                    val params = message.obj as? EventParams
                    val loaded = params?.ad

                    if (loaded != null) {
                        notifyAdRevenuePaid(loaded)
                    } else {
                        logMessage("revenue paid event with invalid params")
                    }
                }

                106 -> {
                    val params = message.obj as? EventParams
                    val loaded = params?.ad

                    if (loaded != null) {
                        // The reward from the callback is passed on as received, possibly null.
                        notifyUserRewarded(loaded, params?.reward)
                    } else {
                        logMessage("Showing state enter with invalid params")
                    }
                    removeMessages(109)
                }

                else -> {
                    return handleCommonMessage(this@FusionAdStateMachine, message)
                }
            }

            return true
        }
    }

}
