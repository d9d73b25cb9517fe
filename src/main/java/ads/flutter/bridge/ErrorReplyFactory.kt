package ads.flutter.bridge

import guru.flutter.ads.fusion.fusion_ads_flutter.FlutterError

/** Pigeon's error reply: [code, message, details], FlutterError's own or the throwable's class, message and stack. */
object ErrorReplyFactory {
  fun wrapError(exception: Throwable): List<Any?> {
    return if (exception is FlutterError) {
      listOf(exception.code, exception.message, exception.details)
    } else {
      listOf(
        exception.javaClass.simpleName,
        exception.toString(),
        "Cause: " + exception.cause + ", Stacktrace: " + android.util.Log.getStackTraceString(exception)
      )
    }
  }
}
