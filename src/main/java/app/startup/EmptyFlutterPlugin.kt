/*
 * A Flutter plugin whose attach and detach callbacks do nothing, so registering it leaves the
 * engine unchanged.
 */
package app.startup

import io.flutter.embedding.engine.plugins.FlutterPlugin

class EmptyFlutterPlugin : FlutterPlugin {
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }
}
