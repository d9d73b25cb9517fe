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
import androidx.media3.exoplayer.source.n_2
import guru.ads.fusion.core.AdListener2
import guru.ads.fusion.core.ErrorCode
import guru.ads.fusion.core.FusionAd
import guru.ads.fusion.core.FusionError
import guru.ads.fusion.core.LoadFailedInfo
import guru.ads.fusion.engine.AdType
import guru.ads.fusion.engine.EmptyAdInfo
import kotlin.math.pow

/**
 * Rewarded ad strategy run by handler messages; each state handles its own codes and passes the
 * rest to handleCommonMessage.
 */
class FusionAdStateMachine(
    applicationContext: Context,
    index: Int,
    val ad: RewardedAdBase,
) : RewardedStrategy(applicationContext, index, ad.adPlatform.name) {

    private val platforms = setOf(ad.adPlatform)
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
    // 102 shown, 103 show failed, 104 rewarded, 105 closed, 106 from onAdFailedToShow,
    // 107 revenue paid, 108 load timeout, 109 showing timeout
    init {
        // Callbacks only post messages, so each event is handled by whichever state is current
        // when the message is processed.
        ad.listener = object : AdListener2 {
            override fun onAdLoaded(ad: FusionAd) {
                val params = EventParams(ad = ad)
                sendMessage(100, params)
            }

            override fun onAdClicked(ad: FusionAd) {
                // Not process here
            }

            override fun onAdShown(ad: FusionAd) {
                sendMessage(102, EventParams(ad = ad))
            }

            override fun onAdFailedToLoad(ad: FusionAd, error: FusionError) {
                val params = EventParams(ad = ad, displayFailedInfo = error)
                sendMessage(103, params)
            }

            override fun onAdFailedToShow(ad: FusionAd, amount: ErrorCode) {
                val params = EventParams(ad = ad, reward = amount)
                sendMessage(106, params)
            }

            override fun onBidReceived(failedInfo: LoadFailedInfo) {
                val params = EventParams(loadFailedInfo = failedInfo)
                sendMessage(101, params)
            }

            override fun onAdRevenuePaid(ad: FusionAd) {
                val params = EventParams(ad = ad)
                sendMessage(107, params)
            }

            override fun onAdClosed(ad: FusionAd) {
                sendMessage(105, EventParams(ad = ad))
            }

            override fun onAdExpired(ad: FusionAd) {
                // Not process here
            }

            override fun onAdRewarded(ad: FusionAd) {
                sendMessage(104, EventParams(ad = ad))
            }
        }

    }

    /**
     * Public calls are posted too, so their effect depends on the state at processing time, not at
     * call time.
     */
    override fun load() {
        sendEmptyMessage(1)
    }

    override fun show(param: ShowActionParams) {
        sendMessage(2, param)
    }

    override fun destroy() {
        sendEmptyMessage(3)
    }

    companion object {

        /**
         * Fallback for codes a state does not handle: destroy resets to idle, show and load fail
         * at once, and revenue or unknown codes return false.
         */
        @Suppress("UNCHECKED_CAST", "CyclomaticComplexMethod")
        fun handleCommonMessage(
            machine: FusionAdStateMachine,
            message: Message?,
        ): Boolean {
            when (message?.what) {
                107 -> {
                    machine.log("event revenue paid unhandled!")
                    return false
                }

                // Destroy works from any state: it releases the ad and returns to idle.
                3 -> {
                    machine.ad.destroy()
                    machine.transitionTo(machine.idleState)
                }

                // A show outside the loaded state fails with ShowRequestError without touching the
                // ad.
                2 -> {
                    val info = EmptyAdInfo(
                        index = machine.index, type = AdType.Rewarded
                    )
                    machine.notifyShowFailed(info, ShowRequestError())
                }

                // A load that reaches here is reported as failed; it is not queued for later.
                1 -> {
                    val error = LoadRequestError()

                    val failedInfo = LoadFailedInfo(
                        index = machine.index,
                        adPlatform = machine.ad.adPlatform,
                        adType = AdType.Rewarded,
                        adUnitId = machine.ad.adUnitId,
                        error = error,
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

        override fun getStateName(): String {
            return name
        }

        override fun onEnter(params: Any?) {
            // Not process here
        }

        override fun onExit() {
            // Not process here
        }

        @Suppress("CyclomaticComplexMethod")
        override fun handleMessage(message: Message?): Boolean {

            when (message?.what) {
                1 -> {

                    // If the load call is rejected, the machine stays idle and reports the
                    // failure; no retry is scheduled from this state.
                    val result = ad.load(null)
                    if (result) {
                        transitionTo(loadingState)
                    } else {
                        val error = LoadRequestError()
                        val failedInfo = LoadFailedInfo(
                            index = index,
                            adPlatform = ad.adPlatform,
                            adType = AdType.Rewarded,
                            adUnitId = ad.adUnitId,
                            error = error,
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
         * Counts retries within one loading period and sets the backoff delay; both onEnter and
         * onExit reset it to 0.
         */
        private var rewardedAdLoadRetryCount: Int = 0

        override fun onEnter(params: Any?) {
            rewardedAdLoadRetryCount = 0
            // The load timeout (108) is two minutes and is armed on every entry.
            sendEmptyMessageDelayed(108, 2 * 60 * 1000)
        }

        override fun onExit() {
            // Both timers are cleared so that a stale timeout or retry cannot fire in a later
            // state.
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

                    // A loaded event without an ad is dropped, and the state waits for the timeout
                    // or a retry.
                    if (ad != null) {
                        transitionTo(loadedState, params)
                    }
                }

                1 -> {
                    log("Already loading! Ignore load request")
                }

                101 -> {
                    val params = message.obj as? EventParams
                    val failedInfo = when {
                        params == null || params.loadFailedInfo == null -> {
                            LoadFailedInfo(
                                index = index,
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
                    // A failure cancels the timeout; the retry (4) re-arms it once its load call
                    // is accepted.
                    removeMessages(108)

                    // coerceIn applies to 2^count before the multiply: count 0 gives 1000 ms, 3
                    // gives 8000 ms, and 6 or more gives 60000 ms.
                    val delayMills = 1000L * (2.0.pow(rewardedAdLoadRetryCount)).toLong()
                        .coerceIn(1, 60)
                    sendEmptyMessageDelayed(4, delayMills)
                }

                4 -> {
                    // The count is incremented before loading, so each further failure doubles the
                    // delay until the cap.
                    rewardedAdLoadRetryCount += 1

                    val result = ad.load(null)
                    if (result) {
                        sendEmptyMessageDelayed(108, 2 * 60 * 1000)
                    } else {
                        val error = LoadRequestError()

                        val failedInfo = LoadFailedInfo(
                            index = index,
                            adPlatform = ad.adPlatform,
                            adType = AdType.Rewarded,
                            adUnitId = ad.adUnitId,
                            error = error,
                            null,
                        )

                        // A rejected retry goes through 101, so it gets the same reporting and
                        // backoff as a failure from the SDK.
                        sendMessage(101, EventParams(loadFailedInfo = failedInfo))
                    }

                }

                // On timeout the failure is reported and a retry runs at once; removing 4 first
                // leaves only one retry pending.
                108 -> {
                    val failedInfo = LoadFailedInfo(
                        index = index,
                        ad.adPlatform,
                        AdType.Rewarded,
                        ad.adUnitId,
                        AdLoadStartInfo(),
                        null
                    )

                    notifyLoadFailed(failedInfo)
                    removeMessages(4)
                    sendEmptyMessage(4)
                }

                3 -> {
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

        override fun onEnter(params: Any?) {
            // Without an ad in the params the state falls back to idle instead of reporting a
            // load.
            val adInfo = (params as? EventParams)?.ad

            if (adInfo == null) {
                log("Loaded state enter with invalid params")
                transitionTo(idleState)
            } else {
                notifyLoaded(adInfo)
            }
        }

        override fun onExit() {

        }

        @Suppress("CyclomaticComplexMethod")
        override fun handleMessage(message: Message?): Boolean {
            when (message?.what) {
                3 -> {
                    ad.destroy()
                    transitionTo(idleState)
                }

                2 -> {
                    // A show needs a live activity; a missing, finishing or destroyed one fails
                    // with ActivityInvalidError and the state stays loaded.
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
                        val info = EmptyAdInfo(
                            index = index, type = AdType.Rewarded
                        )

                        notifyShowFailed(info, ActivityInvalidError())
                    } else {
                        val params = (message.obj as? ShowActionParams)
                        val request = (params)?.request
                        val display = ad.show(result, request)

                        // After a rejected show a reload is attempted; if load also returns false,
                        // the state stays loaded.
                        if (!display) {
                            val info = EmptyAdInfo(
                                index = index, type = AdType.Rewarded
                            )

                            notifyShowFailed(info, ShowRequestError())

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

        override fun onEnter(params: Any?) {
            // Guard timeout (109) of 120000 ms, i.e. two minutes, for the show to report display
            // or reward.
            sendEmptyMessageDelayed(109, 120000)
        }

        override fun onExit() {
            removeMessages(109)
        }

        @Suppress("CyclomaticComplexMethod")
        override fun handleMessage(message: Message?): Boolean {
            when (message?.what) {
                103 -> {
                    val params = message.obj as? EventParams
                    val loaded = params?.ad

                    if (loaded != null) {
                        notifyShowFailed(info = loaded, error = params?.displayFailedInfo)
                    } else {
                        log("Showing state EVENT_ON_DISPLAY_FAILED received")
                    }

                    // Each path from showing back to idle queues a load, so the next ad starts
                    // loading right away.
                    transitionTo(idleState)
                    sendEmptyMessage(1)
                }

                102 -> {
                    val params = message.obj as? EventParams
                    val loaded = params?.ad

                    if (loaded != null) {
                        notifyDisplayed(loaded)
                    } else {
                        log("Showing state enter with invalid params")
                    }
                    // Display or reward cancels the guard; after that only close, display failure
                    // or destroy leave this state.
                    removeMessages(109)
                }

                104 -> {
                    val params = message.obj as? EventParams
                    val loaded = params?.ad

                    if (loaded != null) {
                        notifyRewarded(loaded)
                    } else {
                        log("Showing state enter with invalid params")
                    }
                    removeMessages(109)
                }

                105 -> {
                    val params = message.obj as? EventParams
                    val loaded = params?.ad

                    if (loaded != null) {
                        notifyClosed(loaded)
                    } else {
                        log("Showing state enter with invalid params")
                    }

                    transitionTo(idleState)
                    sendEmptyMessage(1)
                }

                // With no display or reward within two minutes, the show is reported as failed
                // with AdDismissedInfo and a new load starts.
                109 -> {
                    val info = EmptyAdInfo(
                        index = index, type = AdType.Rewarded
                    )

                    notifyShowFailed(info, AdDismissedInfo())
                    transitionTo(idleState)
                    sendEmptyMessage(1)
                }

                // Revenue is reported only while showing; in other states handleCommonMessage logs
                // it and returns false.
                107 -> {
                    val params = message.obj as? EventParams
                    val loaded = params?.ad

                    if (loaded != null) {
                        notifyRevenuePaid(loaded)
                    } else {
                        log("revenue paid event with invalid params")
                    }
                }

                106 -> {
                    val params = message.obj as? EventParams
                    val loaded = params?.ad

                    if (loaded != null) {
                        // The ad gets the current placement before it is posted; the message still
                        // goes on to handleCommonMessage, which returns false for this code.
                        loaded.placement = placement
                        handler.post(
                            n_2(
                                this@FusionAdStateMachine,
                                12,
                                loaded,
                                params?.reward
                            )
                        )
                    } else {
                        log("Showing state enter with invalid params")
                    }
                    return handleCommonMessage(this@FusionAdStateMachine, message)
                }

                else -> {
                    return handleCommonMessage(this@FusionAdStateMachine, message)
                }
            }

            return true
        }
    }

}
