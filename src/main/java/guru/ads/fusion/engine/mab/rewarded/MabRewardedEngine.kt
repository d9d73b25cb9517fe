/*
 * Runs rewarded-ad loading and showing as a message-driven state machine with four states: idle,
 * loading, loaded and showing. The public load, show and destroy calls only post messages 1, 2 and
 * 4, so all work happens on the handler in whichever state is current. Ad sources are picked and
 * tracked by MabAuctioneer, which builds RewardedBidder instances through createBidder, and load
 * results arrive as messages 100 and 101 carrying EventParams. A load round that runs out of
 * sources schedules a retry through RetryController, which posts message 5 back into the loading
 * state. While an ad is showing, message 109 is a display timeout, and messages that no state
 * handles fall through to handleCommonMessage.
 */
package guru.ads.fusion.engine.mab.rewarded

import android.content.Context
import android.os.Message
import android.os.SystemClock
import ads.rewarded.RewardedAdBase
import guru.ads.fusion.engine.mab.base.DelayedTask
import ads.event.ActivityInvalidError
import ads.event.AdDismissedInfo
import ads.event.EventParams
import ads.event.LoadRequestError
import ads.event.NoSourceParams
import ads.event.ShowRequestError
import app.ads.state.RewardedStrategy
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.core.LoadFailedInfo
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import guru.ads.fusion.engine.AdUnitSpec
import guru.ads.fusion.engine.AggregatorConfig
import guru.ads.fusion.engine.EmptyAdInfo
import guru.ads.fusion.engine.MabRewardedConfig
import guru.ads.fusion.engine.mab.base.MabAuctioneer
import guru.ads.fusion.engine.mab.base.NetworkMonitor
import guru.ads.fusion.engine.mab.base.RequestReason
import guru.ads.fusion.engine.mab.base.RequestTiming
import guru.ads.fusion.engine.mab.base.RetryController
import guru.ads.fusion.utils.log.Logger

/**
 * Passes the tag "Mab" to RewardedStrategy; adObtainer is the only way platform ad wrappers are
 * created here, and a null from it makes createBidder skip that source.
 */
class MabRewardedEngine(
    applicationContext: Context,
    index: Int,
    faUnitId: String,
    mabConfig: MabRewardedConfig,
    adObtainer: (AdPlatform, AdConfig) -> RewardedAdBase?
) : RewardedStrategy(applicationContext, index, "Mab") {

    val unitId: String = faUnitId

    private val config: MabRewardedConfig = mabConfig

    private val bidderFactory = adObtainer

    // States
    private val idleState = IdleState()
    /**
     * Each state is created once and reused by transitionTo, so per-round data lives in the
     * auctioneer and retryCounter rather than in the states.
     */
    private val loadingState = LoadingState()
    private val loadedState = LoadedState()
    private val showingState = ShowingState()

    // State management components
    private val auctioneer = MabAuctioneer(
        index,
        unitId,
        config.aggregatorConfigs,
        config.maxCacheCount,
        ::createBidder
    )

    /**
     * Factory handed to MabAuctioneer; returns null when the platform name is unknown or
     * adObtainer gives no wrapper, so a bad aggregator entry drops only that one source.
     */
    private fun createBidder(
        aggregator: AggregatorConfig,
        spec: AdUnitSpec
    ): RewardedBidder? {
        val adPlatform = AdPlatform.fromName(aggregator.adPlatform) ?: return null

        // An empty capabilities list is passed to AdConfig as null rather than as an empty list.
        val routes = aggregator.capabilities.takeIf { it.isNotEmpty() }

        // This local config shadows the class field of the same name for the rest of the method.
        val config = AdConfig(
            index,
            spec.adUnitId,
            spec.adAmazonSlotId,
            true,
            providerConfigKey = spec.providerConfigKey,
            providerConfig = spec.providerConfig,
            aggregatorCapabilities = routes
        )
        val adWrapper = bidderFactory.invoke(adPlatform, config) ?: return null

        return RewardedBidder(this, aggregator, adWrapper, spec, unitId)
    }

    /**
     * Shared by RetryController and LoadingState.exit, which writes its fields directly; its
     * active flag tells exit that loading ended because a retry fired.
     */
    private val retryCounter = RequestTiming()
    /**
     * The scheduler's timer is message 5 on this handler, its clock is elapsedRealtime, and it
     * also gets a NetworkMonitor on the same handler.
     */
    private val retryScheduler = RetryController(
        retryCounter,
        NetworkMonitor(applicationContext, handler),
        // a due retry restarts loading (handled by the loading state)
        object : DelayedTask {
            // Removing pending message 5 means a cancelled retry never reaches the loading state.
            override fun cancelTimer() = removeMessages(5)

            override fun scheduleAfter(delayMillis: Long) = sendMessageDelayed(5, delayMillis)
        },
        SystemClock::elapsedRealtime
    )

    // Commons
    override fun show(param: RewardedStrategy.ShowActionParams) {
        // Only LoadedState actually shows; in any other state message 2 reaches
        // handleCommonMessage and is answered with a display failure.
        sendMessage(2, param)
    }

    override fun getIdleState(): IdleState {
        return idleState
    }

    override fun getLoadedState(): LoadedState {
        return loadedState
    }

    override fun getLoadingState(): LoadingState {
        return loadingState
    }

    override fun getShowingState(): ShowingState {
        return showingState
    }

    override fun load() {
        // Idle starts an auction, loading ignores the request, and loaded or showing pass it to
        // handleCommonMessage, which reports a load failure.
        sendMessage(1)
    }

    override fun destroy() {
        // Every state routes message 4 to handleCommonMessage, which resets retries and moves to
        // idle, and idle's enter then resets the auctioneer.
        sendMessage(4)
    }

    /**
     * Fallback for messages a state did not handle: 4, 1 and 2 are consumed (true), while 100,
     * 101, 107 and unknown codes return false after at most a log line.
     */
    private fun handleCommonMessage(msg: Message?): Boolean = when (msg?.what) {
        // destroy
        4 -> {
            logMessage("Destroy may not supported in a Mab Engine, may lead memory leakages if you are trying to destroy one.")
            retryScheduler.reset()
            transitionTo(idleState)
            true
        }

        // load request
        1 -> {
            logMessage("ACTION_LOAD on ${currentState()?.getName()}")
            // The error text names the state, e.g. "unhandled ACTION_LOAD, current state is"
            // followed by the loaded or showing state name.
            val error = LoadRequestError("unhandled ACTION_LOAD, current state is ${currentState()?.getName()}")
            val info = LoadFailedInfo(
                index, AdPlatform.Fusion,
                adType, "mab_rewarded", error, null
            )
            notifyLoadFailed(info)
            true
        }

        // show request
        2 -> {
            val error = ShowRequestError()
            // EmptyAdInfo is used because no ad is tied to a show request made outside the loaded
            // state.
            notifyAdDisplayFailed(EmptyAdInfo(index, AdType.Rewarded), error)
            true
        }

        100 -> {
            logMessage("event EVENT_ON_LOADED unhandled!")
            false
        }

        101 -> {
            logMessage("event EVENT_ON_LOAD_FAILED unhandled!")
            false
        }

        107 -> {
            logMessage("revenue paid event unhandled!")
            false
        }

        else -> {
            false
        }
    }

    /**
     * CacheFull counts as "nothing to load" just like NoAvailableSource; every other result means
     * a request could go ahead.
     */
    private fun MabAuctioneer.RequestResult.hasAvailableSource(): Boolean =
        this != MabAuctioneer.RequestResult.NoAvailableSource &&
            this != MabAuctioneer.RequestResult.CacheFull

    /**
     * Rewarded 预加载状态
     */
    inner class IdleState : RewardedStrategy.IdleState() {
        /**
         * Clearing message 109 here stops a show timeout armed in the showing state from firing
         * after a destroy.
         */
        override fun enter(param: Any?) {
            auctioneer.reset()
            removeMessages(109)
        }

        override fun exit() {
        }

        override fun handleMessage(msg: Message?): Boolean {
            when (msg?.what) {
                // load request
                1 -> {
                    val result = auctioneer.requestNext()

                    // A request that could go ahead moves to loading, where its results arrive as
                    // messages 100 and 101.
                    if (result.hasAvailableSource()) {
                        transitionTo(loadingState)
                        return true
                    }

                    // With no source at all, the failure is reported and the engine stays idle
                    // with no retry pending; retries are only scheduled from the loading state.
                    retryScheduler.reset()
                    Logger.error(this@MabRewardedEngine.name, "No available source", null)
                    notifyLoadFailed(
                        LoadFailedInfo(
                            index, AdPlatform.Fusion,
                            adType, "mab_rewarded",
                            NoSourceParams(), null
                        )
                    )
                    return true
                }
            }

            return handleCommonMessage(msg)
        }
    }

    inner class LoadingState : RewardedStrategy.LoadingState() {

        override fun enter(obj: Any?) {
            // The cancelled flag is cleared on every entry, including re-entries caused by a
            // retry.
            retryCounter.cancelled = false
        }

        /**
         * If active is set (message 5 set it just before leaving), only the flag is cleared, so
         * attempts and lastAttemptTime carry into the next round; any other exit, such as reaching
         * loaded or a destroy, clears the counters and resets the scheduler.
         */
        override fun exit() {
            val timing = retryCounter
            if (timing.active) {
                timing.active = false
            } else {
                timing.attempts = 0
                timing.active = false
                timing.lastAttemptTime = null
                timing.cancelled = false
                retryScheduler.reset()
            }
        }

        override fun handleMessage(msg: Message?): Boolean {
            when (msg?.what) {
                // load request
                1 -> {
                    // Message 1 is consumed here, so a load request while loading produces no
                    // load-failed event.
                    logMessage("Already loading! Ignore load request")
                }

                // retry
                5 -> {
                    // active is set before the transition so exit keeps the attempt count; message
                    // 1 is posted after the switch, so idle handles it and starts a fresh auction.
                    retryCounter.active = true
                    transitionTo(idleState)
                    sendMessage(1)
                }

                // ad loaded
                100 -> {
                    // Events with no ad are ignored; otherwise the load is recorded and the next
                    // source is requested to keep filling the cache.
                    val params = msg?.obj as? EventParams
                    if (params?.ad != null) {
                        auctioneer.onLoaded(params.id)
                        auctioneer.requestNext()

                        // Moves on only once the auctioneer has a winner, passing params so
                        // LoadedState can report this ad as loaded.
                        if (auctioneer.hasWinners) {
                            transitionTo(loadedState, params)
                        }
                    }
                }

                // ad load failed
                101 -> {
                    val params = msg?.obj as? EventParams
                    if (params != null) {
                        auctioneer.onLoadFailed(params.id)
                        val result = auctioneer.requestNext()

                        // Only NoAvailableSource ends the round; CacheFull or a newly started
                        // request leaves the engine in loading, waiting for more events or for
                        // retry message 5.
                        if (result == MabAuctioneer.RequestResult.NoAvailableSource) {
                            // The bidder's own failure details are reported when present, else a
                            // generic NoSourceParams failure.
                            val loadFailedInfo = params.loadFailedInfo
                                ?: LoadFailedInfo(
                                    index, AdPlatform.Fusion,
                                    adType, "mab_rewarded", NoSourceParams(), null
                                )
                            notifyLoadFailed(loadFailedInfo)
                            retryScheduler.scheduleRetry()
                        }
                    }
                }

                else -> {
                    return handleCommonMessage(msg)
                }
            }

            // Every code handled above is consumed, including ignored loads; only the else branch
            // can return false.
            return true
        }
    }

    inner class LoadedState : RewardedStrategy.LoadedState() {
        override fun enter(obj: Any?) {
            val params = obj as? EventParams
            // Entered from the loading state or finishShowing with the winning ad; without an ad
            // it falls back to idle without notifying or starting a new load.
            if (params != null && params.ad != null) {
                notifyAdLoaded(params.ad)
            } else {
                logMessage("Loaded state enter with invalid params")
                transitionTo(idleState)
            }
        }

        override fun exit() {

        }

        override fun handleMessage(msg: Message?): Boolean {
            when (msg?.what) {

                // show request
                2 -> {
                    val param = msg?.obj as? RewardedStrategy.ShowActionParams
                    // The activity must still exist and be neither finishing nor destroyed;
                    // otherwise ActivityInvalidError is reported and the engine stays loaded.
                    val activity = param?.activityRef?.get()
                        ?.takeIf { !it.isFinishing && !it.isDestroyed }
                    if (param == null || activity == null) {
                        val error = ActivityInvalidError()
                        notifyAdDisplayFailed(EmptyAdInfo(index, AdType.Rewarded), error)
                        return true
                    }

                    var showable: RewardedBidder? = null
                    var showResult: Boolean? = null
                    // take winners best first until one of them is shown
                    while (true) {
                        val winners = auctioneer.winners
                        winners.removeExpired()
                        val top = winners.getTopBidder()
                        val candidate = (if (top != null) winners.cache.remove(top.sourceName) else null)
                            ?: break
                        // Candidates with no loaded ad are skipped after removal and never
                        // reinserted.
                        if (candidate.loadedAd == null) continue
                        if (candidate.isExpired!!) continue

                        val shown = candidate.adWrapper.show(activity, param.request)
                        showResult = shown
                        if (shown) {
                            showable = candidate
                            break
                        }
                    }

                    if (showable != null) {
                        auctioneer.onWinnerShown(showable)
                        transitionTo(showingState)
                    } else {
                        notifyAdDisplayFailed(
                            EmptyAdInfo(index, AdType.Rewarded),
                            ShowRequestError(
                                when (showResult) {
                                    // showResult stays null when no candidate reached show;
                                    // otherwise the last show call returned false.
                                    null -> "requestShow while NO winner in candidates"
                                    else -> "Show Ad returns false"
                                }
                            )
                        )

                        // After a failed show the engine reloads: loading if a source can be
                        // requested, otherwise idle plus a new load request.
                        val result = auctioneer.requestNext()
                        if (result.hasAvailableSource()) {
                            transitionTo(loadingState)
                        } else {
                            transitionTo(idleState)
                            sendMessage(1)
                        }
                    }
                }

                // ad loaded
                100 -> {
                    val params = msg?.obj as? EventParams
                    if (params != null && params.ad != null) {
                        auctioneer.onLoaded(params.id)
                        auctioneer.requestNext()
                    }
                }

                // ad load failed
                101 -> {
                    val params = msg?.obj as? EventParams
                    if (params != null) {
                        auctioneer.onLoadFailed(params.id)
                        auctioneer.requestNext()
                    }
                }

                // winners expired
                110 -> {
                    // Drops expired winners and refills candidates with the EXPIRATION reason; the
                    // engine stays loaded while any winner remains, otherwise it restarts from
                    // idle.
                    auctioneer.winners.removeExpired()
                    auctioneer.refillCandidates(RequestReason.EXPIRATION)
                    auctioneer.requestNext()
                    if (!auctioneer.hasWinners) {
                        transitionTo(idleState)
                        sendMessage(1)
                    }
                }

                else -> return handleCommonMessage(msg)
            }

            return true
        }
    }

    inner class ShowingState : RewardedStrategy.ShowingState() {


        override fun enter(obj: Any?) {
            // Timeout is the configured seconds times 1000, e.g. 30 gives 30000 ms, and 120000 ms
            // when unset.
            val timeout = config.showTimeoutInSecond
                ?.let { (1000 * it).toLong() }
                ?: (120 * 1000).toLong()

            sendMessageDelayed(109, timeout)
        }

        override fun exit() {
            // Leaving the state cancels the timeout so it cannot fire in another state.
            removeMessages(109)
        }

        override fun handleMessage(msg: Message?): Boolean {
            when (msg?.what) {
                // revenue paid
                107 -> {
                    val adBase = (msg?.obj as? EventParams)?.ad
                    if (adBase != null) {
                        notifyAdRevenuePaid(adBase)
                    } else {
                        logMessage("revenue paid event with invalid params")
                    }
                    return true
                }

                // ad shown
                102 -> {
                    val params = msg?.obj as? EventParams
                    if (params?.ad != null) {
                        notifyAdDisplayed(params.ad)
                    } else {
                        logMessage("Showing state enter with invalid params")
                    }
                    // A confirmed display cancels the timeout, so only close or a display failure
                    // ends the show after this.
                    removeMessages(109)
                    return true
                }

                // ad closed
                105 -> {
                    val params = msg?.obj as? EventParams
                    if (params?.ad != null) {
                        notifyAdHidden(params.ad)
                    } else {
                        logMessage("Showing state enter with invalid params")
                    }
                    // Closing the ad ends the show and picks the next winner or reloads.
                    finishShowing()
                    return true
                }

                // ad clicked
                104 -> {
                    val params = msg?.obj as? EventParams
                    if (params?.ad != null) {
                        notifyAdClicked(params.ad)
                    } else {
                        logMessage("Showing state enter with invalid params")
                    }
                    // A click also proves the ad is on screen, so the timeout is cancelled here
                    // too.
                    removeMessages(109)
                    return true
                }

                // ad display failed
                103 -> {
                    val params = msg?.obj as? EventParams
                    if (params?.ad != null) {
                        notifyAdDisplayFailed(params.ad, params.displayFailedInfo)
                    } else {
                        logMessage("Showing state enter with invalid params")
                    }
                    finishShowing()
                    return true
                }

                // user rewarded
                106 -> {
                    val params = msg?.obj as? EventParams
                    if (params?.ad != null) {
                        notifyUserRewarded(params.ad, params.reward)
                    } else {
                        logMessage("Showing state enter with invalid params")
                    }
                    return true
                }

                // show timeout
                109 -> {
                    // A timeout is reported as a display failure with AdDismissedInfo and then
                    // handled like a close.
                    notifyAdDisplayFailed(EmptyAdInfo(index, AdType.Rewarded), AdDismissedInfo())
                    finishShowing()
                    return true
                }

                // remember to deal with all type of RewardedBidder#onAdEvent()
                100 -> {
                    // Loads finishing during a show are recorded without calling requestNext or
                    // notifying; finishShowing picks them up afterwards.
                    val params = msg?.obj as? EventParams
                    if (params != null) {
                        auctioneer.onLoaded(params.id)
                    }
                    return true
                }

                101 -> {
                    val params = msg?.obj as? EventParams
                    if (params != null) {
                        auctioneer.onLoadFailed(params.id)
                    }
                    return true
                }

                else -> return handleCommonMessage(msg)
            }
        }

        /**
         * Refills candidates and requests the next source, then goes to loaded with the top
         * winner's ad; with no winner it goes to loading if a source is available, else to idle
         * with a new load. A winner whose loadedAd is null makes LoadedState fall back to idle.
         */
        private fun finishShowing() {
            auctioneer.refillCandidates(null)
            val result = auctioneer.requestNext()
            val winner = auctioneer.winners.getTopBidder() as RewardedBidder?
            if (winner != null) {
                val params = EventParams(ad = winner.loadedAd)
                transitionTo(loadedState, params)
            } else {
                if (result.hasAvailableSource()) {
                    transitionTo(loadingState)
                } else {
                    transitionTo(idleState)
                    sendMessage(1)
                }
            }
        }
    }
}
