/*
 * Wraps one InterstitialAd2 as an auction bid for MabInterstitialEngine and listens to its
 * callbacks directly. acceptsRequest starts a floor-priced load and arms a load timeout on the
 * engine handler; each ad callback logs through AdEventLogger and posts an engine message carrying
 * this bidder's id. A successful load records the load time, revenue and loaded ad and arms a
 * cache-expiry message, while a failure, real or synthesized by the timeout, clears the load time.
 * Two UUID tokens let the timeout and cache callbacks be cancelled separately, and destroy cancels
 * both before releasing the ad.
 */
package guru.ads.fusion.engine.mab.interstitial

import ads.interstitial.InterstitialAd2
import android.os.SystemClock
import androidx.core.os.HandlerCompat
import ads.event.EventParams
import ads.load.AdLoadParams
import guru.ads.fusion.core.AdListener2
import guru.ads.fusion.core.ErrorCode
import guru.ads.fusion.core.FusionAd
import guru.ads.fusion.core.FusionError
import guru.ads.fusion.core.LoadFailedInfo
import guru.ads.fusion.engine.AdUnitSpec
import guru.ads.fusion.engine.AggregatorConfig
import guru.ads.fusion.engine.mab.base.AdBid
import guru.ads.fusion.engine.mab.base.AdEventLogger
import guru.ads.fusion.engine.mab.base.MabBiddingRequest
import guru.ads.fusion.utils.log.Logger
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

class InterstitialBidder(
    val engine: MabInterstitialEngine,
    override val config: AggregatorConfig,
    val ad: InterstitialAd2,
    private val adUnitSpec: AdUnitSpec,
    private val faUnitId: String,
) : AdBid, AdListener2 {
    companion object {
        /**
         * Shared by every instance, so ids are unique within the process and start at 1.
         */
        private val bidderCounter = AtomicInteger()
    }

    override val adUnitId: String
        get() = adUnitSpec.adUnitId
    /**
     * Sent in every EventParams so the engine can tell which bidder a message came from.
     */
    override val id: Int = bidderCounter.incrementAndGet()

    override val sourceName: String
        get() = config.aggregatorId

    override var revenue: Double = 0.0

    var loadedAd: FusionAd? = null
    var loadedAtMillis: Long? = null
    /**
     * Consumed by whichever load outcome arrives first, so only that one reports a duration.
     */
    private var loadStartMillis: Long? = null
    /**
     * Token for the pending load-timeout callback posted in acceptsRequest.
     */
    private val timeoutToken = UUID.randomUUID()
    /**
     * Token for the pending cache-expiry callback posted in onAdLoaded.
     */
    val cacheToken = UUID.randomUUID()

    private var biddingRequest: MabBiddingRequest? = null

    init {
        ad.setListener(this)
    }

    override fun onAdRevenuePaid(ad: FusionAd) {
        engine.sendMessage(
            MabInterstitialEngine.RevenuePaid,
            EventParams(ad = ad, id = id)
        )
    }

    override fun onAdDisplayed(ad: FusionAd) {
        engine.apply {
            // The displayed FusionAd parameter shadows the field named ad, so the unit id is read
            // from the wrapped InterstitialAd2 through the qualified reference.
            AdEventLogger.reportImpression(
                faUnitId = faUnitId,
                adType = adType,
                adSource = ad.placementId,
                aggregatorId = config.aggregatorId,
                adUnitId = this@InterstitialBidder.ad.adUnitId,
                isSelfRaise = biddingRequest?.isSelfRaise ?: false,
                extraStats = biddingRequest?.extraStats,
                requiredFloor = biddingRequest?.requiredFloorPrice,
                value = ad.revenue,
            )

            sendMessage(
                MabInterstitialEngine.Displayed,
                EventParams(ad = ad, id = id)
            )
        }
    }

    override fun onAdLoaded(ad: FusionAd) {
        // Example: a load started at 10000 ms and finished at 12500 ms gives 2500; a late callback
        // after the timeout already cleared the start gets null.
        val loadDurationMillis = loadStartMillis?.let {
            loadStartMillis = null
            SystemClock.elapsedRealtime() - it
        }

        engine.apply {
            if (loadDurationMillis == null) {
                Logger.debug("InterstitialBidder", "logLoaded but duration is null, ignored", null)
            } else {
                AdEventLogger.reportLoaded(
                    faUnitId = faUnitId,
                    adType = adType,
                    adSource = ad.placementId,
                    aggregatorId = config.aggregatorId,
                    adUnitId = this@InterstitialBidder.ad.adUnitId,
                    isSelfRaise = biddingRequest?.isSelfRaise ?: false,
                    duration = loadDurationMillis,
                    extraStats = biddingRequest?.extraStats,
                    requiredFloor = biddingRequest?.requiredFloorPrice,
                    value = ad.revenue,
                )
            }
            // Cancels the load timeout so no synthetic failure follows this success.
            handler.removeCallbacksAndMessages(timeoutToken)
            loadedAd = ad
            loadedAtMillis = SystemClock.elapsedRealtime()
            revenue = AdBid.PlatformRevenue.getPlatformRevenue(ad, adUnitSpec.floor)
            sendMessage(
                MabInterstitialEngine.LoadedAd,
                EventParams(ad = ad, id = id)
            )
            // Drops any earlier cache timer so a reload never leaves two expiry messages pending.
            handler.removeCallbacksAndMessages(cacheToken)
            // Example: cacheExpireInSecond 1800.0 gives 1800000 ms; posting 50 ms later ensures
            // isExpired, which needs strictly more than the ttl, is already true when the message
            // arrives.
            val timeout = (config.cacheExpireInSecond * 1000).toLong()
            if (timeout > 0) {
                // notify the engine once the cached bid has expired
                HandlerCompat.postDelayed(
                    engine.handler, { sendMessage(MabInterstitialEngine.CacheTimeout, EventParams(ad = loadedAd, id = id)) },
                    cacheToken, timeout + 50
                )
            }
        }
    }

    override fun onAdDisplayFailed(ad: FusionAd, error: FusionError?) {
        engine.sendMessage(
            MabInterstitialEngine.ShowFailed,
            EventParams(ad = ad, displayFailedInfo = error, id = id)
        )
    }

    override fun onAdLoadFailed(loadFailedInfo: LoadFailedInfo) {
        // A null error, as in the timeout's synthetic failure, is reported with the UNKNOWN code.
        val errorCode: Int = loadFailedInfo.error?.errorCode ?: FusionError.ErrorCodes.UNKNOWN.code

        val loadDurationMillis = loadStartMillis?.let {
            loadStartMillis = null
            SystemClock.elapsedRealtime() - it
        }

        engine.apply {
            if (loadDurationMillis == null) {
                Logger.debug("InterstitialBidder", "logLoadFailed but duration is null, ignored", null)
            } else {
                AdEventLogger.reportFailed(
                    faUnitId = faUnitId,
                    adType = adType,
                    aggregatorId = config.aggregatorId,
                    adUnitId = ad.adUnitId,
                    isSelfRaise = biddingRequest?.isSelfRaise ?: false,
                    duration = loadDurationMillis,
                    errorCode = errorCode,
                    extraStats = biddingRequest?.extraStats,
                    requiredFloor = biddingRequest?.requiredFloorPrice,
                )
            }

            // With no load time, isExpired returns null, so the cache will not evict this bid.
            loadedAtMillis = null
            handler.removeCallbacksAndMessages(timeoutToken)
            sendMessage(
                MabInterstitialEngine.LoadFailed,
                EventParams(loadFailedInfo = loadFailedInfo, id = id)
            )
        }
    }

    override fun onAdClicked(ad: FusionAd) {
        engine.sendMessage(
            MabInterstitialEngine.AdClicked, EventParams(
                ad = ad, id = id
            )
        )
    }

    override fun onAdHidden(ad: FusionAd) {
        engine.sendMessage(
            MabInterstitialEngine.Hidden, EventParams(
                ad = ad, id = id
            )
        )
    }

    override fun onUserRewarded(ad: FusionAd, reward: ErrorCode?) {}

    override fun onBannerExpanded(ad: FusionAd) {}

    override fun onBannerCollapsed(ad: FusionAd) {}

    override fun isBetterThan(other: AdBid): Boolean {
        // Delegates the comparison to the shared BidComparator rules.
        return AdBid.BidComparator.isBetterBid(this, other)
    }

    override fun acceptsRequest(
        biddingRequest: MabBiddingRequest
    ): Boolean {
        engine.apply {
            // The load attempt is reported before the ad says whether it accepts the request.
            AdEventLogger.reportLoad(
                faUnitId = faUnitId,
                adType = adType,
                aggregatorId = config.aggregatorId,
                adUnitId = adUnitSpec.adUnitId,
                isSelfRaise = biddingRequest.isSelfRaise,
                extraStats = biddingRequest.extraStats,
                requiredFloor = biddingRequest.requiredFloorPrice,
                reason = biddingRequest.reason,
            )
        }
        val accepted = ad.load(AdLoadParams(biddingRequest.requiredFloorPrice))
        if (accepted) {
            // A new load replaces any earlier loaded ad, so its expiry timer and load time are
            // cleared.
            engine.handler.removeCallbacksAndMessages(cacheToken)
            loadedAtMillis = null
            loadStartMillis = SystemClock.elapsedRealtime()
            // Defaults to 60000 ms; a loadTimeoutInSecond of 15 gives 15000 ms.
            val timeout = config.loadTimeoutInSecond?.let { (it * 1000L).toLong() } ?: 60000L
            // On timeout, a failure with a null error is fed through the normal onAdLoadFailed
            // path.
            HandlerCompat.postDelayed(
                engine.handler, { onAdLoadFailed(LoadFailedInfo(engine.index, ad.adPlatform, ad.adType, ad.adUnitId, null, null)) },
                timeoutToken, timeout
            )
        }

        // Stored even when the load is refused; later callbacks read it for their log fields.
        this.biddingRequest = biddingRequest

        return accepted
    }

    override fun destroy() {
        // Both timers go first so neither can fire on a destroyed ad.
        engine.handler.removeCallbacksAndMessages(timeoutToken)
        engine.handler.removeCallbacksAndMessages(cacheToken)
        revenue = 0.0
        ad.destroy()
        loadedAd = null
        loadedAtMillis = null
        loadStartMillis = null
        biddingRequest = null
    }

    override val isExpired: Boolean?
        get() {
            // A ttl of 0 means the bid never expires; with ttl 30 and a load at 100000 ms, it
            // becomes expired once the clock passes 130000 ms.
            val ttl = config.cacheExpireInSecond
            return if (ttl == 0.0) false else loadedAtMillis?.let {
                SystemClock.elapsedRealtime() - it > ttl * 1000
            }
        }

    override fun toString(): String {
        return "InterstitialBidder[${sourceName}(${adUnitSpec.adUnitId})]"
    }
}
