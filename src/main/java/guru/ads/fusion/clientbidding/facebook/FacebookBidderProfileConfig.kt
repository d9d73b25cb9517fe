/*
 * Gson-mapped Facebook bidder profile. The snake_case JSON keys map to fields in which only appId
 * is typed non-null. Every other field is nullable, so an absent key reads as null, and
 * auction_type is read into the SDK's auction-type enum.
 */
package guru.ads.fusion.clientbidding.facebook

import com.facebook.biddingkit.gen.FBAdBidAuctionType
import com.google.gson.annotations.SerializedName

data class FacebookBidderProfileConfig(
    @SerializedName("app_id")
    val appId: String,
    @SerializedName("platform_id")
    val platformId: String?,
    @SerializedName("test_mode")
    val testMode: Boolean?,
    @SerializedName("timeout_ms")
    val timeoutMs: Long?,
    @SerializedName("coppa")
    val coppa: Boolean?,
    @SerializedName("limited_data_use")
    val limitedDataUse: Boolean?,
    @SerializedName("auction_type")
    val auctionType: FBAdBidAuctionType?,
)
