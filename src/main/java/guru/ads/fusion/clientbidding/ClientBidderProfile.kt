package guru.ads.fusion.clientbidding

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Basic client side bidder profile config.
 */
@Keep
data class ClientBidderProfile(
    @SerializedName("id")
    val id: ClientBidderId,
    @SerializedName("default_timeout_ms")
    val defaultTimeoutMs: Long?,
    /**
     * Use given Map with a config keys and values.
     */
    @SerializedName("config")
    val config: Map<String, Any>? = null
) : Serializable
