/*
 * Holds the ad setup for the selected platforms: the platform set, per-network SDK keys and IDs,
 * user and debug settings, segments, MAX ad unit IDs with B2B disabled, and client bidder
 * profiles. Gson fills each field from the snake_case JSON key named in its annotation, and the
 * class is Serializable so a profile can be passed whole. Callers should read bidder profiles
 * through the non-null accessor, not the raw nullable list.
 */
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
    @field:com.google.gson.annotations.SerializedName("ad_platforms")
    val adPlatforms: Set<AdPlatform>,
    @field:com.google.gson.annotations.SerializedName("max_sdk_key")
    val maxSdkKey: String,
    @field:com.google.gson.annotations.SerializedName("iron_source_sdk_key")
    val ironSourceAppKey: String?,
    @field:com.google.gson.annotations.SerializedName("pangle_app_id")
    val pangleAppId: String?,
    @field:com.google.gson.annotations.SerializedName("amazon_app_id")
    val amazonAppId: String?,
    @field:com.google.gson.annotations.SerializedName("pubmatic_store_url")
    val pubmaticStoreUrl: String?,
    @field:com.google.gson.annotations.SerializedName("uid2_token")
    val uid2Token: String?,
    @field:com.google.gson.annotations.SerializedName("user_id")
    val userId: String = "",
    @field:com.google.gson.annotations.SerializedName("tp_creative_key")
    val tpCreativeKey: String = "",
    @field:com.google.gson.annotations.SerializedName("debug_mode")
    val debugMode: Boolean = false,
    @field:com.google.gson.annotations.SerializedName("segments")
    val segments: SegmentCollectionWrapper = SegmentCollectionWrapper(emptyList()),
    @field:com.google.gson.annotations.SerializedName("max_disable_b2b_ad_unit_ids")
    val maxB2BDisabledAdUnitIds: List<String>?,
    @field:com.google.gson.annotations.SerializedName("client_bidder_profiles")
    val clientBidderProfilesData: List<ClientBidderProfile>?,
) : Serializable {

    /**
     * A missing or null "client_bidder_profiles" key becomes an empty list here, so callers can
     * iterate without a null check. The property has no backing field, so it is recomputed on each
     * read and is not part of equals or copy.
     */
    val clientBidderProfiles: List<ClientBidderProfile>
        get() = clientBidderProfilesData ?: listOf()
}
