/*
 * Binds a host-side handler to one Flutter message channel so Dart can fetch a map of initial
 * string arguments. setUp installs the handler, or clears it when api is null. Each reply is
 * either a one-item list holding the map or a three-item error list.
 */
package initialargs

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/** Generated interface from Pigeon that represents a handler of messages from Flutter. */
interface InitialArgsApi {
  fun getInitialArgs(): Map<String, String?>

  companion object {
    /** The codec used by InitialArgsApi. */
    val codec: MessageCodec<Any?> by lazy {
      StandardMessageCodec()
    }
    /** Sets up `api` to handle messages through the `binaryMessenger`. */
    fun setUp(binaryMessenger: BinaryMessenger, api: InitialArgsApi?, messageChannelSuffix: String = "") {
      // An empty suffix keeps the base channel name. A suffix "x" gives "...getInitialArgs.x", so
      // several instances can be told apart.
      val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
      val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.initial_args.InitialArgsApi.getInitialArgs$separatedMessageChannelSuffix", codec)
      if (api != null) {
        channel.setMessageHandler { _, reply ->
          val wrapped: List<Any?> = try {
            listOf(api.getInitialArgs())
          } catch (exception: Throwable) {
            // A throw becomes a reply of [simple class name, toString, cause and stack trace]
            // instead of escaping the handler, so Dart still gets an answer.
            listOf(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + android.util.Log.getStackTraceString(exception))
          }
          reply.reply(wrapped)
        }
      } else {
        channel.setMessageHandler(null)
      }
    }
  }
}
