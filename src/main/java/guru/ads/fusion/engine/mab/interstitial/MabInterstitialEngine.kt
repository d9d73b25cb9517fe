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
import ads.fullscreen.InterstitialAd2
import ads.show.InterstitialShowParams
import com.unity3d.services.core.configuration.a_2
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

class MabInterstitialEngine internal constructor(
    applicationContext: Context,
    instanceIndex: Int,
    private val faUnitId: String,
    private val mabConfig: MabInterstitialConfig,
    private val adObtainer: a_2
) : InterstitialAd2(applicationContext, instanceIndex, "Mab") {
    override val loadedState = LoadedState()
    override val idleState = IdleState()
    override val loadingState = LoadingState()
    override val showingState = ShowingState()

    private val auctioneer = MabAuctioneer<InterstitialBidder>(
        instanceIndex = instanceIndex,
        faUnitId = faUnitId,
        aggregatorConfigs = mabConfig.aggregatorConfigs,
        maxCacheCount = mabConfig.maxCacheCount,
        callback = AuctioneerCallback(this@MabInterstitialEngine)
    )
    private val stateMachine = RetryController(
        retryCounter = RequestTiming(),
        networkMonitor = NetworkMonitor(applicationContext, handler),
        trackLabelProvider = TrackLabelProvider().apply {
            resources = this@MabInterstitialEngine
        },
        retryScheduler = RetryScheduler
    )

    /**
     * Public calls only post messages. The current state decides what each one does when it
     * handles it.
     */
    override fun reset() {
        sendMessage(Reset)
    }

    override fun load() {
        sendMessage(Load)
    }

    override fun doShow(showParams: ShowActionParams<InterstitialShowParams>) {
        sendMessageWithObject(Show, showParams)
    }

    internal inner class IdleState : Idle() {
        override fun onEnter(extra: Any?) {
            // Every return to Idle clears the auction and cancels any pending show timeout.
            auctioneer.reset()
            removeMessages(ShowTimeout)
        }

        override fun onExit() {}

        override val name2: String
            get() = name

        override fun handleMessage(message: Message?): Boolean {
            return when (message?.what) {
                Load -> {
                    val requestResult = auctioneer.requestNext()
                    if (requestResult.hasAvailableSource()) {
                        transitionTo(loadingState)
                        true
                    } else {
                        // No source to ask: retry state is cleared, the failure is reported, and
                        // the engine stays Idle.
                        stateMachine.reset()
                        Logger.error(name, "No available source", null)
                        notifyLoadFailed(
                            LoadFailedInfo(
                                instanceIndex, AdPlatform.Fusion,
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
     * Any other result counts as a request in progress, so the caller moves to Loading.
     */
    private fun RequestResult.hasAvailableSource() =
        this != RequestResult.NoAvailableSource &&
                this != RequestResult.CacheFull

    internal inner class LoadingState : Loading() {
        override fun onEnter(extra: Any?) {
            stateMachine.retryCounter.cancelled = false
        }

        /**
         * Leaving Loading because of a retry (DelayLoad sets active first) only clears the flag
         * and keeps the retry count. Any other exit, such as reaching Loaded, clears all retry
         * state.
         */
        override fun onExit() {
            val retryCounter = stateMachine.retryCounter
            if (retryCounter.active) {
                retryCounter.active = false
            } else {
                retryCounter.retryCount = 0
                retryCounter.active = false
                retryCounter.pendingRetry = null
                retryCounter.cancelled = false
                stateMachine.reset()
            }
        }

        override fun handleMessage(message: Message?): Boolean {
            return when (message?.what) {
                LoadFailed -> {
                    val eventParams = message.obj as? EventParams
                    if (eventParams != null) {
                        auctioneer.onLoadFailed(eventParams.id)
                        val requestResult = auctioneer.requestNext()
                        // Only an exhausted source list ends the attempt. Any other result means
                        // another source is loading, so the engine stays in Loading.
                        if (requestResult == RequestResult.NoAvailableSource) {
                            val loadFailedInfo = eventParams.loadFailedInfo
                                ?: LoadFailedInfo(
                                    instanceIndex, AdPlatform.Fusion,
                                    adType, "mab_interstitial",
                                    NoSourceParams(), null
                                )
                            notifyLoadFailed(loadFailedInfo)
                            stateMachine.scheduleRetry()
                        }
                    }
                    true
                }

                Load -> {
                    logWarning("Already loading! Ignore load request")
                    true
                }

                DelayLoad -> {
                    // Set before the transition so that LoadingState.onExit keeps the retry count.
                    // Load is then handled by Idle, which asks the auctioneer again.
                    stateMachine.retryCounter.active = true
                    transitionTo(idleState)
                    sendMessage(Load)
                    true
                }

                LoadedAd -> {
                    val loadedParams = message.obj as? EventParams
                    if (loadedParams?.ad != null) {
                        auctioneer.onLoaded(loadedParams.id)
                        auctioneer.requestNext()
                        // The ad only moves the engine to Loaded once the auctioneer holds a
                        // winner. requestNext keeps filling the cache either way.
                        if (auctioneer.hasWinners()) {
                            transitionToWithExtra(loadedState, loadedParams)
                        }
                    }
                    true
                }

                else -> handleCommonMessage(message)
            }
        }
    }

    internal inner class LoadedState : Loaded() {
        override fun onEnter(extra: Any?) {
            // Loaded needs EventParams carrying an ad. Without one it falls back to Idle instead
            // of reporting a load.
            val ad = if (extra is EventParams) extra.ad
            else null
            if (ad != null) {
                notifyLoaded(ad)
            } else {
                logWarning("Loaded state enter with invalid params")
                transitionTo(idleState)
            }
        }

        override fun onExit() {}

        override fun handleMessage(message: Message?): Boolean {
            return when (message?.what) {
                Show -> {
                    requestShow(message)
                    true
                }

                LoadedAd -> {
                    val loadedParams = message.obj as? EventParams
                    if (loadedParams?.ad != null) {
                        auctioneer.onLoaded(loadedParams.id)
                        // Already in Loaded, so a new ad only adds to the cache and the next
                        // source is asked.
                        auctioneer.requestNext()
                    }
                    true
                }

                LoadFailed -> {
                    val loadFailParams = message?.obj as? EventParams
                    if (loadFailParams != null) {
                        auctioneer.onLoadFailed(loadFailParams.id)
                        // A winner is already held, so a failure just moves on to the next source
                        // and the result is ignored.
                        auctioneer.requestNext()
                    }
                    true
                }

                CacheTimeout -> {
                    // Loaded 状态下检测缓存过期时，预加载，自循环
                    auctioneer.winners.removeExpired()

                    auctioneer.run {
                        refillCandidates(requestReason = RequestReason.EXPIRATION)
                        requestNext()
                        if (!hasWinners()) {
                            transitionTo(idleState)
                            sendMessage(Load)
                        }
                    }
                    true
                }

                else -> handleCommonMessage(message)
            }
        }

        private fun requestShow(message: Message) {
            val showParams = message.obj as? ShowActionParams<*>
            // The activity must still be alive (not finishing, not destroyed). Otherwise the show
            // fails before any winner is consumed.
            val activity = (showParams?.activityRef?.get() as Activity?)
                ?.takeIf { !it.isFinishing && it.isDestroyed.not() }
            if (activity == null) {
                notifyShowFailed(
                    EmptyAdInfo(instanceIndex, AdType.Interstitial),
                    ActivityInvalidError()
                )
                return
            }

            // Stays null if no bidder reached show(); false if the last bidder shown returned
            // false. This picks the error message below.
            var showResult: Boolean? = null // null means no available bidder
            // 取出第一个 winner，显示
            var winner: InterstitialBidder?
            while (true) {
                val winners = auctioneer.winners
                winners.removeExpired()
                // The top bidder is taken out of the pool before it is shown, so a bidder that
                // fails to show is never tried again.
                winner = winners.topBidder?.let { winners.bidders.remove(it.sourceName) } as InterstitialBidder?
                val bidder = winner ?: break
                if (bidder.loadedAtMillis == null) // Not ready
                    continue
                if (bidder.isExpired!!) // Expired
                    continue
                val result = bidder.ad.show(
                    activity,
                    showParams?.request as? InterstitialShowParams
                )
                // Removes pending handler posts tagged with this bidder's cacheToken, so no cache
                // timer fires for an ad already used. This runs whether show() succeeded or not.
                bidder.engine.handler.removeCallbacksAndMessages(bidder.cacheToken)
                bidder.loadedAtMillis = null
                showResult = result
                if (result)
                    break // Success
            }

            auctioneer.run {

                // The loop ends only on a successful show (winner set) or an empty pool (winner
                // null), so a non-null winner means an ad is on screen.
                if (winner != null) {
                    onWinnerShown(winner)
                    transitionTo(showingState)
                } else {
                    notifyShowFailed(
                        EmptyAdInfo(instanceIndex, AdType.Interstitial),
                        ShowRequestError(
                            if (showResult == null)
                                "requestShow while NO winner in candidates"
                            else
                                "Show Ad returns false"
                        )
                    )
                    val requestResult = requestNext()
                    // The failed show consumed winners. Loading resumes if a source can still be
                    // asked; otherwise the engine restarts from Idle.
                    if (requestResult.hasAvailableSource()) transitionTo(loadingState)
                    else {
                        transitionTo(idleState)
                        sendMessage(Load)
                    }
                }
            }
        }
    }

    internal inner class ShowingState : Showing() {
        override fun onEnter(extra: Any?) {
            // showTimeoutInSecond is in seconds, so 2.5 becomes 2500 ms. Without it the timeout is
            // 120000 ms.
            sendMessageDelayed(
                ShowTimeout,
                mabConfig.showTimeoutInSecond?.let { (it.toDouble() * 1000).toLong() }
                    ?: 120_000L
            )
        }

        override fun onExit() {
            removeMessages(ShowTimeout)
        }

        override fun handleMessage(message: Message?): Boolean {
            return when (message?.what) {
                Closed -> {
                    val ad = (message.obj as? EventParams)?.ad
                    if (ad != null) {
                        notifyAdClosed(ad)
                    } else {
                        logWarning("Showing state enter with invalid params")
                    }
                    removeMessages(ShowTimeout)
                    true
                }

                AdClicked -> {
                    val ad = (message.obj as? EventParams)?.ad
                    if (ad != null) {
                        notifyAdClicked(ad)
                    } else {
                        logWarning("Showing state enter with invalid params")
                    }
                    removeMessages(ShowTimeout)
                    true
                }

                ImpressionRecorded -> {
                    val ad = (message.obj as? EventParams)?.ad
                    if (ad != null) {
                        notifyImpression(ad)
                    } else {
                        logWarning("Showing state enter with invalid params")
                    }
                    // Impression, show failure and timeout all leave Showing through
                    // proceedAfterShow. Closed and AdClicked only cancel the timeout, so events
                    // arriving after an impression are handled by the next state.
                    proceedAfterShow()
                    true
                }

                RevenuePaid -> {
                    val revenue = (message.obj as? EventParams)?.ad
                    if (revenue != null) {
                        notifyRevenuePaid(revenue)
                    } else {
                        logWarning("revenue paid event with invalid params")
                    }
                    true
                }

                ShowFailed -> {
                    val displayError = message.obj as? EventParams
                    val ad = displayError?.ad
                    if (ad != null && displayError != null) {
                        notifyShowFailed(
                            ad,
                            displayError.displayFailedInfo
                        )
                    } else {
                        logWarning("Showing state enter with invalid params")
                    }
                    proceedAfterShow()
                    true
                }

                ShowTimeout -> {
                    // 展示超时，表示非用户操作，广告未展示；
                    // 此时应该执行展示后逻辑
                    notifyShowFailed(
                        EmptyAdInfo(instanceIndex, AdType.Interstitial),
                        AdDismissedInfo()
                    )
                    proceedAfterShow()
                    true
                }

                LoadedAd -> {
                    (message.obj as? EventParams)?.also {
                        // While an ad is showing, results are only recorded. The next request is
                        // made after the show ends.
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
         * Prefers a winner that is already loaded. Otherwise it waits in Loading if a request
         * started, or restarts from Idle with a fresh Load.
         */
        private fun proceedAfterShow() {
            auctioneer.run {
                refillCandidates(requestReason = null)
                val requestResult = requestNext()
                val winner = winners.topBidder as InterstitialBidder?
                if (winner != null) {
                    val event = EventParams(winner.loadedAd)
                    transitionToWithExtra(loadedState, event)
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
     * This is the fallback for messages a state does not handle. Load and Show reaching here are
     * reported as failures. Unhandled ad events return false.
     */
    private fun handleCommonMessage(message: Message?) = when (message?.what) {
        Reset -> {
            logWarning("Destroy may not supported in a Mab Engine, may lead memory leakages if you are trying to destroy one.")
            stateMachine.reset()
            transitionTo(idleState)
            true
        }

        LoadedAd -> {
            logWarning("event EVENT_ON_LOADED unhandled!")
            false
        }

        LoadFailed -> {
            logWarning("event EVENT_ON_LOAD_FAILED unhandled!")
            false
        }

        RevenuePaid -> {
            logWarning("revenue paid event unhandled!")
            false
        }

        Load -> {
            // Reached for Load in Loaded or Showing. The request is rejected with a load failure,
            // not queued.
            logWarning("ACTION_LOAD on ${currentState()?.name2}")
            notifyLoadFailed(
                LoadFailedInfo(
                    instanceIndex, AdPlatform.Fusion,
                    adType, "mab_interstitial",
                    LoadRequestError("unhandled ACTION_LOAD, current state is ${currentState()?.name2}"),
                    null
                )
            )
            true
        }

        Show -> {
            // A Show outside Loaded has no ad to present, so it fails at once.
            notifyShowFailed(
                EmptyAdInfo(instanceIndex, AdType.Interstitial),
                ShowRequestError()
            )
            true
        }

        else -> {
            false
        }
    }

    private companion object {
        // State machine message codes
        const val Load = 1
        const val Show = 2
        const val Reset = 4
        const val DelayLoad = 5
        const val LoadedAd = 100
        const val LoadFailed = 101
        const val Closed = 102
        const val ShowFailed = 103
        const val AdClicked = 104
        const val ImpressionRecorded = 105
        const val RevenuePaid = 107
        const val ShowTimeout = 109
        const val CacheTimeout = 110
    }
}
