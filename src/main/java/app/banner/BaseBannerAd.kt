/*
 * Abstract base for banner ads of one ad platform and ad unit, registered with AdEventHub under
 * the engine id. Logs go under the "BannerAd" tag with a per-platform prefix, and subclasses
 * supply load, show, hide, orientation updates and destroy, each returning a Boolean result.
 */
package app.banner

import guru.ads.fusion.core.AdEventHub
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import guru.ads.fusion.utils.log.Logger

abstract class BaseBannerAd(engineId: Int, val adUnitId: String, val adPlatform: AdPlatform): AdEventHub(engineId) {
	val logTag = "[BANNER-${adPlatform}]"
	val adType = AdType.Banner

	fun logDebug(data: String) = Logger.debug("BannerAd", "${logTag} $data")

	fun logError(data: String, tr: Throwable?) = Logger.error("BannerAd", "${logTag} $data", tr)

	fun logWarning(data: String) = Logger.info("BannerAd", "${logTag} $data")

	fun logDuplicateLoad(data: String) = Logger.warn("BannerAd", "${logTag} duplicated load, destroy last")

	abstract fun show(showRequest: BannerShowRequest?): Boolean

	abstract fun updateOrientation(orientation: Int): Boolean

	abstract fun destroy(): Boolean

	abstract fun hide(): Boolean

	abstract fun load(): Boolean
}
