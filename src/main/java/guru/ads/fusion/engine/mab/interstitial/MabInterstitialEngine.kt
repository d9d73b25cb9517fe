/*
 * Runs an interstitial ad manager as a message-driven state machine with idle, loading, loaded and
 * showing states, backed by a multi-source auctioneer that keeps a cache of winning bidders. The
 * public calls load, doShow and reset only post messages. Each message goes to the current state's
 * handleMessage, and codes a state does not handle fall through to handleCommonMessage. Load
 * results arrive as LoadedAd or LoadFailed messages and move the engine to loaded once the
 * auctioneer has winners. After a show ends, the engine refills candidates and returns to loaded,
 * loading or idle, while a RetryController sharing RequestTiming schedules DelayLoad retries when
 * every source fails.
 */
package guru.ads.fusion.engine.mab.interstitial

import android.app.Activity
import android.content.Context
import android.os.Message
import ads.event.ActivityInvalidError
import ads.event.AdDismissedInfo
import ads.event.EventParams
import ads.event.LoadRequestError
import ads.event.NoSourceParams
import ads.event.ShowRequestError
import ads.fullscreen.FullscreenAdManager
import ads.fullscreen.InterstitialAd2
import ads.interstitial.InterstitialShowParams
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.engine.mab.base.DelayedTask
import guru.ads.fusion.core.LoadFailedInfo
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import guru.ads.fusion.engine.EmptyAdInfo
import guru.ads.fusion.engine.MabInterstitialConfig
import guru.ads.fusion.engine.mab.base.MabAuctioneer
import guru.ads.fusion.engine.mab.base.MabAuctioneer.RequestResult
import guru.ads.fusion.engine.mab.base.NetworkMonitor
import guru.ads.fusion.engine.mab.base.RequestReason
import guru.ads.fusion.engine.mab.base.RequestTiming
import guru.ads.fusion.engine.mab.base.RetryController
import guru.ads.fusion.utils.log.Logger

/**
 * faUnitId and mabConfig set up the auctioneer's aggregators and cache size, and mabConfig also
 * supplies the show timeout used in ShowingState.
 */
class MabInterstitialEngine(
    applicationContext: Context,
    instanceIndex: Int,
    val faUnitId: String,
    private val mabConfig: MabInterstitialConfig,
    val adObtainer: (AdPlatform, AdConfig) -> ads.interstitial.InterstitialAd2?
) : InterstitialAd2(applicationContext, instanceIndex, "Mab") {
    /**
     * These instances are the targets of every transitionTo call below, so each state object keeps
     * its identity for the engine's lifetime.
     */
    override val loadedState = LoadedState()
    override val idleState = IdleState()
    override val loadingState = LoadingState()
    override val showingState = ShowingState()

    /**
     * Keeps candidate sources and the winners cache, bounded by maxCacheCount, and builds bidders
     * through AuctioneerCreateBidder bound to this engine.
     */
    private val auctioneer = MabAuctioneer<InterstitialBidder>(
        instanceIndex,
        faUnitId,
        mabConfig.aggregatorConfigs,
        mabConfig.maxCacheCount,
        AuctioneerCreateBidder(this@MabInterstitialEngine)
    )
    /**
     * Shared by the RetryController and LoadingState.exit, which reads its active flag to tell a
     * retry-driven exit apart from any other exit.
     */
    private val retryCounter = RequestTiming()
    private val stateMachine = RetryController(
        retryCounter,
        NetworkMonitor(applicationContext, handler),
        // The retry timer is the engine's own DelayLoad message.
        object : DelayedTask {
            // Cancelling drops any queued DelayLoad, so a retry that was already scheduled does
            // not fire afterwards.
            override fun cancelTimer() = removeMessages(DelayLoad)

            override fun scheduleAfter(delayMillis: Long) = sendMessageDelayed(DelayLoad, delayMillis)
        },
        ElapsedRealtimeClock
    )

    /**
     * Like load and doShow, this only posts a message, so the work runs later inside the state
     * machine's message handling, one message at a time and in posting order.
     */
    override fun reset() {
        sendMessage(Reset)
    }

    override fun load() {
        sendMessage(Load)
    }

    override fun doShow(showParams: ShowActionParams<InterstitialShowParams>) {
        sendMessage(Show, showParams)
    }

    inner class IdleState : FullscreenAdManager.IdleState() {
        /**
         * Entering idle clears the auction state and any pending ShowTimeout, so a later Load
         * always starts the auction from scratch.
         */
        override fun enter(extra: Any?) {
            auctioneer.reset()
            removeMessages(ShowTimeout)
        }

        override fun exit() {}

        override fun handleMessage(message: Message?): Boolean {
            return when (message?.what) {
                Load -> {
                    // NoAvailableSource and CacheFull both fail the load at once with
                    // NoSourceParams. Any other result means a source request started, so the
                    // engine waits in loading for its LoadedAd or LoadFailed.
                    val requestResult = auctioneer.requestNext()
                    if (requestResult.hasAvailableSource()) {
                        transitionTo(loadingState)
                        true
                    } else {
                        // No retry is scheduled on this path; the controller is reset and the
                        // failure is reported straight away.
                        stateMachine.reset()
                        Logger.error(name, "No available source", null)
                        notifyLoadFailed(
                            LoadFailedInfo(
                                index, AdPlatform.Fusion,
                                adType, "mab_interstitial",
                                NoSourceParams(), null
                            )
                        )
                        true
                    }
                }

                else -> handleCommonMessage(message)
            }
        }
    }

    /**
     * Only NoAvailableSource and CacheFull count as "nothing requested"; every other result counts
     * as a request in flight when choosing the next state.
     */
    private fun RequestResult.hasAvailableSource() =
        this != RequestResult.NoAvailableSource &&
                this != RequestResult.CacheFull

    inner class LoadingState : FullscreenAdManager.LoadingState() {
        override fun enter(extra: Any?) {
            retryCounter.cancelled = false
        }

        /**
         * DelayLoad sets active just before it leaves for idle, so that exit only clears the flag
         * and keeps attempts and lastAttemptTime for the next loading round. Any other exit, such
         * as reaching loaded or a Reset, clears every field and the controller. Trace: failure,
         * then retry, then DelayLoad keeps attempts at its count, and idle reposts Load into a new
         * loading round.
         */
        override fun exit() {
            val retryCounter = retryCounter
            if (retryCounter.active) {
                retryCounter.active = false
            } else {
                retryCounter.attempts = 0
                retryCounter.active = false
                retryCounter.lastAttemptTime = null
                retryCounter.cancelled = false
                stateMachine.reset()
            }
        }

        override fun handleMessage(message: Message?): Boolean {
            return when (message?.what) {
                // Marks the source as failed and asks for the next one. Only when no source is
                // left does the engine report the failure and start a retry; any other result
                // keeps waiting in loading.
                LoadFailed -> {
                    val eventParams = message.obj as? EventParams
                    if (eventParams != null) {
                        auctioneer.onLoadFailed(eventParams.id)
                        val requestResult = auctioneer.requestNext()
                        if (requestResult == RequestResult.NoAvailableSource) {
                            // The failing bidder's own failure info is preferred, and a generic
                            // NoSourceParams failure is used only when the message carries none.
                            val loadFailedInfo = eventParams.loadFailedInfo
                                ?: LoadFailedInfo(
                                    index, AdPlatform.Fusion,
                                    adType, "mab_interstitial",
                                    NoSourceParams(), null
                                )
                            notifyLoadFailed(loadFailedInfo)
                            // The retry later arrives as a DelayLoad through the DelayedTask's
                            // scheduleAfter.
                            stateMachine.scheduleRetry()
                        }
                    }
                    true
                }

                // A duplicate load is dropped silently, unlike the common handler, which reports a
                // failure for Load in the loaded and showing states.
                Load -> {
                    logMessage("Already loading! Ignore load request")
                    true
                }

                // Going through idle resets the auctioneer, and the reposted Load is then handled
                // by IdleState with a fresh request.
                DelayLoad -> {
                    retryCounter.active = true
                    transitionTo(idleState)
                    sendMessage(Load)
                    true
                }

                // Records the load and requests the next source so the cache keeps filling. The
                // params are passed on so LoadedState.enter can notify with this ad, and messages
                // with no ad are ignored.
                LoadedAd -> {
                    val loadedParams = message.obj as? EventParams
                    if (loadedParams?.ad != null) {
                        auctioneer.onLoaded(loadedParams.id)
                        auctioneer.requestNext()
                        if (auctioneer.hasWinners) {
                            transitionTo(loadedState, loadedParams)
                        }
                    }
                    true
                }

                else -> handleCommonMessage(message)
            }
        }
    }

    inner class LoadedState : FullscreenAdManager.LoadedState() {
        override fun enter(extra: Any?) {
            // The extra must be EventParams with a non-null ad; anything else sends the engine
            // back to idle without notifying.
            val ad = if (extra is EventParams) extra.ad
            else null
            if (ad != null) {
                notifyAdLoaded(ad)
            } else {
                logMessage("Loaded state enter with invalid params")
                transitionTo(idleState)
            }
        }

        override fun exit() {}

        override fun handleMessage(message: Message?): Boolean {
            return when (message?.what) {
                Show -> {
                    requestShow(message)
                    true
                }

                // While loaded, further loads and failures only update the auctioneer and keep
                // preloading; the state does not change.
                LoadedAd -> {
                    val loadedParams = message.obj as? EventParams
                    if (loadedParams?.ad != null) {
                        auctioneer.onLoaded(loadedParams.id)
                        auctioneer.requestNext()
                    }
                    true
                }

                LoadFailed -> {
                    val loadFailParams = message?.obj as? EventParams
                    if (loadFailParams != null) {
                        auctioneer.onLoadFailed(loadFailParams.id)
                        auctioneer.requestNext()
                    }
                    true
                }

                CacheTimeout -> {
                    // Loaded 状态下检测缓存过期时，预加载，自循环
                    auctioneer.winners.removeExpired()

                    auctioneer.run {
                        // If no winner survives the refill and request, the engine drops to idle
                        // and reloads from scratch.
                        refillCandidates(reason = RequestReason.EXPIRATION)
                        requestNext()
                        if (!hasWinners) {
                            transitionTo(idleState)
                            sendMessage(Load)
                        }
                    }
                    true
                }

                else -> handleCommonMessage(message)
            }
        }

        /**
         * The activity must still be alive, meaning not finishing and not destroyed; otherwise the
         * show fails and the engine stays loaded with its cache untouched.
         */
        private fun requestShow(message: Message) {
            val showParams = message.obj as? ShowActionParams<*>
            val activity = (showParams?.activityRef?.get() as Activity?)
                ?.takeIf { !it.isFinishing && it.isDestroyed.not() }
            if (activity == null) {
                notifyAdDisplayFailed(
                    EmptyAdInfo(index, AdType.Interstitial),
                    ActivityInvalidError()
                )
                return
            }

            // Three outcomes: null means no bidder was tried, false means the last show attempt
            // returned false, and true means success.
            var showResult: Boolean? = null // null means no available bidder
            // 取出第一个 winner，显示
            var winner: InterstitialBidder?
            while (true) {
                val winners = auctioneer.winners
                winners.removeExpired()
                winner = winners.getTopBidder()?.let { winners.cache.remove(it.sourceName) }
                val bidder = winner ?: break
                if (bidder.loadedAtMillis == null) // Not ready
                    continue
                if (bidder.isExpired!!) // Expired
                    continue
                val result = bidder.ad.show(
                    activity,
                    showParams?.request as? InterstitialShowParams
                )
                // After any show attempt, the bidder's pending handler work tagged with its
                // cacheToken is removed, and clearing loadedAtMillis stops the bidder from being
                // treated as ready again.
                bidder.engine.handler.removeCallbacksAndMessages(bidder.cacheToken)
                bidder.loadedAtMillis = null
                showResult = result
                if (result)
                    break // Success
            }

            auctioneer.run {

                // The loop leaves winner non-null only when a show returned true.
                if (winner != null) {
                    onWinnerShown(winner)
                    transitionTo(showingState)
                } else {
                    notifyAdDisplayFailed(
                        EmptyAdInfo(index, AdType.Interstitial),
                        ShowRequestError(
                            if (showResult == null)
                                "requestShow while NO winner in candidates"
                            else
                                "Show Ad returns false"
                        )
                    )
                    // After a failed show, the engine waits in loading if a new request started,
                    // and otherwise restarts from idle with a fresh Load.
                    val requestResult = requestNext()
                    if (requestResult.hasAvailableSource()) transitionTo(loadingState)
                    else {
                        transitionTo(idleState)
                        sendMessage(Load)
                    }
                }
            }
        }
    }

    inner class ShowingState : FullscreenAdManager.ShowingState() {
        override fun enter(extra: Any?) {
            // The timeout is showTimeoutInSecond converted to milliseconds, for example 2.5
            // becomes 2500 ms. When the config value is null, the timeout is 120000 ms.
            sendMessageDelayed(
                ShowTimeout,
                mabConfig.showTimeoutInSecond?.let { (it.toDouble() * 1000).toLong() }
                    ?: 120_000L
            )
        }

        override fun exit() {
            removeMessages(ShowTimeout)
        }

        override fun handleMessage(message: Message?): Boolean {
            return when (message?.what) {
                Displayed -> {
                    val ad = (message.obj as? EventParams)?.ad
                    if (ad != null) {
                        notifyAdDisplayed(ad)
                    } else {
                        logMessage("Showing state enter with invalid params")
                    }
                    removeMessages(ShowTimeout)
                    true
                }

                AdClicked -> {
                    val ad = (message.obj as? EventParams)?.ad
                    if (ad != null) {
                        notifyAdClicked(ad)
                    } else {
                        logMessage("Showing state enter with invalid params")
                    }
                    removeMessages(ShowTimeout)
                    true
                }

                Hidden -> {
                    val ad = (message.obj as? EventParams)?.ad
                    if (ad != null) {
                        notifyAdHidden(ad)
                    } else {
                        logMessage("Showing state enter with invalid params")
                    }
                    // Hidden, show failure and timeout all leave Showing through
                    // proceedAfterShow. Displayed and AdClicked only cancel the timeout, so events
                    // arriving after the ad is hidden are handled by the next state.
                    proceedAfterShow()
                    true
                }

                // Revenue is forwarded without touching the timeout or the state.
                RevenuePaid -> {
                    val revenue = (message.obj as? EventParams)?.ad
                    if (revenue != null) {
                        notifyAdRevenuePaid(revenue)
                    } else {
                        logMessage("revenue paid event with invalid params")
                    }
                    true
                }

                // The failure is reported with the bidder's own displayFailedInfo before the
                // engine leaves the showing state.
                ShowFailed -> {
                    val displayError = message.obj as? EventParams
                    val ad = displayError?.ad
                    if (ad != null && displayError != null) {
                        notifyAdDisplayFailed(
                            ad,
                            displayError.displayFailedInfo
                        )
                    } else {
                        logMessage("Showing state enter with invalid params")
                    }
                    proceedAfterShow()
                    true
                }

                ShowTimeout -> {
                    // 展示超时，表示非用户操作，广告未展示；
                    // 此时应该执行展示后逻辑
                    notifyAdDisplayFailed(
                        EmptyAdInfo(index, AdType.Interstitial),
                        AdDismissedInfo()
                    )
                    proceedAfterShow()
                    true
                }

                // Loads that finish during a show only update the auctioneer; the next request is
                // made in proceedAfterShow.
                LoadedAd -> {
                    (message.obj as? EventParams)?.also {
                        auctioneer.onLoaded(it.id)
                    }
                    true
                }

                LoadFailed -> {
                    (message.obj as? EventParams)?.also {
                        auctioneer.onLoadFailed(it.id)
                    }
                    true
                }

                else -> handleCommonMessage(message)
            }
        }

        /**
         * Refills candidates with no reason and requests the next source. If a cached winner
         * exists, the engine goes to loaded with that winner's loadedAd, so LoadedState.enter
         * notifies with it. Otherwise it waits in loading if a request started, or restarts from
         * idle with a Load.
         */
        private fun proceedAfterShow() {
            auctioneer.run {
                refillCandidates(reason = null)
                val requestResult = requestNext()
                val winner = winners.getTopBidder()
                if (winner != null) {
                    val event = EventParams(winner.loadedAd)
                    transitionTo(loadedState, event)
                } else {
                    if (requestResult.hasAvailableSource()) {
                        transitionTo(loadingState)
                    } else {
                        transitionTo(idleState)
                        sendMessage(Load)
                    }
                }
            }
        }
    }

    /**
     * Catches codes a state did not handle. A Load reaching here, in loaded or showing, is
     * reported as a LoadRequestError failure, and a Show outside loaded is reported as a
     * ShowRequestError display failure.
     */
    private fun handleCommonMessage(message: Message?) = when (message?.what) {
        Reset -> {
            logMessage("Destroy may not supported in a Mab Engine, may lead memory leakages if you are trying to destroy one.")
            stateMachine.reset()
            // Entering idle also clears the auctioneer and any pending ShowTimeout.
            transitionTo(idleState)
            true
        }

        LoadedAd -> {
            logMessage("event EVENT_ON_LOADED unhandled!")
            false
        }

        LoadFailed -> {
            logMessage("event EVENT_ON_LOAD_FAILED unhandled!")
            false
        }

        RevenuePaid -> {
            logMessage("revenue paid event unhandled!")
            false
        }

        Load -> {
            logMessage("ACTION_LOAD on ${currentState()?.getName()}")
            notifyLoadFailed(
                LoadFailedInfo(
                    index, AdPlatform.Fusion,
                    adType, "mab_interstitial",
                    LoadRequestError("unhandled ACTION_LOAD, current state is ${currentState()?.getName()}"),
                    null
                )
            )
            true
        }

        Show -> {
            notifyAdDisplayFailed(
                EmptyAdInfo(index, AdType.Interstitial),
                ShowRequestError()
            )
            true
        }

        else -> {
            false
        }
    }

    /**
     * Codes below 100 are actions that this engine posts to itself. The 100 range holds ad events,
     * such as loaded, failed, displayed and hidden, that the states consume.
     */
    internal companion object {
        // State machine message codes
        const val Load = 1
        const val Show = 2
        const val Reset = 4
        const val DelayLoad = 5
        const val LoadedAd = 100
        const val LoadFailed = 101
        const val Displayed = 102
        const val ShowFailed = 103
        const val AdClicked = 104
        const val Hidden = 105
        const val RevenuePaid = 107
        const val ShowTimeout = 109
        const val CacheTimeout = 110
    }
}
