/*
 * Bridges the flutter.guru.guru_analytics_flutter method channel to the GuruAnalytics singleton
 * and to Firebase Analytics. onMethodCall matches the method name, reads named arguments,
 * substitutes defaults for missing ones, forwards them to the SDK and answers through Result,
 * while unknown names get notImplemented. appContext is set only when the plugin is attached to
 * the engine, so calls that use it depend on that attach having happened first. The Firebase app
 * instance id is cached in a field after a successful lookup, and replies from asynchronous
 * Firebase callbacks are posted to the main looper.
 */
package guru.analytics.flutter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import guru.core.analytics.GuruAnalytics
import guru.core.analytics.utils.ZipUtils
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executors
import java.util.zip.ZipOutputStream
import sdk.EventOptions

class GuruAnalyticsFlutterPlugin : FlutterPlugin, MethodCallHandler {

    lateinit var channel: MethodChannel
    lateinit var appContext: Context
    /**
     * Empty means the id has not been fetched yet or the last fetch failed; any blank value makes
     * getAppInstanceId query Firebase again.
     */
    var appInstanceId: String = ""
    /**
     * Replies from Firebase completion listeners go through this handler so that result.success
     * runs on the main thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    val executor = Executors.newFixedThreadPool(1)

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        appContext = flutterPluginBinding.applicationContext
        // The channel name must match the one used on the Dart side, or no calls arrive.
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "flutter.guru.guru_analytics_flutter")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Only the handler is cleared; channel and appContext keep their last values.
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        Log.d("GuruAnalytics", "onMethodCall ${call.method}")

        when (call.method) {
            "getAuditSnapshot" -> {
                result.success(GuruAnalytics.instance.getAuditJson())
            }

            "initialize" -> {
                // These Int arguments stay nullable and reach initialize as null when absent; the
                // two periods are widened to Long, e.g. 60 becomes 60L.
                val batchLimit = call.argument<Int>("batchLimit")
                val uploadPeriodInSeconds = call.argument<Int>("uploadPeriodInSeconds")
                val delayedInSeconds = call.argument<Int>("delayedInSeconds")
                val eventExpiredInDays = call.argument<Int>("eventExpiredInDays")

                // This single flag drives both debug and debugOverride in initialize.
                val enableLogs = call.argument<Boolean>("debug") ?: false
                val xAppId = call.argument<String>("xAppId") ?: ""
                val xDeviceInfo = call.argument<String>("xDeviceInfo") ?: ""
                val baseUrl = call.argument<String>("baseUrl")

                val enabledCronet = call.argument<Boolean>("enabledCronet") ?: false

                val ips = call.argument<List<String>>("uploadIpAddress")
                val uploadIpAddress: List<String> = ips ?: emptyList()
                val dnsMode = call.argument<Int>("dnsMode") ?: 0
                val version = call.argument<String>("guruSdkVersion") ?: ""
                val serialUpload = call.argument<Boolean>("serialUpload") ?: false
                Log.w(
                    "GuruAnalyticsPlugin",
                    "callInitialize: " +
                            "$version " +
                            "$batchLimit " +
                            "$uploadPeriodInSeconds " +
                            "$delayedInSeconds " +
                            "$eventExpiredInDays " +
                            "$enableLogs " +
                            "$xAppId " +
                            "$xDeviceInfo " +
                            "$baseUrl " +
                            "$enabledCronet " +
                            "$uploadIpAddress " +
                            "$serialUpload"
                )
                // The listener receives this plugin instance.
                GuruAnalytics.instance.initialize(
                    context = appContext,
                    batchLimit = batchLimit,
                    uploadPeriodInSecond = uploadPeriodInSeconds?.toLong(),
                    startUploadDelayInSecond = delayedInSeconds?.toLong(),
                    eventExpiredInDays = eventExpiredInDays,
                    debug = enableLogs,
                    debugOverride = enableLogs,
                    listener = EventHandlerCallback(this),
                    scheduleUpload = true,
                    customUrl = baseUrl,
                    appId = xAppId,
                    deviceInfo = xDeviceInfo,
                    cronetEnabled = enabledCronet,
                    uploadIpAddresses = uploadIpAddress,
                    dnsMode = dnsMode,
                    guruSdkVersion = version
                )
                // initialize takes no serial-upload parameter, so the flag is applied right after
                // it; here a missing flag means false.
                GuruAnalytics.instance.setUseSerialUpload(serialUpload)
                result.success(true)
            }

            "setEnableUpload" -> {
                // A missing flag defaults to true, so upload stays enabled unless Dart explicitly
                // passes false.
                val enabledUpload = call.argument<Boolean>("enabledUpload") ?: true
                GuruAnalytics.instance.setEnableUpload(enabledUpload)
                result.success(true)
            }

            "setAppsflyerId" -> {
                // A missing id is forwarded as an empty string rather than rejected; the other id
                // setters below do the same.
                val appsflyerId = call.argument<String>("appsflyerId") ?: ""
                GuruAnalytics.instance.setAppsflyerId(appsflyerId)
                result.success(true)
            }

            "setAdjustId" -> {
                val adjustId = call.argument<String>("adjustId") ?: ""
                GuruAnalytics.instance.setAdjustId(adjustId)
                result.success(true)
            }

            "setAdId" -> {
                val adId = call.argument<String>("adId") ?: ""
                GuruAnalytics.instance.setAdId(adId)
                result.success(true)
            }

            "setDeviceId" -> {
                val deviceId = call.argument<String>("deviceId") ?: ""
                GuruAnalytics.instance.setDeviceId(deviceId)
                result.success(true)
            }

            "setFirebaseId" -> {
                val fbId = call.argument<String>("firebaseId") ?: ""
                GuruAnalytics.instance.setFirebaseId(fbId)
                result.success(true)
            }

            "setUseSerialUpload" -> {
                // Unlike initialize, this handler defaults a missing flag to true.
                val useSerialUpload = call.argument<Boolean>("useSerialUpload") ?: true
                GuruAnalytics.instance.setUseSerialUpload(useSerialUpload)
                result.success(true)
            }

            "setScreen" -> {
                val screenName = call.argument<String>("screen") ?: ""
                GuruAnalytics.instance.setScreen(screenName)
                result.success(true)
            }

            "getUniqueUid" -> {
                result.success(GuruAnalytics.instance.getUniqueUid(appContext))
            }

            "getConstUid" -> {
                result.success(GuruAnalytics.instance.getConstUid(appContext))
            }

            "setUid" -> {
                val uid = call.argument<String>("userId") ?: ""
                GuruAnalytics.instance.setUid(uid)
                result.success(true)
            }

            "setUserProperty" -> {
                val name = call.argument<String>("name")
                val value = call.argument<String>("value")
                // Name must be non-blank and value non-null.
                if (name.isNullOrBlank()) {
                    result.error("PROPERTY_ERROR", "Property Name is NullOrBlank", "Property Name is NullOrBlank")
                } else {
                    // Only null is rejected here; an empty string is passed on as a valid value.
                    if (value == null) {
                        result.error("PROPERTY_ERROR", "Property Value is Null", "Property Value is Null")
                    } else {
                        GuruAnalytics.instance.setProperty(name, value)
                        result.success(true)
                    }
                }
            }

            "getAppInstanceId" -> {
                // A cached id is returned without contacting Firebase, but the reply still goes
                // through the main handler.
                if (appInstanceId.isNotBlank()) {
                    mainHandler.post {
                        result.success(appInstanceId)
                    }
                    return
                } else {
                    FirebaseAnalytics.getInstance(appContext).getAppInstanceId().addOnCompleteListener {
                        // A failed task or a null result stores an empty string, so the next call
                        // tries Firebase again; two calls made before the first completes each
                        // start their own lookup.
                        appInstanceId = if (it.isSuccessful) it.result ?: "" else ""
                        mainHandler.post {
                            result.success(appInstanceId)
                        }
                    }
                }

            }

            "getStatistic" -> {
                // Only the logged and uploaded counters of the SDK config are returned, as a map
                // under those two keys.
                val statistic = GuruAnalytics.instance.config
                result.success(
                    mapOf(
                        "logged" to statistic.logged,
                        "uploaded" to statistic.uploaded,
                    )
                )
            }

            "logEvent" -> {
                // Only a missing eventName is rejected, with an early return; an empty name is
                // logged as is.
                val eventName = call.argument<String>("eventName") ?: run {
                    result.error("PROPERTY_ERROR", "eventName is Empty", "eventName is Empty")
                    return
                }
                val eventProperties = call.argument<Map<String, Any>>("parameters") ?: mapOf()
                val resultMap = HashMap<String, Any>()
                // Only String, Long, Int, Double and Float values are kept, and anything else is
                // dropped silently, e.g. {a: 1, b: true, c: "x"} becomes {a: 1, c: "x"}.
                eventProperties.forEach { (k, v) ->
                    if (v is String || v is Long || v is Int || v is Double || v is Float) {
                        resultMap[k] = v
                    }
                }

                // Events without an explicit priority are sent with 10.
                val priority = call.argument<Int>("priority") ?: 10
                GuruAnalytics.logEvent(GuruAnalytics.instance, eventName, resultMap, EventOptions(priority))
                result.success(true)
            }

            "setConsents" -> {
                // Each of the four consent types is granted only when its argument is true and
                // denied when it is false or missing.
                val ad_storage = consentStatusOf(call, "ad_storage")
                val analytics_storage = consentStatusOf(call, "analytics_storage")
                val ad_personalization = consentStatusOf(call, "ad_personalization")
                val ad_user_data = consentStatusOf(call, "ad_user_data")

                val firebaseAnalytics = FirebaseAnalytics.getInstance(appContext);
                firebaseAnalytics.setConsent(
                    mapOf(
                        FirebaseAnalytics.ConsentType.AD_STORAGE to ad_storage,
                        FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to analytics_storage,
                        FirebaseAnalytics.ConsentType.AD_PERSONALIZATION to ad_personalization,
                        FirebaseAnalytics.ConsentType.AD_USER_DATA to ad_user_data
                    )
                )
                Log.d("GuruAnalytics", "callSetConsents  $ad_storage $analytics_storage $ad_personalization $ad_user_data")
                result.success(true)
            }

            "zipLogs" -> {
                // The log folder zipped into the cache directory; an empty string when there is no log.
                val dir = GuruAnalytics.instance.getLogFile(appContext)?.parentFile
                // The zip is named after the log folder, e.g. a folder named logs gives logs.zip
                // in the cache directory, and a previous zip of that name is overwritten; the
                // offset passed to ZipUtils.addToZip is the parent path's length plus one for the
                // separator, and use closes the stream even if zipping throws.
                val file = dir?.let { d ->
                    File(appContext.cacheDir, "${d.name}.zip").also { zip ->
                        ZipOutputStream(FileOutputStream(zip)).use { ZipUtils.addToZip(it, d, d.parent!!.length + 1) }
                    }
                }
                result.success(file?.absolutePath ?: "")
            }

            else -> {
                result.notImplemented()
            }
        }

    }

    companion object {
        /**
         * Shared by all four consent arguments in setConsents; only an explicit true gives
         * GRANTED.
         */
        @JvmStatic
        fun consentStatusOf(call: MethodCall, string: String): FirebaseAnalytics.ConsentStatus {
            return if (call.argument<Boolean>(string) ?: false) FirebaseAnalytics.ConsentStatus.GRANTED
            else FirebaseAnalytics.ConsentStatus.DENIED
        }
    }
}
