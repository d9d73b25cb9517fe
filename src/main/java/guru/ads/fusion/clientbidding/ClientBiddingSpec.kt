package guru.ads.fusion.clientbidding

import androidx.annotation.Keep
import java.io.Serializable

/**
 * `ClientBiddingSpec` represents one configured client-bidding auction participant.
 *
 * Each spec selects the client bidder with [id] and carries the bidder-specific
 * parameters in [config].
 */
@Keep
data class ClientBiddingSpec(
    /** Client bidder identity of the participant. */
    @field:com.google.gson.annotations.SerializedName("id") val id: ClientBidderId,
    /** Bidder-specific config map, or null when none is given. */
    @field:com.google.gson.annotations.SerializedName("config") val config: Map<String, Any>? = null,
) : Serializable
