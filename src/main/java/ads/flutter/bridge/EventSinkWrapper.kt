/*
 * Forwards each platform event to the held Flutter event sink as a success value.
 */
package ads.flutter.bridge

import io.flutter.plugin.common.EventChannel

class EventSinkWrapper<T>(
  val sink: EventChannel.EventSink
) {
  fun sendEvent(event: FusionAdsPlatformEvent) {
    sink.success(event)
  }
}
