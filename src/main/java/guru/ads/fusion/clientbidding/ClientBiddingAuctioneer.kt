package guru.ads.fusion.clientbidding

import ads.load.AdLoadParams
import ads.contract.NativeAdContract
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.core.AdListener2
import guru.ads.fusion.core.FusionError
import guru.ads.fusion.core.LoadFailedInfo
import guru.ads.fusion.engine.AdType
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.g_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.x0_2

class ClientBiddingAuctioneer<T : NativeAdContract<*>>(
    private val biddingAdsSdk: FusionBiddingAdsSdk,
    private val adConfig: AdConfig,
    private val buildLoadFailedInfo: (FusionError) -> LoadFailedInfo,
) {
    private val scope = CoroutineScope(x0_2.a + g_2.b())
    /**
     * Every load and cancelAndDestroy increments this; load hands the new value to loadAuction as
     * myGeneration.
     */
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
        // Any running auction is cancelled and the previous ad destroyed first, so each load
        // starts from an empty state.
        val myGeneration = cancelAndDestroy()
        val job = scope.launch {
            loadAuction(
                auctioneer = this@ClientBiddingAuctioneer,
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

    fun showIfAvailable(block: (T) -> Boolean): Boolean {
        // The ad's show runs under the lock, so it cannot be released while showing.
        return synchronized(this) { currentAd?.let(block) ?: false }
    }

    fun cancelAndDestroy(): Int {
        currentJob?.cancel()
        currentJob = null
        // The listener is detached and the field cleared under the lock; destroy runs after the
        // lock is released.
        synchronized(this) { currentAd.also { it?.setListener(null); currentAd = null } }?.destroy()
        return generation.incrementAndGet()
    }

    fun releaseCurrentAd() {
        // Unlike cancelAndDestroy, this neither destroys the ad nor changes the generation.
        synchronized(this) { currentAd?.setListener(null); currentAd = null }
    }

}
