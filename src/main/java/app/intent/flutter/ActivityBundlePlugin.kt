/*
 * Exposes the launching activity's intent extras to Dart through InitialArgsApi as a map of string
 * keys to nullable strings. The activity lifecycle callbacks refresh or clear the extras field.
 * The handler registered at engine attach reads that field on every call, so Dart gets the extras
 * current at call time, or an empty map while no activity is attached. Detaching from the engine
 * unregisters the handler by passing null.
 */
package app.intent.flutter

import android.os.Bundle
import initialargs.InitialArgsApi
import initialargs.InitialArgsApiImpl
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

class ActivityBundlePlugin : ActivityAware, FlutterPlugin {
    var extras: Bundle? = null

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        extras = binding.activity.intent.extras
    }

    override fun onDetachedFromActivity() {
        extras = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        extras = binding.activity.intent.extras
    }

    override fun onDetachedFromActivityForConfigChanges() {
        extras = null
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        InitialArgsApi.setUp(flutterPluginBinding.binaryMessenger, InitialArgsApiImpl {
            mutableMapOf<String, String?>().apply {
                // Bundle.getString returns null for values that are not strings, so such keys
                // appear with a null value instead of being skipped; with no extras the map is
                // empty.
                extras?.let { data ->
                    data.keySet().forEach { key -> put(key, data.getString(key)) }
                }
            }
        })
    }
    override fun onDetachedFromEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        InitialArgsApi.setUp(flutterPluginBinding.binaryMessenger, null)
    }
}
