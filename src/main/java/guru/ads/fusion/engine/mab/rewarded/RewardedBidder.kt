/*
 * Wraps one rewarded ad source as a bid in an auction. acceptsRequest starts a load on adWrapper,
 * which calls back into this object as its listener, and most callbacks become numbered messages
 * sent through engine. A load timeout and a cache expiry are posted on engine.handler under
 * per-instance tokens, so each can be cancelled without touching other work on that handler.
 * requestStartMillis marks a pending load and is cleared by the first load result, while
 * loadedAtMillis and revenue describe the cached ad and feed isExpired and isBetterThan.
 */
package guru.ads.fusion.engine.mab.rewarded

import android.os.SystemClock

import androidx.core.os.HandlerCompat

import ads.event.BaseAdAdapter
import ads.event.EventParams

import ads.rewarded.RewardedAdBase

import ads.load.AdLoadParams

import guru.ads.fusion.core.AdListener2
import guru.ads.fusion.core.FusionAd
import guru.ads.fusion.core.FusionError
import guru.ads.fusion.core.ErrorCode
import guru.ads.fusion.core.LoadFailedInfo
import guru.ads.fusion.engine.AdUnitSpec
import guru.ads.fusion.engine.AggregatorConfig
import guru.ads.fusion.engine.mab.base.AdBid
import guru.ads.fusion.engine.mab.base.AdEventLogger
import guru.ads.fusion.engine.mab.base.MabBiddingRequest
import guru.ads.fusion.utils.log.Logger

import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

class RewardedBidder(
    private val engine: BaseAdAdapter,
    override val config: AggregatorConfig,
    val adWrapper: RewardedAdBase,
    private val adUnitSpec: AdUnitSpec,
    private val fusionUnitId: String
) : AdBid, AdListener2 {

    /**
     * Drawn from the shared counter, so it is unique per instance within the process and lets the
     * engine tell which bidder sent a message.
     */
    override val id = instanceCounter.incrementAndGet()
    /**
     * Used as the Handler token so removeCallbacksAndMessages cancels only this bidder's timeout
     * runnable, and likewise expireToken for the expiry runnable.
     */
    private val loadTimeoutToken = UUID.randomUUID()
    private val expireToken = UUID.randomUUID()

    var loadedAd: FusionAd? = null
    private var loadedAtMillis: Long? = null
    private var requestStartMillis: Long? = null
    private var adBiddingRequest: MabBiddingRequest? = null

    init {
        adWrapper.setListener(this)
    }

    /**
     * Both pending runnables are cancelled before state is cleared, so neither a timeout 101 nor
     * an expiry 110 can be sent after teardown.
     */
    override fun destroy() {
        Logger.info("RewardedBidder", "destroy")
        engine.handler.removeCallbacksAndMessages(loadTimeoutToken)
        engine.handler.removeCallbacksAndMessages(expireToken)
        revenue = 0.0
        adWrapper.destroy()
        loadedAd = null
        loadedAtMillis = null
        requestStartMillis = null
        adBiddingRequest = null
    }

    override fun acceptsRequest(request: MabBiddingRequest): Boolean {
        // The load is reported before knowing whether adWrapper accepts it, so rejected attempts
        // are logged too.
        AdEventLogger.reportLoad(
            fusionUnitId, engine.adType, config.aggregatorId, adUnitId,
            request.isSelfRaise, request.extraStats,
            request.requiredFloorPrice, request.reason
        )

        val loadParams = AdLoadParams(requiredFloorPrice = request.requiredFloorPrice)
        val accepted = adWrapper.load(loadParams)
        // Only an accepted load drops the old expiry, clears the cached timestamp, starts timing
        // and arms the timeout.
        if (accepted) {
            engine.handler.removeCallbacksAndMessages(expireToken)
            loadedAtMillis = null
            requestStartMillis = SystemClock.elapsedRealtime()
            // A loadTimeoutInSecond of 2.5 gives 2500 ms, and a null value falls back to 60 s,
            // which is 60000 ms.
            val timeout = ((config.loadTimeoutInSecond ?: 60.0) * 1000).toLong()
            // Unless a load callback cancels it first, this sends 101 carrying only the id, the
            // same code onAdLoadFailed uses.
            HandlerCompat.postDelayed(engine.handler, {
                // no answer in time: report the load as failed
                engine.sendMessage(101, EventParams(id = id))
            }, loadTimeoutToken, timeout)
        }
        // Stored even when the load is rejected, so later reports read this request's fields.
        adBiddingRequest = request
        return accepted
    }

    override fun onAdLoaded(ad: FusionAd) {
        // The let clears requestStartMillis, so only the first result after a load reports a
        // duration; a callback with no pending load only logs a warning here but still caches the
        // ad below.
        val duration = requestStartMillis?.let {
            requestStartMillis = null
            SystemClock.elapsedRealtime() - it
        }

        val locConfig = config
        if (duration == null) {
            Logger.warn("RewardedBidder", "logLoaded but duration is null, ignored", null)
        } else {
            val request = adBiddingRequest
            AdEventLogger.reportLoaded(
                fusionUnitId,
                engine.adType,
                ad.networkName,
                locConfig.aggregatorId,
                adWrapper.adUnitId,
                request?.isSelfRaise ?: false,
                duration,
                request?.extraStats,
                request?.requiredFloorPrice,
                ad.revenue
            )
        }

        // The timeout is cancelled so a loaded ad is not also reported as failed, and any earlier
        // expiry is dropped before a new one is armed.
        engine.handler.removeCallbacksAndMessages(loadTimeoutToken)
        engine.handler.removeCallbacksAndMessages(expireToken)
        loadedAd = ad
        loadedAtMillis = SystemClock.elapsedRealtime()
        revenue = AdBid.PlatformRevenue.getPlatformRevenue(ad, adUnitSpec.floor)
        engine.sendMessage(100, EventParams(ad, id = id))
        // With cacheExpireInSecond 3600.0 this is 3600000 ms and the runnable fires at 3600050 ms,
        // by which point the strict comparison in isExpired already returns true; zero or negative
        // posts nothing.
        val expiration = ((locConfig.cacheExpireInSecond) * 1000).toLong()
        // fire slightly after the cache expiry time
        if (expiration > 0)
            HandlerCompat.postDelayed(engine.handler, {
                Logger.info("RewardedBidder", "cached ad expired")
                engine.sendMessage(110, EventParams(loadedAd, id = id))
            }, expireToken, expiration + 50)
    }

    override fun onAdLoadFailed(loadFailedInfo: LoadFailedInfo) {
        // A missing error falls back to the UNKNOWN code.
        val errorCode = loadFailedInfo.error?.errorCode ?: FusionError.ErrorCodes.UNKNOWN.code
        val duration = requestStartMillis?.let {
            requestStartMillis = null
            SystemClock.elapsedRealtime() - it
        }

        if (duration == null) {
            Logger.warn("RewardedBidder", "logLoadFailed but duration is null, ignored", null)
        } else {
            val request = adBiddingRequest
            AdEventLogger.reportFailed(
                fusionUnitId,
                engine.adType,
                config.aggregatorId,
                adWrapper.adUnitId,
                request?.isSelfRaise ?: false,
                duration,
                errorCode,
                request?.extraStats,
                request?.requiredFloorPrice
            )
        }

        // With no load time, isExpired returns null.
        loadedAtMillis = null
        engine.handler.removeCallbacksAndMessages(loadTimeoutToken)
        engine.sendMessage(101, EventParams(loadFailedInfo = loadFailedInfo, id = id))
    }

    override fun onAdClicked(ad: FusionAd) {
        engine.sendMessage(104, EventParams(ad, id = id))
    }

    override fun onAdDisplayFailed(ad: FusionAd, error: FusionError?) {
        engine.sendMessage(103, EventParams(ad, displayFailedInfo = error, id = id))
    }

    override fun onAdHidden(ad: FusionAd) {
        engine.sendMessage(105, EventParams(ad, id = id))
    }

    override fun onAdDisplayed(ad: FusionAd) {
        val request = adBiddingRequest
        AdEventLogger.reportImpression(
            fusionUnitId,
            engine.adType,
            ad.networkName,
            config.aggregatorId,
            adWrapper.adUnitId,
            request?.isSelfRaise ?: false,
            request?.extraStats,
            request?.requiredFloorPrice,
            ad.revenue
        )

        engine.sendMessage(102, EventParams(ad, id = id))
    }

    override fun onBannerExpanded(ad: FusionAd) {

    }

    override fun onBannerCollapsed(ad: FusionAd) {

    }

    override fun onUserRewarded(ad: FusionAd, reward: ErrorCode?) {
        // Unlike the other messages, no id is attached here.
        engine.sendMessage(106, EventParams(ad, reward = reward))
    }

    override fun onAdRevenuePaid(ad: FusionAd) {
        engine.sendMessage(107, EventParams(ad, id = id))
    }

    override val sourceName: String
        get() = config.aggregatorId

    override val adUnitId: String
        get() = adUnitSpec.adUnitId

    override val isExpired: Boolean?
        get() {
            if (config.cacheExpireInSecond == 0.0) {
                return false
            }
            return loadedAtMillis?.let {
                SystemClock.elapsedRealtime() - it > config.cacheExpireInSecond * 1000
            }
        }

    /**
     * Set from the loaded ad and the unit floor on each load, and reset to 0.0 by destroy.
     */
    override var revenue: Double = 0.0
        private set

    override fun isBetterThan(other: AdBid): Boolean {
        return AdBid.BidComparator.isBetterBid(this, other)
    }

    override fun toString(): String {
        return "RewardedBidder[${sourceName}(${adUnitSpec.adUnitId})]"
    }

    private companion object {
        /**
         * Shared by all instances, so the first id handed out is 1.
         */
        val instanceCounter = AtomicInteger(0)
    }
}
