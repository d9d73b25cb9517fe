package ads.flutter.bridge

import guru.ads.fusion.core.FusionError

/**
 * 事件转发器 - 将原生广告回调转换为 Flutter 事件
 */
class FusionAdsEventForwarder : guru.ads.fusion.core.d {

  /**
   * Null until attached, and every callback silently drops its event while it is null.
   */
  var eventSink: EventSinkWrapper<com.google.common.hash.c>? = null

  companion object {
    /**
     * Nullable string fields fall back to "unknown" so Dart always receives a string. Engine id
     * and revenue pass through unchanged. The "context" entry is added only when ad.d is non-null.
     */
    fun adToMap(ad: guru.ads.fusion.core.b_2): LinkedHashMap<String, Any?> {
      return linkedMapOf(
        "engine_id" to ad.a,
        "ad_type" to ad.b.name,
        "ad_platform" to ad.a().name,
        "ad_unit_id" to (ad.c() ?: "unknown"),
        "revenue" to ad.h(),
        "format" to (ad.b.label ?: "unknown"),
        "waterfall_name" to (ad.i() ?: "unknown"),
        "placement" to (ad.g() ?: "unknown"),
        "network_name" to (ad.e() ?: "unknown"),
        "network_placement" to (ad.f() ?: "unknown"),
        "creative_id" to (ad.d() ?: "unknown"),
        "ad_review_creative_id" to (ad.b() ?: "unknown"),
      ).also { map ->
        ad.d?.let { context ->
          map["context"] = mapOf("fa_unit_id" to context.a)
        }
      }
    }

    /**
     * A null error gives a null map. A missing info becomes an empty string rather than "unknown".
     */
    fun errorToMap(error: FusionError?): Map<String, Any?>? {
      if (error == null) return null
      return mapOf(
        "error_code" to error.errorCode,
        "message" to error.message,
        "info" to (error.info ?: ""),
        "waterfall_name" to (error.b() ?: "unknown"),
      )
    }
  }

  override fun a(ad: guru.ads.fusion.core.b_2) {
    eventSink?.sendEvent(AdRevenuePaidEvent(FusionAdData(adToMap(ad))))
  }

  /**
   * The event is still sent when error is null, with no error data. The !! holds because
   * errorToMap returns null only for a null argument.
   */
  override fun c(ad: guru.ads.fusion.core.b_2, error: FusionError?) {
    val sink = eventSink ?: return
    sink.sendEvent(
      AdDisplayFailedEvent(
        FusionAdData(adToMap(ad)),
        error?.let { FusionErrorData(errorToMap(it)!!) },
      ),
    )
  }

  override fun d(ad: guru.ads.fusion.core.b_2) {
    eventSink?.sendEvent(AdLoadedEvent(FusionAdData(adToMap(ad))))
  }

  override fun g(ad: guru.ads.fusion.core.b_2) {
    eventSink?.sendEvent(AdClickedEvent(FusionAdData(adToMap(ad))))
  }

  override fun h(ad: guru.ads.fusion.core.b_2, error: guru.ads.fusion.core.e?) {
    val sink = eventSink ?: return
    val adData = FusionAdData(adToMap(ad))
    // Reward data is built only when the second argument is non-null. Otherwise the event carries
    // a null reward.
    val rewardData = error?.let { errorCode ->
      FusionRewardData(
        mapOf("reward_amount" to errorCode.a()),
      )
    }
    sink.sendEvent(
      UserRewardedEvent(
        adData,
        rewardData,
      ),
    )
  }

  override fun l(ad: guru.ads.fusion.core.b_2) {
    eventSink?.sendEvent(AdDisplayedEvent(FusionAdData(adToMap(ad))))
  }

  /**
   * This map uses the key "engineId", unlike "engine_id" in adToMap. Its "error" value is null
   * when loadFailedInfo.e is null.
   */
  override fun e(loadFailedInfo: guru.ads.fusion.core.g_2) {
    val sink = eventSink ?: return
    sink.sendEvent(
      AdLoadFailedEvent(
        LoadFailedInfoData(
          mapOf(
            "engineId" to loadFailedInfo.a,
            "ad_platform" to loadFailedInfo.b.name,
            "ad_type" to loadFailedInfo.c.name,
            "ad_unit_id" to loadFailedInfo.d,
            "error" to errorToMap(loadFailedInfo.e),
          ),
        ),
      ),
    )
  }

  // 以下两个回调不处理
  override fun b(ad: guru.ads.fusion.core.b_2) {}
  override fun k(ad: guru.ads.fusion.core.b_2) {}
  override fun m(ad: guru.ads.fusion.core.b_2) {
    eventSink?.sendEvent(AdHiddenEvent(FusionAdData(adToMap(ad))))
  }
}
