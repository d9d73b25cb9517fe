/*
 * Serves as an ad provider that chooses ad sources by client-side bidding. initialize stores the
 * bidder profiles by id. Interstitial and rewarded ads are built around this object and call bid
 * for each bidder spec. bid reuses a cached bidder or creates one through the factory, initializes
 * it with its profile, and waits for its answer no longer than a timeout. Bidders and initialized
 * ids live in concurrent collections shared by all callers, and no banners or MRecs are created.
 */
package guru.ads.fusion.clientbidding

import ad.strategy.GsonHolder
import android.app.Activity
import android.content.Context
import ads.rewarded.RewardedAdBase
import ads.unit.MRecAd
import app.banner.BaseBannerAd
import ads.interstitial.InterstitialAd2
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.core.AdProvider
import guru.ads.fusion.core.AdsProfile
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import guru.ads.fusion.utils.log.Logger
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.withTimeoutOrNull

class FusionBiddingAdsSdk(
    private val applicationContext: Context? = null,
    private val bidderFactory: BidderFactory = BidderFactory(),
) : AdProvider() {
    
    override val adPlatform: AdPlatform
        get() {
            return platform
        }
    
    override fun initialize(adsProfile: AdsProfile, onCompleted: (AdProvider, Boolean) -> Unit) {
        // associateBy keeps the last profile when two share an id, and each call replaces the
        // whole map rather than merging into it.
        profiles = adsProfile.clientBidderProfiles.associateBy { it.id }
        Logger.info(logTag, "initialize profiles=${profiles.keys.joinToString(",")}")
        // Success is reported at once, because bidders are only created and initialized on their
        // first bid.
        onCompleted(this, true)
    }

    override fun createBanner(
        activity: Activity, adConfig: AdConfig,
    ): BaseBannerAd? {
        return null
    }

    override fun createInterstitial(adConfig: AdConfig): InterstitialAd2 {
        return GuruBiddingInterstitialAd(
            biddingAdsSdk = this,
            adConfig = adConfig,
        )
    }

    override fun createMRec(activity: Activity, adConfig: AdConfig): MRecAd? {
        return null
    }

    override fun createRewarded(adConfig: AdConfig): RewardedAdBase {
        return GuruBiddingRewardedAd(this, adConfig)
    }

    /** 只做 adConfig 校验 */
    override fun validateAdConfig(adType: AdType, adConfig: AdConfig): Result<Unit> {
        return runCatching {
            // Parsing runs before the provider check, but parseAdSpec returns null for another
            // provider, so the key check still reports the mismatch instead of "spec is null".
            // runCatching also turns any exception thrown by Gson into a failed Result.
            val spec = parseAdSpec(adConfig)

            if (adConfig.providerConfigKey != FusionBiddingAdSpec.PROVIDER_CONFIG_KEY) {
                throw RuntimeException("adConfig provider mismatch, should be fusion_bidding, but is ${adConfig.providerConfigKey}")
            }
            if (spec == null) {
                throw RuntimeException("spec is null")
            }
            if (spec.bidders.isEmpty()) {
                throw RuntimeException("bidders in spec are empty")
            }
            Logger.debug(
                logTag,
                "validateAdConfig success adType=${adType.label} adUnitId=${adConfig.adUnitId} bidders=${spec.bidders.size}"
            )
        }
    }

    suspend fun bid(
        spec: ClientBiddingSpec,
        request: BiddingRequest,
    ): ClientBidder? {
        val bidder = getOrCreateBidder(spec.id) ?: return null
        Logger.debug(logTag, "bid start bidderId=${spec.id} adType=${request.adType.label} floor=${request.floorPrice}")
        // The bid is given up after the bidder profile's timeout.
        val timeoutMs = profiles[spec.id]?.defaultTimeoutMs ?: DEFAULT_TIMEOUT_MS
        // withTimeoutOrNull cancels the bidder's call and yields null once time runs out. When the
        // profile gives no timeout, a bidder still pending after 3000 ms counts as no bid.
        val response = withTimeoutOrNull(timeoutMs) { bidder.bid(spec, request) }
        Logger.debug(logTag, "bid finished bidderId=${spec.id} result=${if (response == null) "null" else "price=${response.price}"}")
        return response
    }

    private suspend fun getOrCreateBidder(id: ClientBidderId): ClientBidder2? {
        bidders[id]?.let {
            Logger.debug(logTag, "reuse bidder id=$id initialized=${initializedBidderIds.contains(id)}")
            return it
        }

        // Only ids present in the profiles from initialize get a bidder; before initialize runs
        // the map is empty and every bid returns null.
        val profile = profiles[id] ?: run {
            Logger.warn(logTag, "skip bidder creation because profile is missing id=$id")
            return null
        }

        val bidder = bidderFactory.create(id, applicationContext) ?: run {
            Logger.warn(logTag, "skip bidder creation because factory returned null id=$id")
            return null
        }

        // The bidder is initialized before it is put into the map, so a bidder that a later call
        // finds there has already run initialize.
        if (id !in initializedBidderIds) {
            Logger.info(logTag, "initialize bidder id=$id")
            bidder.initialize(profile)
            initializedBidderIds += id
        }

        // Another coroutine may have registered a bidder for the same id meanwhile
        val created = bidders.putIfAbsent(id, bidder) ?: bidder
        Logger.debug(logTag, "created bidder id=$id bidderId=${created.id}")
        return created
    }

    companion object {
        @Volatile
        var instance: FusionBiddingAdsSdk? = null

        /** How long a bid may take when the bidder's profile names no timeout. */
        const val DEFAULT_TIMEOUT_MS = 3000L

        fun parseAdSpec(adConfig: AdConfig): FusionBiddingAdSpec? {
            // The result is null for another provider or for a null providerConfig. The config is
            // turned into a JSON tree and read back, so whatever object providerConfig holds is
            // rebuilt as a FusionBiddingAdSpec through Gson's field mapping.
            if (adConfig.providerConfigKey != FusionBiddingAdSpec.PROVIDER_CONFIG_KEY) return null

            return adConfig.providerConfig
                ?.let { GsonHolder.gson.fromJson(GsonHolder.gson.toJsonTree(it), FusionBiddingAdSpec::class.java) }
        }
    }

    private val logTag = "FusionBiddingAdsSdk"
    private var profiles: Map<ClientBidderId, ClientBidderProfile> = emptyMap()
    private val bidders = ConcurrentHashMap<ClientBidderId, ClientBidder2>()
    /**
     * Because the set is backed by a ConcurrentHashMap, several coroutines can add ids and check
     * them without extra locking.
     */
    private val initializedBidderIds = Collections.newSetFromMap(ConcurrentHashMap<ClientBidderId, Boolean>())
    private val platform = AdPlatform.FusionBidding
}
