/*
 * Turns native ad listener callbacks into platform event objects and pushes them to eventSink.
 * Each callback flattens the FusionAd into a string-keyed map with adToMap, wraps it in
 * FusionAdData and sends the matching event. Errors go through errorToMap. While eventSink is null
 * every event is dropped, and a banner collapse sends nothing.
 */
package ads.flutter.bridge

import guru.ads.fusion.core.AdListener2
import guru.ads.fusion.core.ErrorCode
import guru.ads.fusion.core.FusionAd
import guru.ads.fusion.core.FusionError
import guru.ads.fusion.core.LoadFailedInfo

/**
 * 事件转发器 - 将原生广告回调转换为 Flutter 事件
 */
class FusionAdsEventForwarder : AdListener2 {

  /**
   * Events raised while this is null are lost, not queued.
   */
  var eventSink: EventSinkWrapper<FusionAdsPlatformEvent>? = null

  companion object {
    /**
     * Nullable string fields fall back to "unknown" so Dart always receives a string. Engine id
     * and revenue pass through unchanged. The "context" entry is added only when ad.context is
     * non-null.
     */
    fun adToMap(ad: FusionAd): LinkedHashMap<String, Any?> {
      // A LinkedHashMap keeps the keys in the listed order and stays mutable, so the context entry
      // can be appended after construction.
      return linkedMapOf<String, Any?>(
        "engine_id" to ad.engineId,
        "ad_type" to ad.adType.name,
        "ad_platform" to ad.adPlatform.name,
        "ad_unit_id" to (ad.adUnitId ?: "unknown"),
        "revenue" to ad.revenue,
        "format" to (ad.adType.label ?: "unknown"),
        "waterfall_name" to (ad.waterfallName ?: "unknown"),
        "placement" to (ad.placementId ?: "unknown"),
        "network_name" to (ad.networkName ?: "unknown"),
        "network_placement" to (ad.networkPlacement ?: "unknown"),
        "creative_id" to (ad.creativeId ?: "unknown"),
        "ad_review_creative_id" to (ad.reviewCreativeId ?: "unknown"),
      ).also { map ->
        ad.context?.let { context ->
          map["context"] = mapOf("fa_unit_id" to context.faUnitId)
        }
      }
    }

    /**
     * Gives null for a null error. A missing info becomes an empty string, while a missing
     * waterfall name becomes "unknown". Error code and message pass through as is.
     */
    fun errorToMap(error: FusionError?): Map<String, Any?>? {
      if (error == null) return null
      return mapOf(
        "error_code" to error.errorCode,
        "message" to error.message,
        "info" to (error.info ?: ""),
        "waterfall_name" to (error.waterfallName ?: "unknown"),
      )
    }
  }

  override fun onAdRevenuePaid(ad: FusionAd) {
    eventSink?.sendEvent(FusionAdsPlatformAdRevenuePaid(FusionAdData(adToMap(ad))))
  }

  override fun onAdDisplayFailed(ad: FusionAd, error: FusionError?) {
    val sink = eventSink ?: return
    sink.sendEvent(
      FusionAdsPlatformAdDisplayFailed(
        FusionAdData(adToMap(ad)),
        error?.let { FusionErrorData(errorToMap(it)!!) },
      ),
    )
  }

  override fun onAdLoaded(ad: FusionAd) {
    eventSink?.sendEvent(FusionAdsPlatformAdLoaded(FusionAdData(adToMap(ad))))
  }

  override fun onAdClicked(ad: FusionAd) {
    eventSink?.sendEvent(FusionAdsPlatformAdClicked(FusionAdData(adToMap(ad))))
  }

  override fun onUserRewarded(ad: FusionAd, error: ErrorCode?) {
    val sink = eventSink ?: return
    val adData = FusionAdData(adToMap(ad))
    // The ErrorCode's code is stored under reward_amount. A null ErrorCode sends the event with no
    // reward data.
    val rewardData = error?.let { errorCode ->
      FusionRewardData(
        mapOf("reward_amount" to errorCode.code),
      )
    }
    sink.sendEvent(
      UserRewardedEvent(
        adData,
        rewardData,
      ),
    )
  }

  override fun onAdDisplayed(ad: FusionAd) {
    eventSink?.sendEvent(FusionAdsPlatformAdDisplayed(FusionAdData(adToMap(ad))))
  }

  /**
   * Its "error" value is null when loadFailedInfo.error is null.
   */
  override fun onAdLoadFailed(loadFailedInfo: LoadFailedInfo) {
    val sink = eventSink ?: return
    sink.sendEvent(
      FusionAdsPlatformAdLoadFailed(
        LoadFailedInfoData(
          mapOf(
            "engine_id" to loadFailedInfo.engineId,
            "ad_platform" to loadFailedInfo.adPlatform.name,
            "ad_type" to loadFailedInfo.adType.name,
            "ad_unit_id" to loadFailedInfo.adUnitId,
            "error" to errorToMap(loadFailedInfo.error),
          ),
        ),
      ),
    )
  }

  override fun onBannerExpanded(ad: FusionAd) {
    eventSink?.sendEvent(BannerAdExpandedEvent(FusionAdData(adToMap(ad))))
  }

  /**
   * Collapse callbacks are not forwarded to Flutter.
   */
  override fun onBannerCollapsed(ad: FusionAd) {}

  override fun onAdHidden(ad: FusionAd) {
    eventSink?.sendEvent(FusionAdsPlatformAdHidden(FusionAdData(adToMap(ad))))
  }
}
