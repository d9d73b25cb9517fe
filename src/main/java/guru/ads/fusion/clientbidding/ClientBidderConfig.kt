package guru.ads.fusion.clientbidding

import androidx.annotation.Keep
import config.ConfigKey

@Keep
data class ClientBidderConfig(
    @ConfigKey("id")
    val id: ClientBidderId,
)
