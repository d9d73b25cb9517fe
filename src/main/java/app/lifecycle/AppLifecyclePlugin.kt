/*
 * Flutter plugin that connects one AppStateHandler to a method channel and an event channel for
 * app state, and answers a separate channel with the Android release. Attaching creates and
 * registers all three channels. Detaching removes the handler as a process lifecycle observer,
 * drops the reference and clears the version channel's handler.
 */
package app.lifecycle

import android.os.Build
import androidx.lifecycle.ProcessLifecycleOwner
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class AppLifecyclePlugin :
    FlutterPlugin,
    MethodChannel.MethodCallHandler {
    private lateinit var channel: MethodChannel
    private var stateHandler: AppStateHandler? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        val messenger: BinaryMessenger = flutterPluginBinding.binaryMessenger
        // One instance serves both app-state channels, so method calls and stream subscriptions
        // reach the same object.
        val handler = AppStateHandler()
        MethodChannel(
            messenger,
            "guru_applifecycle_flutter/app_state_method"
        )
            .setMethodCallHandler(handler)
        EventChannel(
            messenger,
            "guru_applifecycle_flutter/app_state_event"
        )
            .setStreamHandler(handler)
        stateHandler = handler

        // This channel is kept in a field only so that detaching can unset its handler.
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "guru_applifecycle_flutter")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // The handler is removed from the process lifecycle before the reference is cleared, so
        // later lifecycle changes no longer reach it.
        stateHandler?.let {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(it)
            stateHandler = null
        }
        channel.setMethodCallHandler(null)
    }

    /**
     * Only getPlatformVersion is answered, for example with "Android 14". Every other method name
     * gets notImplemented.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "getPlatformVersion") {
            result.success("Android ${Build.VERSION.RELEASE}")
        } else {
            result.notImplemented()
        }
    }
}
