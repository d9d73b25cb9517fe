package app.device

import android.app.Activity
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.DisplayCutout
import androidx.media3.exoplayer.analytics.t
import androidx.media3.exoplayer.analytics.w_2
import androidx.media3.exoplayer.drm.q
import androidx.media3.exoplayer.video.l
import app.guru.guru_platform_data.log.Logger
import com.google.android.gms.internal.playcore_age_signals.zzo
import com.google.android.gms.internal.playcore_age_signals.zzr
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.agesignals.AgeSignalsException
import com.google.common.collect.w2
import com.moloco.sdk.internal.u_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.x0_2
import com.yandex.mobile.ads.impl.zr2
import guru.core.consent.gdpr.ConsentRequest
import guru.core.consent.gdpr.GdprHelper
import io.bidmachine.media3.exoplayer.video.i
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugins.webviewflutter.v_2
import io.flutter.plugins.webviewflutter.x_2
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executor

/**
 * This class backs the "app.guru.guru_platform_data" channel. Most calls are posted to the main
 * looper, get_google_ad_id runs on adIdExecutor, and age signal calls finish through Task
 * listeners.
 */
class PlatformDataPlugin : FlutterPlugin, MethodCallHandler, ActivityAware {

    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * This is built on the first read of value, not when the plugin is constructed.
     */
    val lazyContext: Lazy<Any?> = lazy(com.moloco.sdk.internal.ilrd.c(this, 12))

    /**
     * This is created on the first get_google_ad_id call, which runs on this executor instead of
     * mainHandler.
     */
    val adIdExecutor: Lazy<Any?> = lazy(u_2(7))

    /**
     * Null arguments leave that builder field at its default. approvalDate is epoch milliseconds
     * and becomes a Date; the fields reach e7.h in the order a, b, c, d, e.
     */
    fun buildUserStatus(
        userStatus: Int,
        ageLower: Int?,
        ageUpper: Int?,
        installId: String?,
        approvalDate: Long?
    ): e7.h {
        val builder = e7.g_2()
        builder.a = userStatus
        if (ageLower != null) {
            builder.b = ageLower
        }
        if (ageUpper != null) {
            builder.c = ageUpper
        }
        if (installId != null) {
            builder.e = installId
        }
        if (approvalDate != null) {
            builder.d = Date(approvalDate)
        }
        return e7.h(builder.a, builder.b, builder.c, builder.d, builder.e)
    }

    /**
     * Completes the channel result from the consent callbacks. onConsentStatus and
     * onConsentFormError each call success, while onConsentFormShown only logs.
     */
    class ConsentResultListener(val result: Result) : ConsentRequest.ConsentListener {
        override fun onConsentStatus(status: Int) {
            Logger.log("onConsentResult:" + status)
            result.success(status)
        }

        override fun onConsentFormShown() {
            Logger.log("onConsentImpression")
        }

        override fun onConsentFormError() {
            Logger.log("onConsentLoadFailure")
            // A form error is sent as success(-100), not result.error, so the Dart side must check
            // the value.
            result.success(-100)
        }
    }

    fun requestGdpr(
        call: MethodCall,
        result: Result
    ) {
        Logger.log("callRequestGdpr " + call.argument<Any>("debug_geography"))

        val debugGeography = call.argument<Int>("debug_geography")
        val testDeviceId = call.argument<String>("test_device_id")
        // The set holds zero or one test device id; it is empty when the argument is absent.
        val testDeviceIds = if (testDeviceId != null) setOf(testDeviceId) else setOf()

        Logger.log("requestGdpr debugGeography:" + debugGeography
                + ", deviceIds:" + testDeviceIds)
        // This throws NullPointerException with no activity; the caller turns that into a
        // "requestGdpr" error.
        val request: ConsentRequest = ConsentRequest.Builder(activity!!)
            .debugGeography(debugGeography)
            .addDeviceIds(testDeviceIds)
            .withListener(ConsentResultListener(result = result))
            .build()
        GdprHelper.request(request)
    }

    fun hasDisplayCutout(): Boolean {
        // DisplayCutout exists from API 28. The method returns false below that and whenever the
        // window or its root insets are not available yet.
        if (Build.VERSION.SDK_INT < 28) return false
        val window = activity?.window ?: return false
        val insets = window.decorView?.rootWindowInsets ?: return false
        val cutout: DisplayCutout? = insets.displayCutout
        return cutout != null
    }

    /**
     * The message may be null, and error_code is added only for AgeSignalsException. The reply is
     * posted to the main looper because Flutter method channel replies must be sent on the main
     * thread.
     */
    fun postError(exception: Exception, result: Result) {
        val map = hashMapOf<String, Any?>("message" to exception.message)
        if (exception is AgeSignalsException) {
            map["error_code"] = exception.getErrorCode()
        }
        mainHandler.post(i(7, result, map))
    }

    /**
     * The approval date goes out as epoch milliseconds, or null when absent.
     */
    fun postUserStatus(status: e7.a_2, result: Result) {
        val map = hashMapOf<String, Any?>(
            "user_status" to status.e(),
            "age_lower" to status.a(),
            "age_upper" to status.b(),
            "install_id" to status.c(),
            "most_recent_approval_date" to status.d()?.time
        )
        mainHandler.post(l(29, result, map))
    }

    var activity: Activity? = null

    lateinit var channel: MethodChannel

    var ageSignalsManager: w2? = null

    /**
     * With no activity this returns and keeps any existing manager. A failed creation leaves null,
     * so request_age_signals will try again.
     */
    fun initAgeSignalsManager() {
        val currentActivity: Activity = activity ?: return
        try {
            val appContext = currentActivity.applicationContext
            ageSignalsManager = w2(e7.f(appContext))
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
        channel.setMethodCallHandler(this@PlatformDataPlugin)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        val activity: Activity? = this@PlatformDataPlugin.activity
        // Every method, including ones that never touch the activity, fails with "no_activity"
        // while no activity is attached, such as after onDetachedFromActivity.
        if (activity == null) {
            Log.d("PDC", "PlatformData onMethodCall activity is null")
            result.error(
                "no_activity",
                "PlatformData requires a foreground activity",
                null
            )
            return
        }
        val method: String? = call.method

        when (method) {
            "create_notification_channel" -> {
                mainHandler.post(
                    NotificationOrScreenOnRunnable(
                        this@PlatformDataPlugin,
                        call,
                        result
                    )
                )
            }

            "is_app_installed" -> {
                mainHandler.post(
                    q(
                        call,
                        13,
                        result,
                        this@PlatformDataPlugin
                    )
                )
            }

            "getLocalTimezone" -> {
                mainHandler.post(
                    TimezoneOrInsetsRunnable(
                        result,
                        this@PlatformDataPlugin
                    )
                )
            }

            "get_cutout_insets" -> {
                mainHandler.post(
                    TimezoneOrInsetsRunnable(
                        this@PlatformDataPlugin,
                        result
                    )
                )
            }

            "get_cutout_bounding_rects" -> {
                mainHandler.post(
                    CutoutRectsOrTimezonesRunnable(
                        this@PlatformDataPlugin,
                        result
                    )
                )
            }

            "is_cutout_screen" -> {
                mainHandler.post(
                    CutoutOrBrightnessRunnable(
                        this@PlatformDataPlugin,
                        result,
                        0
                    )
                )
            }

            "is_kept_screen_on" -> {
                mainHandler.post(
                    io.bidmachine.rendering.internal.animation.l(
                        11,
                        this@PlatformDataPlugin,
                        result
                    )
                )
            }

            "get_purpose_consents" -> {
                mainHandler.post(
                    ConsentsOrPadRunnable(
                        this@PlatformDataPlugin,
                        result
                    )
                )
            }

            "keep_screen_on" -> {
                mainHandler.post(
                    NotificationOrScreenOnRunnable(
                        call,
                        this@PlatformDataPlugin,
                        result
                    )
                )
            }

            "get_brightness" -> {
                mainHandler.post(
                    BrightnessOrPrivacyFormRunnable(
                        this@PlatformDataPlugin,
                        result
                    )
                )
            }

            "reset_brightness" -> {
                mainHandler.post(
                    CutoutOrBrightnessRunnable(
                        this@PlatformDataPlugin,
                        result,
                        1
                    )
                )
            }

            "set_brightness" -> {
                mainHandler.post(
                    androidx.media3.common.util.f(
                        call,
                        19,
                        this@PlatformDataPlugin,
                        result
                    )
                )
            }

            "show_privacy_options_form" -> {
                mainHandler.post(
                    BrightnessOrPrivacyFormRunnable(
                        this@PlatformDataPlugin,
                        call,
                        result
                    )
                )
            }

            "test_request_age_signals" -> {
                // Test-only pathway: simulate Age Signals responses without calling Play Services
                val scenario: String = call.argument<String>("scenario") ?: "verified"

                // This is set only by the "network_error" scenario; the other known scenarios
                // produce a status.
                var exception: AgeSignalsException? = null

                val status: e7.h? = when (scenario.lowercase(Locale.ROOT)) {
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
                        // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, so the approval date is seven
                        // days before now.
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
                        exception = AgeSignalsException(-3)
                        null
                    }

                    else -> {
                        // An unknown scenario is answered through a posted runnable and returns
                        // before any task is built.
                        mainHandler.post(net.pubnative.lite.sdk.mraid.f(6, result, scenario))
                        return
                    }
                }

                // Complete like the real flow
                val task: Task<e7.h> = when {exception != null -> {
                        Tasks.forException(exception)}
                    status != null -> {Tasks.forResult(status)}
                    else -> Tasks.forException(
                        IllegalStateException(
                            "FakeAgeSignalsManager not configured with a response or exception."
                        )
                    )
                }

                task.addOnSuccessListener(v_2(x0_2(4, this@PlatformDataPlugin, result), 9))
                    .addOnFailureListener(w_2(17, this@PlatformDataPlugin, result))
            }

            "request_age_signals" -> {
                var manager: w2? = null
                val currentActivity: Activity? = this@PlatformDataPlugin.activity
                if (currentActivity != null) {
                    // Creation is retried on each call while the cached manager is null, for
                    // example after initAgeSignalsManager failed. A failure here ends as
                    // AgeSignalsException(-1).
                    if (ageSignalsManager == null) {
                        try {
                            val appContext = currentActivity.applicationContext
                            ageSignalsManager = w2(e7.f(appContext))
                        } catch (t: Throwable) {
                            Log.e("DeviceInfoPlugin", "Failed to create AgeSignalsManager", t)
                            ageSignalsManager = null
                        }
                    }
                    manager = ageSignalsManager
                }
                if (manager == null) {
                    postError(
                        AgeSignalsException(-1),
                        result
                    )
                    return
                }

                // Query the age signals service directly; service versions below 82380000 fail with -6.
                val request = io.grpc.u_2()
                // manager.b must be the e7.f built in initAgeSignalsManager or just above. Any
                // other type throws ClassCastException here, which no catch in this branch
                // handles.
                val managerImpl = manager.b as e7.f
                val service: zzo? = managerImpl.b
                val task: Task<Any>
                // A null service yields AgeSignalsException(-2) instead of a call. The outcome
                // still reaches Dart only through the listeners below.
                if (service != null) {
                    // The version check runs before zzt, so an old service is never called. The -6
                    // failure goes to the same failure listener as a real service error.
                    if (zzr.zza(managerImpl.a) < 82380000) {
                        e7.f.c.zza("onError(%d)", -6)
                        task = Tasks.forException(AgeSignalsException(-6))
                    } else {
                        val source = TaskCompletionSource<Any>()
                        service.zzt(e7.d(managerImpl, source, source, request), source)
                        task = source.task
                    }
                } else {
                    e7.f.c.zza("onError(%d)", -2)
                    task = Tasks.forException(AgeSignalsException(-2))
                }

                val onStatus = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.b_2(
                    1,
                    this@PlatformDataPlugin,
                    result
                )
                task.addOnSuccessListener(x_2(onStatus, 7))
                    .addOnFailureListener(t(21, this@PlatformDataPlugin, result))
            }

            "get_total_physical_memory_mb" -> {
                mainHandler.post(
                    i(
                        6,
                        result,
                        this@PlatformDataPlugin
                    )
                )
            }

            "get_google_ad_id" -> {
                (adIdExecutor.value as Executor).execute(
                    l(
                        28,
                        this@PlatformDataPlugin,
                        result
                    )
                )
            }

            "is_pad" -> {
                mainHandler.post(
                    ConsentsOrPadRunnable(
                        result,
                        this@PlatformDataPlugin
                    )
                )
            }

            "get_observatory_uri" -> {
                mainHandler.post(com.ryanheise.just_audio.a_2(result, 1))
            }

            "getAvailableTimezones" -> {
                mainHandler.post(
                    CutoutRectsOrTimezonesRunnable(
                        result,
                        this@PlatformDataPlugin
                    )
                )
            }

            "reset_gdpr" -> {
                mainHandler.post(
                    zr2(
                        this@PlatformDataPlugin,
                        call,
                        result
                    )
                )
            }

            "request_gdpr" -> {
                // Only this method runs directly on the calling thread. Anything thrown while
                // building the request, including the activity!! check, becomes a "requestGdpr"
                // error; later outcomes come through ConsentResultListener.
                try {
                    requestGdpr(call, result)
                } catch (t: Throwable) {
                    Log.d("PDC", "requestGdpr error " + t)
                    result.error("requestGdpr", "gdpr_error", t.message)
                    return
                }
            }

            else -> {
                // Unrecognised methods are also answered from the main thread.
                mainHandler.post(io.bidmachine.media3.common.util.e(12, result, call))
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // channel is lateinit, so this throws UninitializedPropertyAccessException if
        // onAttachedToEngine never ran.
        channel.setMethodCallHandler(null)
    }

    // ActivityAware callbacks
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
        initAgeSignalsManager()
    }

    override fun onDetachedFromActivityForConfigChanges() {
        // Activity and manager are kept.
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
        initAgeSignalsManager()
    }

    /**
     * Clearing both makes later calls fail with "no_activity" until an activity attaches again and
     * a new manager is created.
     */
    override fun onDetachedFromActivity() {
        activity = null
        ageSignalsManager = null
    }
}
