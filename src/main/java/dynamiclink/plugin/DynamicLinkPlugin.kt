/*
 * Bridges a Flutter method channel named "guru_dynamiclink" to DeepLinkNetwork and AdSdkConfig.
 * Dart calls set request headers and credentials, toggle debug mode, resolve an app link or build
 * a short link. Each call answers through the channel's Result. Launch intents and new intents go
 * the other way: they are inspected and sent back to Dart as either a short-link payload map or a
 * plain deep-link string. The engine attachment must come before activity attachment, because
 * intent handling uses the channel and application context set there.
 */
package dynamiclink.plugin

import android.app.Activity
import android.content.Context
import android.content.Intent
import ads.config.AdSdkConfig
import android.util.Log
import app.deeplink.DeepLinkNetwork
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import java.util.concurrent.atomic.AtomicReference

class DynamicLinkPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware, PluginRegistry.NewIntentListener {
     /**
      * Holds the current activity while attached and is cleared on every detach.
      */
     val currentActivity = AtomicReference<Activity?>(null)
    private lateinit var channel: MethodChannel
    private lateinit var appContext: Context

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        currentActivity.set(binding.activity)
        // Handles the intent the activity was launched with, then registers for any later intents.
        handleIntent(binding.activity.intent)

        binding.addOnNewIntentListener(this)
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        appContext = flutterPluginBinding.applicationContext
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "guru_dynamiclink")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromActivity() {
        currentActivity.set(null)
    }

    override fun onDetachedFromActivityForConfigChanges() {
        currentActivity.set(null)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Removes the handler so Dart calls are no longer routed to this plugin after engine
        // detach.
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Log.d("GuruDynamicLinks", "onMethodCall ${call.method}")
        // Every branch answers through result, except unknown methods, which get notImplemented().
        when(call.method) {
            "setDeviceId" -> {
                val deviceId = call.argument<String>("deviceId")
                // A missing or blank argument is reported as a channel error and nothing is
                // stored.
                if (deviceId.isNullOrBlank()) {
                    result.error("DEVICE_ID_ERROR", "DeviceId is NullOrBlank","DeviceId is NullOrBlank")
                    return
                }
                DeepLinkNetwork.getInstance(appContext)
                if (deviceId.isBlank()) {
                    throw IllegalArgumentException("setDeviceId:$deviceId is empty")
                }
                // Written straight into the shared header map under the X-DEVICE-ID key, replacing
                // any earlier value.
                AdSdkConfig.getHeaders()["X-DEVICE-ID"] = deviceId
                result.success(true)
            }
            "setUid" -> {
                val uid = call.argument<String>("uid")
                if (uid.isNullOrBlank()) {
                    result.error("UID_ERROR", "Uid is NullOrBlank","Uid is NullOrBlank")
                    return
                }
                DeepLinkNetwork.getInstance(appContext)
                if (uid.isBlank()) {
                    throw IllegalArgumentException("setUid:$uid is empty")
                }
                AdSdkConfig.getHeaders()["X-UID"] = uid
                result.success(true)
            }
            "setAppId" -> {
                val appId = call.argument<String>("appId")
                if (appId.isNullOrBlank()) {
                    result.error("APP_ID_ERROR", "AppId is NullOrBlank","AppId is NullOrBlank")
                    return
                }
                DeepLinkNetwork.getInstance(appContext)
                // appId and secretKey go through AdSdkConfig setters rather than straight into the
                // header map.
                AdSdkConfig.setAppId(appId)
                result.success(true)
            }

            "setAccessToken" -> {
                val accessToken = call.argument<String>("accessToken")
                if (accessToken.isNullOrBlank()) {
                    result.error("ACCESS_TOKEN_ERROR", "AccessToken is NullOrBlank","AccessToken is NullOrBlank")
                    return
                }
                DeepLinkNetwork.getInstance(appContext)
                if (accessToken.isBlank()) {
                    throw IllegalArgumentException("setAccessToken:$accessToken is empty")
                }
                AdSdkConfig.getHeaders()["X-ACCESS-TOKEN"] = accessToken
                result.success(true)
            }
            "setSecretKey" -> {
                val secretKey = call.argument<String>("secretKey")
                if (secretKey.isNullOrBlank()) {
                    result.error("SECRET_KEY_ERROR", "SecretKey is NullOrBlank","SecretKey is NullOrBlank")
                    return
                }
                DeepLinkNetwork.getInstance(appContext)
                AdSdkConfig.setSecretKey(secretKey)
                result.success(true)
            }
            "isDebug" -> {
                val isDebug = call.argument<Boolean>("isDebug")
                // Debug mode is on only for an explicit true; a missing or non-true argument turns
                // it off.
                DeepLinkNetwork.getInstance(appContext).debugMode = isDebug == true
                result.success(true)
            }
            "getDynamicLink" -> {
                try {
                    val appLink = call.argument<String>("dynamicLink")
                    if (appLink.isNullOrBlank()) {
                        result.error("GET_DYNAMIC_LINK_FAILED", "GetDynamicLink dynamicLink is NullOrBlank","GetDynamicLink dynamicLink is NullOrBlank")
                        return
                    }
                    // A lookup failure is reported to Dart as a successful null, not as an error,
                    // so Dart must treat null as "no link".
                    DeepLinkNetwork.getInstance(appContext).getDynamicLinkFromAppLink(appLink)
                        .addOnSuccessListener { result.success( it?.toMap() ) }
                        .addOnFailureListener { result.success(null) }
                } catch (e: Exception) {
                    val message = e.message ?: "An unknown error has occurred."
                    val errorMap = hashMapOf<String, String>()
                    errorMap["message"] = message
                    result.error("GET_DYNAMIC_LINK_FAILED", message ,errorMap )
                }
            }

            "buildShortLink" -> {
                try {
                    val link = call.argument<String>("link")
                    if (link.isNullOrBlank()) {
                        result.error("BUILD_SHORT_LINK_FAILED", "BuildShortLink link is NullOrBlank","BuildShortLink link is NullOrBlank")
                        return
                    }
                    // Unlike getDynamicLink, an asynchronous failure here reaches Dart as a
                    // BUILD_SHORT_LINK_FAILED error through ShortLinkResultListener.
                    DeepLinkNetwork.getInstance(appContext).buildShortDynamicLink(link)
                        .addOnSuccessListener { result.success(it.toMap()) }
                        .addOnFailureListener(ShortLinkResultListener(result))
                } catch (e: Exception) {
                    val message = e.message ?: "An unknown error has occurred."
                    val errorMap = hashMapOf<String, String>()
                    errorMap["message"] = message
                    result.error("BUILD_SHORT_LINK_FAILED", message ,errorMap )
                }
            }

            else -> result.notImplemented()
        }
    }

    override fun onNewIntent(intent: Intent): Boolean {
        handleIntent(intent)
        // Returning false leaves the intent unconsumed, so other new-intent listeners still
        // receive it.
        return false
    }

    private fun handleIntent(intent: Intent?) {
        if (intent == null) return
        DeepLinkNetwork.getInstance(appContext)

        // Intents marked with source "shortlink" are sent to Dart as a map; only extras that are
        // present become keys.
        if (intent.getStringExtra("source") == "shortlink") {
            DeepLinkNetwork.getInstance(appContext)

            val data = mutableMapOf<String, Any>()
            intent.getStringExtra("uri")?.let { data["link"] = it }
            intent.getStringExtra("v")?.let { data["version"] = it }
            // The default 0 stands for "no timestamp", so click_timestamp is added only for
            // positive values.
            intent.getLongExtra("ct", 0)?.let { if (it > 0) data["click_timestamp"] = it }
            intent.getStringExtra("extra")?.let { data["extra"] = it }
            channel.invokeMethod("onLinkSuccess", data)
        } else {
            // Any other intent with a data URI sends it to Dart as a string.
            intent.data?.let { channel.invokeMethod("onDeepLinkSuccess", it.toString()) }
        }
    }


    /**
     * Only rebinds the activity and listener; the activity's intent is not handled again after a
     * configuration change.
     */
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        currentActivity.set(binding.activity)
        binding.addOnNewIntentListener(this)
    }
}
