/*
 * A Gson-mapped config that names one client-side bidder by its ClientBidderId.
 */
package guru.ads.fusion.clientbidding

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ClientBidderConfig(
    @SerializedName("id")
    val id: ClientBidderId,
)
