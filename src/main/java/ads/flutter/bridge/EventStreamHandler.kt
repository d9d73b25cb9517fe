/*
 * Installs a sink wrapper on the forwarder when Flutter starts listening. On cancel it ends the
 * stream, if a sink exists, and then clears it.
 */
package ads.flutter.bridge

import io.flutter.plugin.common.EventChannel

class EventStreamHandler<T>(
  val wrapper: FusionAdsEventForwarder
) : EventChannel.StreamHandler {
  override fun onListen(arguments: Any?, sink: EventChannel.EventSink) {
    wrapper.eventSink = EventSinkWrapper(sink)
  }

  override fun onCancel(arguments: Any?) {
    wrapper.eventSink?.sink?.endOfStream()
    wrapper.eventSink = null
  }
}
