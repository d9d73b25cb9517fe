package guru.ads.fusion.core

import androidx.annotation.Keep
import guru.ads.fusion.clientbidding.ClientBidderProfile
import guru.ads.fusion.engine.AdPlatform
import java.io.Serializable

/**
 * Ads profile configuration: SDK keys and settings for the selected ad platforms.
 */
@Keep
data class AdsProfile(
    @field:ga.c("ad_platforms")
    val adPlatforms: Set<AdPlatform>,
    @field:ga.c("max_sdk_key")
    val maxSdkKey: String,
    @field:ga.c("iron_source_sdk_key")
    val ironSourceAppKey: String?,
    @field:ga.c("pangle_app_id")
    val pangleAppId: String?,
    @field:ga.c("amazon_app_id")
    val amazonAppId: String?,
    @field:ga.c("pubmatic_store_url")
    val pubmaticStoreUrl: String?,
    @field:ga.c("uid2_token")
    val uid2Token: String?,
    @field:ga.c("user_id")
    val userId: String = "",
    @field:ga.c("tp_creative_key")
    val tpCreativeKey: String = "",
    @field:ga.c("debug_mode")
    val debugMode: Boolean = false,
    @field:ga.c("segments")
    val segments: SegmentCollectionWrapper = SegmentCollectionWrapper(emptyList()),
    @field:ga.c("max_disable_b2b_ad_unit_ids")
    val maxB2BDisabledAdUnitIds: List<String>?,
    @field:ga.c("client_bidder_profiles")
    val clientBidderProfilesData: List<ClientBidderProfile>?,
) : Serializable {

    /**
     * Null when the source omits "client_bidder_profiles", since that parameter has no default.
     * This getter maps null to an empty list so callers can iterate without checks. It has no
     * backing field, so it is not serialized and is outside equals and hashCode.
     */
    val clientBidderProfiles: List<ClientBidderProfile>
        get() = clientBidderProfilesData ?: listOf()
}
