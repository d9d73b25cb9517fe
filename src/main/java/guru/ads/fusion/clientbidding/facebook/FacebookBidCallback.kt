/*
 * Turns BiddingKit's two callbacks into the result of a suspended call: a bid resumes it with the
 * response, and a failure makes the call throw. Both callbacks check isActive first, since a
 * continuation can be resumed only once.
 */
package guru.ads.fusion.clientbidding.facebook

import com.facebook.biddingkit.bidders.BidResponseCallback
import com.facebook.biddingkit.gen.BidWithNotification
import guru.ads.fusion.utils.log.Logger
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes the bid suspended in FacebookClientBidder.bid with BiddingKit's answer, at most once: a
 * bid that arrives after the auction was cancelled is told it lost.
 */
class FacebookBidCallback(
    private val continuation: CancellableContinuation<BidWithNotification?>,
    private val bidder: FacebookClientBidder,
) : BidResponseCallback {
    override fun handleBidResponse(bidResponse: BidWithNotification) {
        if (continuation.isActive) {
            Logger.debug(
                bidder.logTag,
                "${bidder.logPrefix()} bid callback success placementId=${bidResponse.placementId} price=${bidResponse.price / 100000} currency=${bidResponse.currency}"
            )
            continuation.resume(bidResponse)
        } else {
            bidResponse.notifyLoss()
        }
    }

    override fun handleBidResponseFailure(errorMessage: String) {
        // A failure that comes after cancellation or after an earlier answer is dropped without a
        // log.
        if (!continuation.isActive) {
            return
        }
        Logger.warn(bidder.logTag, "${bidder.logPrefix()} bid callback failure error=$errorMessage", null)
        // The suspended bid call throws this IllegalStateException, which carries BiddingKit's
        // error message.
        continuation.resumeWithException(IllegalStateException(errorMessage))
    }
}
