package ads.event

import guru.ads.fusion.core.FusionError

/**
 * Show Ad Timeout: the timeout error, code -100001 (FusionError.ErrorCodes.TIMEOUT).
 */
class AdDismissedInfo(override val message: String = "Show Ad Timeout", override val cause: Throwable? = null) :
    FusionError {

    override val errorCode = FusionError.ErrorCodes.TIMEOUT.code

    override val info: String? = null

    override val details: String? = null
}
