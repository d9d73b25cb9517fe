package guru.ads.fusion.clientbidding

import androidx.annotation.Keep
import java.io.Serializable

/**
 * `FusionBiddingAdSpec` is the parsed payload for the
 * [AdPlatform.FusionBidding] provider.
 */
@Keep
data class FusionBiddingAdSpec(
    /** Configured bidder specs. */
    @field:com.google.gson.annotations.SerializedName("bidders") val bidders: List<ClientBiddingSpec> = emptyList(),
) : Serializable {
    /**
     * Changing this string means configs written under the old key no longer reach this provider.
     */
    companion object {
        /** Config key holding the FusionBidding provider payload. */
        const val PROVIDER_CONFIG_KEY = "fusion_bidding"
    }
}
