/*
 * Gson-mapped auction spec that reads the placement ID from the JSON key placement_id.
 */
package guru.ads.fusion.clientbidding.facebook

import com.google.gson.annotations.SerializedName

data class FacebookBidderAuctionSpecConfig(
    @SerializedName("placement_id")
    val placementId: String,
)
