/*
 * FusionError for a failed show request, with a default message and optional cause.
 */
package ads.event

import guru.ads.fusion.core.FusionError

class ShowRequestError(override val message: String = "Show Ad Request Error", override val cause: Throwable? = null) :
    FusionError {

    override val errorCode = -100004

    override val info: String? = null

    override val details: String? = null
}
