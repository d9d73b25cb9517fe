/*
 * Carries a Pangle SDK error code and message as a FusionError, with no cause, info or details.
 */
package app.ads.pangle

import guru.ads.fusion.core.FusionError

class PangleError(
    override val errorCode: Int,
    override val message: String
) : FusionError {
    override val cause: Throwable? = null
    override val info: String? = null
    override val details: String? = null
}
