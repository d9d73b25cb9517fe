/*
 * Abstract MREC unit bound to one engine id, unit id and platform, passing engineId up to
 * AdEventHub; subclasses implement the four Boolean-returning lifecycle calls, and all three log
 * helpers share one logger category.
 */
package ads.unit

import guru.ads.fusion.core.AdEventHub
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import guru.ads.fusion.utils.log.Logger

/**
 * Base for one MREC unit on one platform. Subclasses supply load, hide, show and teardown.
 */
abstract class MRecAd(engineId: Int, val adUnitId: String, val adPlatform: AdPlatform) :
    AdEventHub(engineId) {

    /**
     * Built from the platform's toString, so every log line names its platform.
     */
    val tag = "[MREC-$adPlatform]"
    val adType: AdType = AdType.MRec

    abstract fun hide(): Boolean
    abstract fun load(): Boolean
    abstract fun show(request: MRecShowRequest?): Boolean
    abstract fun destroy(): Boolean

    fun logDebug(message: String) =
        Logger.debug("MRecAd", "$tag $message")

    fun logInfo(message: String) =
        Logger.info("MRecAd", "$tag $message")

    fun logError(message: String, ex: Throwable?) =
        Logger.error("MRecAd", "$tag $message", ex)
}
