/*
 * FusionError for a failed load request, with a default message and optional cause.
 */
package ads.event

import guru.ads.fusion.core.FusionError

class LoadRequestError(override val message: String = "Load Ad Request Error", override val cause: Throwable? = null) :
    FusionError {

    override val errorCode = -100002

    override val info: String? = null

    override val details: String? = null
}
