package guru.ads.fusion.clientbidding

import androidx.annotation.Keep
import config.ConfigKey
import java.io.Serializable

/**
 * Basic client side bidder profile config.
 */
@Keep
data class ClientBidderProfile(
    @ConfigKey("id")
    val id: ClientBidderId,
    @ConfigKey("default_timeout_ms")
    val defaultTimeoutMs: Long?,
    /**
     * Use given Map with a config keys and values.
     */
    @ConfigKey("config")
    val config: Map<String, Any>? = null
) : Serializable
