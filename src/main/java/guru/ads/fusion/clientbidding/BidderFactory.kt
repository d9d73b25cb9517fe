package guru.ads.fusion.clientbidding

import android.content.Context
import guru.ads.fusion.clientbidding.facebook.FacebookClientBidder

/** Makes the bidder of a client bidder id; null for an id no bidder serves. */
class BidderFactory {
    fun create(id: ClientBidderId, context: Context?): ClientBidder2? = when (id) {
        ClientBidderId.Facebook -> FacebookClientBidder(context)
        else -> null
    }
}
