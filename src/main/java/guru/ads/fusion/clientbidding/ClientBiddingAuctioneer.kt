/*
 * Runs a client-side auction for one ad unit. Each load first cancels and destroys the previous
 * load and takes a fresh generation number. A main-thread coroutine then collects bids in
 * parallel, stores the winner's ad and loads it. The current ad is read and written only inside
 * synchronized(this). Callers show through showIfAvailable and drop the ad with cancelAndDestroy,
 * which destroys it, or with releaseCurrentAd, which does not.
 */
package guru.ads.fusion.clientbidding

import ads.load.AdLoadParams
import ads.contract.NativeAdContract
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.core.AdListener2
import guru.ads.fusion.core.FusionError
import guru.ads.fusion.core.LoadFailedInfo
import guru.ads.fusion.engine.AdType
import java.util.concurrent.atomic.AtomicInteger
import ads.event.LoadRequestError
import guru.ads.fusion.utils.log.Logger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class ClientBiddingAuctioneer<T : NativeAdContract<*>>(
    private val biddingAdsSdk: FusionBiddingAdsSdk,
    private val adConfig: AdConfig,
    private val buildLoadFailedInfo: (FusionError) -> LoadFailedInfo,
) {
    /**
     * SupervisorJob keeps one failing or cancelled coroutine, such as a single bid, from
     * cancelling the rest of the scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private val generation = AtomicInteger(0)
    private var currentJob: Job? = null
    private var currentBidder: ClientBidder? = null
    private var currentAd: T? = null // protected by "this" in sync blocks

    fun load(
        adType: AdType,
        adLoadParams: AdLoadParams?,
        listener: AdListener2,
        obtainAd: ClientBidder.(AdConfig) -> T,
        onLoadFailed: (LoadFailedInfo) -> Unit,
    ) {
        // The returned number tags this load: with the counter at 3, this load gets 4, and a later
        // load makes it 5, so this auction then finds itself superseded.
        val myGeneration = cancelAndDestroy()
        val job = scope.launch {
            loadAuction(
                myGeneration = myGeneration,
                obtainAd = obtainAd,
                adLoadParams = adLoadParams,
                adType = adType,
                onLoadFailed = onLoadFailed,
                listener = listener,
            )
        }
        currentJob = job
    }

    /**
     * Asks every bidder of the unit's spec for a bid at the load's floor (else the unit's own), each
     * under its profile's timeout; the highest bid wins, every bid hears whether it won, and the
     * winner's ad is made, given the listener and loaded. A load that was superseded meanwhile (its
     * generation is no longer current) keeps nothing, and its bids lose.
     */
    private suspend fun loadAuction(
        myGeneration: Int,
        obtainAd: ClientBidder.(AdConfig) -> T,
        adLoadParams: AdLoadParams?,
        adType: AdType,
        onLoadFailed: (LoadFailedInfo) -> Unit,
        listener: AdListener2,
    ) {
        val spec = FusionBiddingAdsSdk.parseAdSpec(adConfig)
        if (spec == null || spec.bidders.isEmpty()) {
            onLoadFailed(buildLoadFailedInfo(LoadRequestError(message = "no bidders in the fusion_bidding spec")))
            return
        }
        val request = BiddingRequest(adType, adLoadParams?.requiredFloorPrice ?: adConfig.requiredDefaultFloorPrice)
        // Bids run as siblings in the scope rather than as children of the load job, so cancelling
        // the load does not stop them. A bidder that throws counts as no bid.
        val deferredBids = spec.bidders.map { bidderSpec ->
            scope.async {
                runCatching { biddingAdsSdk.bid(bidderSpec, request) }
                    .onFailure { Logger.warn("ClientBiddingAuctioneer", "bid failed bidderId=${bidderSpec.id}", it) }
                    .getOrNull()
            }
        }
        val bids = try {
            deferredBids.awaitAll().filterNotNull()
        } catch (e: CancellationException) {
            // On cancellation, a separate coroutine still waits for every bid and tells each one
            // that it lost.
            scope.launch { deferredBids.forEach { d -> runCatching { d.await() }.getOrNull()?.onBidResult(false) } }
            throw e
        }
        // Ties go to the first bidder in spec order: prices 1.2, 3.0, 3.0 pick the second bidder.
        val winner = bids.maxByOrNull { it.price }
        val current = generation.get() == myGeneration
        bids.forEach { it.onBidResult(current && it === winner) }
        if (!current) {
            Logger.info("ClientBiddingAuctioneer", "auction $myGeneration superseded, its bids lose")
            return
        }
        if (winner == null) {
            onLoadFailed(buildLoadFailedInfo(LoadRequestError(message = "no bid for ${adType.label} floor=${request.floorPrice}")))
            return
        }
        val ad = winner.obtainAd(adConfig)
        ad.setListener(listener)
        // The listener is attached before the ad is stored and loaded, so no load event is missed.
        // The store is locked because the show and release paths read and clear the ad.
        synchronized(this) {
            currentBidder = winner
            currentAd = ad
        }
        ad.load(adLoadParams)
    }

    fun showIfAvailable(block: (T) -> Boolean): Boolean {
        // The block runs while the lock is held. With no stored ad the result is false.
        return synchronized(this) { currentAd?.let(block) ?: false }
    }

    fun cancelAndDestroy(): Int {
        currentJob?.cancel()
        currentJob = null
        // The ad is detached and cleared under the lock, then destroyed after the lock is left.
        synchronized(this) { currentAd.also { it?.setListener(null); currentAd = null } }?.destroy()
        return generation.incrementAndGet()
    }

    fun releaseCurrentAd() {
        synchronized(this) { currentAd?.setListener(null); currentAd = null }
    }

}
