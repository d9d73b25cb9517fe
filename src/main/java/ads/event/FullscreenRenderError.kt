/*
 * Fixed FusionError for a failed fullscreen native render, with no cause, info or details.
 */
package ads.event

import guru.ads.fusion.core.FusionError

class FullscreenRenderError : FusionError {

    override val errorCode = -100005

    override val message: String
        get() = "Fullscreen Native render Error"

    override val cause: Throwable? = null

    override val info: String? = null

    override val details: String? = null
}
