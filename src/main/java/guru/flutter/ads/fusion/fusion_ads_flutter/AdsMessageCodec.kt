/*
 * Extends Flutter's standard message codec so that the ads plugin's request and event classes can
 * cross a platform channel. Each custom value is written as a one-byte tag from 129 to 145,
 * followed by its fields packed into a list. readValueOfType reverses this: it matches the tag,
 * reads the list with readValue and rebuilds the object from list positions. The reader and writer
 * here must agree on each tag and on field order. Any value or tag that neither side recognises is
 * passed to the standard codec.
 */
package guru.flutter.ads.fusion.fusion_ads_flutter

import ads.flutter.bridge.FusionAdsPlatformAdClicked
import ads.flutter.bridge.FusionAdsPlatformAdDisplayFailed
import ads.flutter.bridge.FusionAdsPlatformAdDisplayed
import ads.flutter.bridge.FusionAdsPlatformAdHidden
import ads.flutter.bridge.FusionAdsPlatformAdLoadFailed
import ads.flutter.bridge.FusionAdsPlatformAdLoaded
import ads.flutter.bridge.FusionAdsPlatformAdRevenuePaid
import ads.flutter.bridge.FusionAdsPlatformAdRewarded
import ads.flutter.bridge.BannerAdExpandedEvent
import ads.flutter.bridge.BannerShowRequest
import ads.flutter.bridge.FusionAdData
import ads.flutter.bridge.FusionErrorData
import ads.flutter.bridge.FusionRewardData
import ads.flutter.bridge.LoadFailedInfoData
import ads.flutter.bridge.MRecShowRequest
import ads.flutter.bridge.UserRewardedEvent
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

class AdsMessageCodec: StandardMessageCodec() {
  /**
   * The standard codec reads the tag byte first and hands it here; tags outside 129 to 145 go to
   * super, which decodes the built-in types.
   */
  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
    return when (type) {
      (129).toByte() -> {
        // BannerPosition travels as its raw Int. readValue may return an Integer or a Long, so the
        // cast goes through Number. A null payload gives null rather than a position.
        return (readValue(buffer) as Number?)?.let {
          BannerPosition.ofRaw(it.toInt())
        }
      }
      (130).toByte() -> {
        // as? turns a payload that is not a list into null, but the element casts still throw: a
        // missing index throws IndexOutOfBoundsException and a wrong element type throws
        // ClassCastException.
        return (readValue(buffer) as? List<Any>)?.let {
          MRecShowRequest(
            it[0] as String,
            it[1] as Double,
            it[2] as Double,
          )
        }
      }
      (131).toByte() -> {
        return (readValue(buffer) as? List<Any>)?.let {
          // Element 1 is already a BannerPosition, or null, because readValue decoded its nested
          // 129 tag while reading the list.
          BannerShowRequest(
            it[0] as String?,
            it[1] as BannerPosition?,
            it[2] as Double,
            it[3] as Boolean?,
          )
        }
      }
      (132).toByte() -> {
        return (readValue(buffer) as? List<Any>)?.let {
          // The single element is a plain map decoded by the standard codec; a wrapper that is not
          // a list yields null.
          FusionAdData(
            it[0] as Map<String, Any?>,
          )
        }
      }
      (133).toByte() -> {
        return (readValue(buffer) as? List<Any>)?.let {
          FusionErrorData(
            it[0] as Map<String, Any?>,
          )
        }
      }
      (134).toByte() -> {
        return (readValue(buffer) as? List<Any>)?.let {
          LoadFailedInfoData(
            it[0] as Map<String, Any?>,
          )
        }
      }
      (135).toByte() -> {
        return (readValue(buffer) as? List<Any>)?.let {
          FusionRewardData(
            it[0] as Map<String, Any?>,
          )
        }
      }
      (136).toByte() -> {
        return (readValue(buffer) as? List<Any>)?.let {
          // it[0] arrives as a FusionAdData because the nested tag 132 was decoded recursively; an
          // event with a null ad fails this non-null cast.
          FusionAdsPlatformAdLoaded(
            it[0] as FusionAdData,
          )
        }
      }
      (137).toByte() -> {
        return (readValue(buffer) as? List<Any>)?.let {
          FusionAdsPlatformAdClicked(
            it[0] as FusionAdData,
          )
        }
      }
      (138).toByte() -> {
        return (readValue(buffer) as? List<Any>)?.let {
          // The error slot may be null, written as the standard null value, while the ad slot may
          // not.
          FusionAdsPlatformAdDisplayFailed(
            it[0] as FusionAdData,
            it[1] as FusionErrorData?,
          )
        }
      }
      (139).toByte() -> {
        return (readValue(buffer) as? List<Any>)?.let {
          FusionAdsPlatformAdDisplayed(
            it[0] as FusionAdData,
          )
        }
      }
      (140).toByte() -> {
        return (readValue(buffer) as? List<Any>)?.let {
          FusionAdsPlatformAdHidden(
            it[0] as FusionAdData,
          )
        }
      }
      (141).toByte() -> {
        return (readValue(buffer) as? List<Any>)?.let {
          // Unlike the other events, this one carries a LoadFailedInfoData, from nested tag 134,
          // instead of an ad.
          FusionAdsPlatformAdLoadFailed(
            it[0] as LoadFailedInfoData,
          )
        }
      }
      (142).toByte() -> {
        return (readValue(buffer) as? List<Any>)?.let {
          FusionAdsPlatformAdRewarded(
            it[0] as FusionAdData,
          )
        }
      }
      (143).toByte() -> {
        return (readValue(buffer) as? List<Any>)?.let {
          BannerAdExpandedEvent(
            it[0] as FusionAdData,
          )
        }
      }
      (144).toByte() -> {
        return (readValue(buffer) as? List<Any>)?.let {
          FusionAdsPlatformAdRevenuePaid(
            it[0] as FusionAdData,
          )
        }
      }
      (145).toByte() -> {
        return (readValue(buffer) as? List<Any>)?.let {
          // The reward is optional, so a null second element still yields an event.
          UserRewardedEvent(
            it[0] as FusionAdData,
            it[1] as FusionRewardData?,
          )
        }
      }
      else -> super.readValueOfType(type, buffer)
    }
  }

  /**
   * This recursion lets list elements that are custom types write their own tag. For example,
   * FusionAdsPlatformAdDisplayFailed emits 138, a list header, 132 for the ad, then 133 or null for the error.
   */
  override fun writeValue(stream: ByteArrayOutputStream, value: Any?)   {
    when (value) {
      is BannerPosition -> {
        stream.write(129)
        // Only the raw Int is written; the reader turns it back through BannerPosition.ofRaw.
        writeValue(stream, value.raw)
      }
      is MRecShowRequest -> {
        stream.write(130)
        // List order here must match the indices the reader uses for tag 130: placement,
        // horizontalOffset, verticalOffset.
        writeValue(stream, listOf(
          value.placement,
          value.horizontalOffset,
          value.verticalOffset,
        ))
      }
      is BannerShowRequest -> {
        stream.write(131)
        // position is written recursively with its own tag 129; offset goes into slot 2, which the
        // reader casts to a non-null Double.
        writeValue(stream, listOf(
          value.placement,
          value.position,
          value.offset,
          value.compatSafeArea,
        ))
      }
      is FusionAdData -> {
        stream.write(132)
        writeValue(stream, listOf(
          value.data,
        ))
      }
      is FusionErrorData -> {
        stream.write(133)
        writeValue(stream, listOf(
          value.data,
        ))
      }
      is LoadFailedInfoData -> {
        stream.write(134)
        writeValue(stream, listOf(
          value.data,
        ))
      }
      is FusionRewardData -> {
        stream.write(135)
        writeValue(stream, listOf(
          value.data,
        ))
      }
      is FusionAdsPlatformAdLoaded -> {
        stream.write(136)
        writeValue(stream, listOf(
          value.ad,
        ))
      }
      is FusionAdsPlatformAdClicked -> {
        stream.write(137)
        writeValue(stream, listOf(
          value.ad,
        ))
      }
      is FusionAdsPlatformAdDisplayFailed -> {
        stream.write(138)
        // A null fusionError becomes a standard null entry, which the reader accepts through its
        // nullable cast.
        writeValue(stream, listOf(
          value.ad,
          value.fusionError,
        ))
      }
      is FusionAdsPlatformAdDisplayed -> {
        stream.write(139)
        writeValue(stream, listOf(
          value.ad,
        ))
      }
      is FusionAdsPlatformAdHidden -> {
        stream.write(140)
        writeValue(stream, listOf(
          value.ad,
        ))
      }
      is FusionAdsPlatformAdLoadFailed -> {
        stream.write(141)
        // Slot 0 holds a LoadFailedInfoData, so it gets tag 134 and not the ad tag 132.
        writeValue(stream, listOf(
          value.loadFailedInfo,
        ))
      }
      is FusionAdsPlatformAdRewarded -> {
        stream.write(142)
        writeValue(stream, listOf(
          value.ad,
        ))
      }
      is BannerAdExpandedEvent -> {
        stream.write(143)
        writeValue(stream, listOf(
          value.ad,
        ))
      }
      is FusionAdsPlatformAdRevenuePaid -> {
        stream.write(144)
        writeValue(stream, listOf(
          value.ad,
        ))
      }
      is UserRewardedEvent -> {
        stream.write(145)
        // The reward may be null; the ad is written first because the reader takes it from index
        // 0.
        writeValue(stream, listOf(
          value.ad,
          value.reward,
        ))
      }
      else -> super.writeValue(stream, value)
    }
  }
}
