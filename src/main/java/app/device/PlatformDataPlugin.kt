package app.device

import android.app.Activity
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.DisplayCutout
import app.guru.guru_platform_data.log.Logger
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.agesignals.AgeSignalsException
import com.google.android.play.agesignals.AgeSignalsManager
import com.google.android.play.agesignals.AgeSignalsManagerFactory
import com.google.android.play.agesignals.AgeSignalsRequest
import com.google.android.play.agesignals.AgeSignalsResult
import guru.core.consent.gdpr.ConsentManager
import guru.core.consent.gdpr.ConsentRequest
import guru.core.consent.gdpr.GdprHelper
import io.flutter.embedding.engine.FlutterJNI
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import java.io.File
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Exposes device, display, consent and age-signal queries to Dart over one method channel,
 * answering each call either from a task posted to the main thread, from a background executor, or
 * from a Play services task listener.
 */
class PlatformDataPlugin : FlutterPlugin, MethodCallHandler, ActivityAware {

    /**
     * Bound to the main looper, so every Runnable posted here runs on the UI thread; most replies
     * to Dart go through it.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The lambda runs on the first read of value and dereferences activity with !!, so that read
     * throws NullPointerException if no activity is attached; later reads return the cached object
     * even after the activity changes.
     */
    val lazyContext: Lazy<Any?> = lazy { ConsentManager(activity!!) }

    /**
     * Created on the first get_google_ad_id call, so the ad id lookup runs off the main thread,
     * one request at a time in submission order.
     */
    val adIdExecutor: Lazy<Any?> = lazy { Executors.newSingleThreadExecutor() }

    /**
     * Null arguments leave that builder field at its default. approvalDate is epoch milliseconds
     * and becomes a Date.
     */
    fun buildUserStatus(
        userStatus: Int,
        ageLower: Int?,
        ageUpper: Int?,
        installId: String?,
        approvalDate: Long?
    ): AgeSignalsResult {
        // Only userStatus is always set; each nullable field is applied only when non-null, e.g.
        // the supervised scenario sets ages 13 and 17 and an install id but no approval date.
        val builder = AgeSignalsResult.builder()
        builder.setUserStatus(userStatus)
        if (ageLower != null) {
            builder.setAgeLower(ageLower)
        }
        if (ageUpper != null) {
            builder.setAgeUpper(ageUpper)
        }
        if (installId != null) {
            builder.setInstallId(installId)
        }
        if (approvalDate != null) {
            builder.setMostRecentApprovalDate(Date(approvalDate))
        }
        return builder.build()
    }

    /**
     * Each consent outcome answers its Result once: a status is passed through as success, and a
     * form error also replies with success carrying the fixed value -100, so Dart has to inspect
     * the integer rather than expect a channel error.
     */
    class ConsentResultListener(val result: Result) : ConsentRequest.ConsentListener {
        override fun onConsentStatus(status: Int) {
            Logger.log("onConsentResult:" + status)
            result.success(status)
        }

        /**
         * Showing the form only logs; the reply waits for onConsentStatus or onConsentFormError.
         */
        override fun onConsentFormShown() {
            Logger.log("onConsentImpression")
        }

        override fun onConsentFormError() {
            Logger.log("onConsentLoadFailure")
            result.success(-100)
        }
    }

    /**
     * Builds a consent request from the call arguments and hands it to GdprHelper; this method
     * does not reply itself, as the reply arrives later through ConsentResultListener.
     */
    fun requestGdpr(
        call: MethodCall,
        result: Result
    ) {
        Logger.log("callRequestGdpr " + call.argument<Any>("debug_geography"))

        val debugGeography = call.argument<Int>("debug_geography")
        val testDeviceId = call.argument<String>("test_device_id")
        // A missing test_device_id gives an empty set, otherwise a one-element set.
        val testDeviceIds = if (testDeviceId != null) setOf(testDeviceId) else setOf()

        Logger.log("requestGdpr debugGeography:" + debugGeography
                + ", deviceIds:" + testDeviceIds)
        // activity!! throws if the activity has gone; the request_gdpr branch catches that and
        // answers with an error.
        val request: ConsentRequest = ConsentRequest.Builder(activity!!)
            .debugGeography(debugGeography)
            .addDeviceIds(testDeviceIds)
            .withListener(ConsentResultListener(result = result))
            .build()
        GdprHelper.request(request)
    }

    /**
     * DisplayCutout exists only from API 28, and rootWindowInsets is null until the decor view is
     * attached, so each of these early returns reports false rather than failing.
     */
    fun hasDisplayCutout(): Boolean {
        if (Build.VERSION.SDK_INT < 28) return false
        val window = activity?.window ?: return false
        val insets = window.decorView?.rootWindowInsets ?: return false
        val cutout: DisplayCutout? = insets.displayCutout
        return cutout != null
    }

    /**
     * The reply map always has message, which may be null; error_code is added only for
     * AgeSignalsException, e.g. AgeSignalsException(-1) gives error_code -1.
     */
    fun postError(exception: Exception, result: Result) {
        val map = hashMapOf<String, Any?>("message" to exception.message)
        if (exception is AgeSignalsException) {
            map["error_code"] = exception.getErrorCode()
        }
        // Posting keeps the reply on the main thread whichever thread invoked the failure
        // listener.
        mainHandler.post(MapReplyTask(result, map))
    }

    /**
     * The approval date is sent as epoch milliseconds, or null when unset, mirroring the Long that
     * buildUserStatus accepts.
     */
    fun postUserStatus(status: AgeSignalsResult, result: Result) {
        val map = hashMapOf<String, Any?>(
            "user_status" to status.userStatus(),
            "age_lower" to status.ageLower(),
            "age_upper" to status.ageUpper(),
            "install_id" to status.installId(),
            "most_recent_approval_date" to status.mostRecentApprovalDate()?.time
        )
        mainHandler.post(MapReplyTask(result, map))
    }

    /**
     * Set in onAttachedToActivity and onReattachedToActivityForConfigChanges and cleared in
     * onDetachedFromActivity; onMethodCall refuses every call while it is null.
     */
    var activity: Activity? = null

    /**
     * Assigned in onAttachedToEngine; touching it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var channel: MethodChannel

    /**
     * Null when no activity is attached or creation failed; request_age_signals then retries
     * creation on demand.
     */
    var ageSignalsManager: AgeSignalsManager? = null

    /**
     * Does nothing without an activity. The manager is built from the application context, and any
     * Throwable during creation is logged and leaves the field null instead of propagating into
     * the attach callback.
     */
    fun initAgeSignalsManager() {
        val currentActivity: Activity = activity ?: return
        try {
            val appContext = currentActivity.applicationContext
            ageSignalsManager = AgeSignalsManagerFactory.create(appContext)
        } catch (t: Throwable) {
            Log.e("DeviceInfoPlugin", "Failed to create AgeSignalsManager", t)
            ageSignalsManager = null
        }
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(
            flutterPluginBinding.binaryMessenger,
            "app.guru.guru_platform_data"
        )
        // From here on, every call on this channel name is routed to onMethodCall.
        channel.setMethodCallHandler(this@PlatformDataPlugin)
    }

    /**
     * The activity check applies to every method, including ones such as
     * get_total_physical_memory_mb that never use it, so all calls fail with no_activity while the
     * app is in the background.
     */
    override fun onMethodCall(call: MethodCall, result: Result) {
        val activity: Activity? = this@PlatformDataPlugin.activity
        if (activity == null) {
            Log.d("PDC", "PlatformData onMethodCall activity is null")
            result.error(
                "no_activity",
                "PlatformData requires a foreground activity",
                null
            )
            return
        }
        // Each branch below answers its Result exactly once, mostly by posting a task to
        // mainHandler; request_gdpr and request_age_signals start their work inline on the calling
        // thread.
        val method: String? = call.method

        when (method) {
            "create_notification_channel" -> {
                mainHandler.post(
                    CreateNotificationChannelTask(
                        this@PlatformDataPlugin,
                        call,
                        result
                    )
                )
            }

            "is_app_installed" -> {
                mainHandler.post(
                    AppInstalledTask(
                        call,
                        result,
                        this@PlatformDataPlugin
                    )
                )
            }

            "getLocalTimezone" -> {
                mainHandler.post(
                    ZoneIdTask(
                        this@PlatformDataPlugin,
                        result
                    )
                )
            }

            "get_cutout_insets" -> {
                mainHandler.post(
                    CutoutTimeZoneTask(
                        this@PlatformDataPlugin,
                        result
                    )
                )
            }

            "get_cutout_bounding_rects" -> {
                mainHandler.post(
                    CutoutZoneListTask(
                        this@PlatformDataPlugin,
                        result
                    )
                )
            }

            "is_cutout_screen" -> {
                mainHandler.post(
                    CutoutScreenTask(
                        this@PlatformDataPlugin,
                        result
                    )
                )
            }

            "is_kept_screen_on" -> {
                mainHandler.post(
                    KeptScreenOnTask(
                        this@PlatformDataPlugin,
                        result
                    )
                )
            }

            "get_purpose_consents" -> {
                mainHandler.post(
                    GdprConsentInfoTask(
                        this@PlatformDataPlugin,
                        result
                    )
                )
            }

            "keep_screen_on" -> {
                mainHandler.post(
                    ScreenNotificationTask(
                        this@PlatformDataPlugin,
                        call,
                        result
                    )
                )
            }

            "get_brightness" -> {
                mainHandler.post(
                    BrightnessGetTask(
                        this@PlatformDataPlugin,
                        result
                    )
                )
            }

            "reset_brightness" -> {
                mainHandler.post(
                    BrightnessResetTask(
                        this@PlatformDataPlugin,
                        result
                    )
                )
            }

            "set_brightness" -> {
                mainHandler.post(
                    BrightnessSetTask(
                        call,
                        this@PlatformDataPlugin,
                        result
                    )
                )
            }

            "show_privacy_options_form" -> {
                mainHandler.post(
                    ShowConsentFormTask(
                        this@PlatformDataPlugin,
                        call,
                        result
                    )
                )
            }

            "test_request_age_signals" -> {
                // Test-only pathway: simulate Age Signals responses without calling Play Services
                val scenario: String = call.argument<String>("scenario") ?: "verified"

                // Stays null unless the scenario simulates a failure; together with status it
                // decides below whether the task succeeds or fails.
                var exception: AgeSignalsException? = null

                // Lowercasing with Locale.ROOT makes matching independent of the device locale, so
                // "Supervised" and "SUPERVISED" both select the supervised case.
                val status: AgeSignalsResult? = when (scenario.lowercase(Locale.ROOT)) {
                    "verified" -> {
                        buildUserStatus(
                            0,
                            null,
                            null,
                            null,
                            null
                        )
                    }

                    "supervised" -> {
                        buildUserStatus(
                            1,
                            13,
                            17,
                            "fake_install_id_teen",
                            null
                        )
                    }

                    "supervised_pending" -> {
                        buildUserStatus(
                            2,
                            13,
                            17,
                            "fake_install_id_pending",
                            null
                        )
                    }

                    "supervised_denied" -> {
                        // The approval date lies seven days back: 7L * 24 * 60 * 60 * 1000 =
                        // 604,800,000 ms, computed in Long because of the 7L.
                        buildUserStatus(
                            3,
                            13,
                            17,
                            "fake_install_id_denied",
                            System.currentTimeMillis() - 7L * 24 * 60 * 60 * 1000
                        )
                    }

                    "unknown" -> {
                        buildUserStatus(
                            4,
                            null,
                            null,
                            null,
                            null
                        )
                    }

                    "network_error" -> {
                        // Only this scenario yields a null status, so the failure path with
                        // error_code -3 is taken.
                        exception = AgeSignalsException(-3)
                        null
                    }

                    else -> {
                        // An unrecognised scenario is answered here and the return skips building
                        // a task, so the result is not answered twice.
                        mainHandler.post {
                            result.error("unknown_scenario", "Unknown scenario: $scenario", null)
                        }
                        return
                    }
                }

                // Complete like the real flow
                val task: Task<AgeSignalsResult> = when {exception != null -> {
                        // Tasks.forException and Tasks.forResult return tasks that are already
                        // complete, so the listeners attached below fire without waiting.
                        Tasks.forException(exception)}
                    status != null -> {Tasks.forResult(status)}
                    else -> Tasks.forException(
                        IllegalStateException(
                            "FakeAgeSignalsManager not configured with a response or exception."
                        )
                    )
                }

                // Success and failure go through the same postUserStatus and postError as the real
                // request_age_signals path, so Dart receives identically shaped maps.
                task.addOnSuccessListener { postUserStatus(it, result) }
                    .addOnFailureListener { postError(it, result) }
            }

            "request_age_signals" -> {
                // Stays null when the activity is gone, which leads to the -1 error below.
                var manager: AgeSignalsManager? = null
                val currentActivity: Activity? = this@PlatformDataPlugin.activity
                if (currentActivity != null) {
                    // Retries creation here when initAgeSignalsManager failed or never ran,
                    // caching a successful manager for later calls.
                    if (ageSignalsManager == null) {
                        try {
                            val appContext = currentActivity.applicationContext
                            ageSignalsManager = AgeSignalsManagerFactory.create(appContext)
                        } catch (t: Throwable) {
                            Log.e("DeviceInfoPlugin", "Failed to create AgeSignalsManager", t)
                            ageSignalsManager = null
                        }
                    }
                    manager = ageSignalsManager
                }
                // Errors are reported as an error-code map via success rather than result.error,
                // the same shape the SDK's own failures use.
                if (manager == null) {
                    postError(
                        AgeSignalsException(-1),
                        result
                    )
                    return
                }

                // The SDK asks the Play Store's age signals service (Play Store 82380000 or newer);
                // its failures, such as AgeSignalsException(-2) without a Play Store, reach Dart only
                // through the failure listener.
                manager.checkAgeSignals(AgeSignalsRequest.builder().build())
                    .addOnSuccessListener { postUserStatus(it, result) }
                    .addOnFailureListener { postError(it, result) }
            }

            "get_total_physical_memory_mb" -> {
                // Reading /proc/meminfo happens on the main thread. With a line "MemTotal:
                // 3907788 kB", splitting on runs of whitespace gives ["MemTotal:", "3907788",
                // "kB"], index 1 is 3907788, and integer division by 1024 replies 3816.
                mainHandler.post {
                    // The kernel's MemTotal line, in kB.
                    val totalKb = File("/proc/meminfo").useLines { lines ->
                        lines.first { it.startsWith("MemTotal:") }.split(Regex("\\s+"))[1].toLong()
                    }
                    result.success(totalKb / 1024)
                }
            }

            "get_google_ad_id" -> {
                (adIdExecutor.value as Executor).execute(
                    AdIdTask(
                        this@PlatformDataPlugin,
                        result
                    )
                )
            }

            "is_pad" -> {
                mainHandler.post(
                    TabletConsentTask(
                        this@PlatformDataPlugin,
                        result
                    )
                )
            }

            "get_observatory_uri" -> {
                // The value from FlutterJNI is passed to Dart unchanged.
                mainHandler.post { result.success(FlutterJNI.getObservatoryUri()) }
            }

            "getAvailableTimezones" -> {
                mainHandler.post(
                    ZoneListTask(
                        this@PlatformDataPlugin,
                        result
                    )
                )
            }

            "reset_gdpr" -> {
                // Uses the non-null activity captured at the start of onMethodCall, then always
                // replies true once reset returns.
                mainHandler.post {
                    GdprHelper.reset(activity)
                    result.success(true)
                }
            }

            "request_gdpr" -> {
                // requestGdpr runs synchronously on the calling thread, so the catch covers
                // anything thrown while reading arguments, building the request or issuing it;
                // later consent outcomes come through the listener.
                try {
                    requestGdpr(call, result)
                } catch (t: Throwable) {
                    Log.d("PDC", "requestGdpr error " + t)
                    result.error("requestGdpr", "gdpr_error", t.message)
                    return
                }
            }

            else -> {
                // Unknown method names get an error reply with code "not impl!!!" rather than
                // result.notImplemented(), so Dart sees a PlatformException.
                mainHandler.post { result.error("not impl!!!", "${call.method} not impl!", "") }
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Clearing the handler stops further calls reaching this instance after the engine
        // detaches.
        channel.setMethodCallHandler(null)
        // isInitialized avoids creating an executor only to shut it down; shutdown lets an already
        // queued ad id task finish.
        if (adIdExecutor.isInitialized()) {
            (adIdExecutor.value as ExecutorService).shutdown()
        }
    }

    // ActivityAware callbacks
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        // The manager is created as soon as an activity is available, so the first
        // request_age_signals call usually finds it ready.
        activity = binding.activity
        initAgeSignalsManager()
    }

    /**
     * Nothing is cleared here, so calls arriving during a configuration change still pass the
     * activity check with the old activity until reattachment replaces it.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        // Activity and manager are kept.
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        // Replaces the activity and recreates the manager from the new activity's application
        // context.
        activity = binding.activity
        initAgeSignalsManager()
    }

    /**
     * Clearing both makes onMethodCall answer no_activity until an activity attaches again.
     */
    override fun onDetachedFromActivity() {
        activity = null
        ageSignalsManager = null
    }
}
