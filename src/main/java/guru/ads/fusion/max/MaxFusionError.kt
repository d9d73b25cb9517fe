/*
 * Carries a MaxError's message and code in the FusionError shape; the cause, details and info are
 * always null.
 */
package guru.ads.fusion.max

import com.applovin.mediation.MaxError
import guru.ads.fusion.core.FusionError

/** A MAX error: its code and message. */
class MaxFusionError(error: MaxError) : FusionError {
    override val message: String = error.message
    override val cause: Throwable? = null
    override val details: String? = null
    override val info: String? = null
    override val errorCode: Int = error.code
}
