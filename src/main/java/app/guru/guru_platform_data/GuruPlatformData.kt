/*
 * A Flutter plugin that answers Dart calls on a single method channel with device and window data.
 * It covers GDPR consent requests and the stored IAB purpose consents, timezones, screen
 * brightness and the keep-screen-on flag, display cutout geometry, app-install checks and
 * notification channel creation. onAttachedToEngine registers the plugin as the handler, and the
 * activity lifecycle callbacks set or clear the activity reference that handleMethodCall requires
 * before it dispatches. Each method name maps to a reply helper that is posted to the main looper,
 * except request_gdpr, which runs at once and answers later through ConsentResultListener.
 */
package app.guru.guru_platform_data

import android.annotation.TargetApi
import android.app.Activity
import android.app.NotificationChannel
import android.content.Context
import android.graphics.Rect
import android.media.AudioAttributes
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.provider.Settings.SettingNotFoundException
import android.util.Log
import android.view.WindowManager.LayoutParams
import androidx.preference.PreferenceManager
import app.guru.guru_platform_data.log.Logger
import apps.AppInstallChecker
import com.google.android.ump.FormError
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
import java.time.ZoneId
import java.util.TimeZone
import notification.NotificationImportance

class GuruPlatformData: FlutterPlugin, MethodCallHandler, ActivityAware  {
    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private lateinit var channel : MethodChannel

    /**
     * Set by the attach and reattach callbacks and cleared by both detach callbacks. The window
     * getters read it with safe calls and fall back to defaults. The GDPR, consent-form and
     * install-check paths use !! and rely on handleMethodCall having rejected calls while it is
     * null.
     */
    private var activity: Activity? = null

    /**
     * Posts the dispatched reply closures to the UI thread, which owns the window whose attributes
     * and flags they change.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Built on first use from the activity current at that moment and kept for the plugin's
     * lifetime, even after a config change swaps the activity.
     */
    private val consentManager: ConsentManager by lazy {
        ConsentManager(activity!!)
    }

    /**
     * Recomputed on each access: API 26+ uses the java.time zone set, older devices use TimeZone
     * IDs. The result is converted to a list because it goes back over the channel as a list.
     */
    private val availableTimezones: List<String>
        get() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ZoneId.getAvailableZoneIds().toCollection(ArrayList())
        }
        else {
            TimeZone.getAvailableIDs().toCollection(ArrayList())
        }

    /**
     * The window override lies in 0..1, while a negative value means no override. In that case the
     * system setting (0..255) is scaled, so 128 becomes about 0.502. With no activity the default
     * 1.0 is returned without reading the setting.
     */
    private val brightness: Float
        get() {
        val lp = activity?.window?.attributes
        var result = lp?.screenBrightness ?: 1.0f
        if (result < 0) {
            try {
                result = (Settings.System.getInt(
                    activity?.contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS
                ) / 255f)
            } catch (e: SettingNotFoundException) {
                e.printStackTrace()
                result = 1.0f
            }
        }
        return result
    }

    /**
     * Holds pixel rectangles of each cutout on API 28+. It is empty when the decor view has no
     * root insets yet, when there is no cutout, or on older devices.
     */
    @get:TargetApi(Build.VERSION_CODES.P)
    private val cutoutBoundingRects: List<Rect>
        get() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val rects = activity?.window?.decorView?.rootWindowInsets?.displayCutout?.boundingRects
            if (rects != null) {
                return rects.toMutableList()
            }
        }
        return emptyList()
    }

    /**
     * Holds the safe insets on each edge as a Rect used only as four numbers. When there is no
     * cutout or no activity, all four are zero.
     */
    @get:TargetApi(Build.VERSION_CODES.P)
    private val cutoutInsets: Rect
        get() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val insets = activity?.window?.decorView?.rootWindowInsets?.displayCutout
            if (insets != null) {
                return Rect(
                    insets.safeInsetLeft,
                    insets.safeInsetTop,
                    insets.safeInsetRight,
                    insets.safeInsetBottom
                )
            }
        }
        return Rect()
    }

    private val localTimezone: String
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ZoneId.systemDefault().id
        } else {
            TimeZone.getDefault().id
        }

    /**
     * True only on API 28+ when the attached window currently reports a display cutout.
     */
    private val isCutoutScreen: Boolean
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity?.window?.decorView?.rootWindowInsets?.displayCutout != null
        } else {
            false
        }

    /**
     * Only starts the request and never answers here: the listener answers later. A null
     * debug_geography is passed through as is, and a test_device_id becomes a one-element set or
     * an empty one. Exceptions thrown while building or starting the request reach the try/catch
     * in handleMethodCall.
     */
    private fun requestGdpr(call: MethodCall, result: Result) {
        Logger.log(ME, "callRequestGdpr ${call.argument<Int?>("debug_geography")}")
        val debugGeography = call.argument<Int?>("debug_geography")
        val testDeviceId = call.argument<String?>("test_device_id")
        val deviceIds = if (testDeviceId != null) setOf(testDeviceId) else emptySet()
        Logger.log(ME, "requestGdpr debugGeography:$debugGeography, deviceIds:$deviceIds")
        ConsentRequest.Builder(activity!!)
            .debugGeography(debugGeography)
            .addDeviceIds(deviceIds)
            .withListener(ConsentResultListener(result))
            .build().let {
                GdprHelper.request(it)
            }
    }

    /**
     * Resets the consent state through GdprHelper and reports true once the call returns.
     */
    private fun resetGdpr(call: MethodCall, result: MethodChannel.Result) {
        GdprHelper.reset(activity!!)
        result.success(true)
    }

    /**
     * Assigning the attributes back notifies the window, so the new brightness takes effect.
     */
    private fun setBrightness(brightness: Float) {
        val lp = activity?.window
        val layout = lp?.attributes
        layout?.screenBrightness = brightness
        lp?.attributes = layout
    }

    /**
     * Answers inside the form callback, so the Dart future completes only when the form is
     * dismissed or fails. A null FormError is also passed to FormErrorMapper.
     */
    private fun showPrivacyOptionsForm(call: MethodCall, result: MethodChannel.Result) {
        consentManager.showPrivacyOptionsForm(activity!!) { formError: FormError? ->
            result.success(FormErrorMapper.map(formError))
        }
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // The channel name must match the one used on the Dart side.
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "app.guru.guru_platform_data")
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        handleMethodCall(call, result)
    }

    /**
     * BRIGHTNESS_OVERRIDE_NONE is negative and hands control back to the system. Afterwards the
     * brightness getter falls through to the system setting.
     */
    private fun replyResetBrightness(plugin: GuruPlatformData, result: Result) {
        val lp = plugin.activity?.window
        val layout = lp?.attributes
        layout?.screenBrightness = LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        lp?.attributes = layout
        result.success(true)
    }

    /**
     * Reads the IAB TCF purpose-consent string from default SharedPreferences, one '0' or '1' per
     * purpose. Answers an empty string when the key is absent or there is no activity.
     */
    private fun replyPurposeConsents(plugin: GuruPlatformData, result: Result) {
        var purposeConsents = ""
        plugin.activity?.let { activity ->
            val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
            purposeConsents = preferences.getString("IABTCF_PurposeConsents", "") ?: ""
        }
        result.success(purposeConsents)
    }

    private fun replyResetGdpr(plugin: GuruPlatformData, call: MethodCall, result: Result) {
        plugin.resetGdpr(call, result)
    }

    private fun replyShowPrivacyOptionsForm(plugin: GuruPlatformData, call: MethodCall, result: Result) {
        plugin.showPrivacyOptionsForm(call, result)
    }

    /**
     * Each Rect becomes a map of doubles in pixels. For example, a notch Rect(400, 0, 680, 90)
     * becomes {top: 0.0, bottom: 90.0, left: 400.0, right: 680.0}. With no cutout the list is
     * empty.
     */
    private fun replyCutoutBoundingRects(plugin: GuruPlatformData, result: Result) {
        val insets = plugin.cutoutBoundingRects
        Log.d("PDC", "cutoutInsets:" + insets.toString())
        result.success(ArrayList<Map<String?, Number?>?>(insets.size).run {
            insets.forEach { inset ->
                add(mapOf(
                    Pair("top", inset.top.toDouble()),
                    Pair("bottom", inset.bottom.toDouble()),
                    Pair("left", inset.left.toDouble()),
                    Pair("right", inset.right.toDouble()),
                ))
            }
            this
        })
    }

    private fun replyObservatoryUri(result: Result) {
        result.success(FlutterJNI.getObservatoryUri())
    }

    private fun replyAvailableTimezones(result: Result, plugin: GuruPlatformData) {
        result.success(plugin.availableTimezones)
    }

    /**
     * Tests the FLAG_KEEP_SCREEN_ON bit in the window flags. Without a window the flags default to
     * 0, so the answer is false.
     */
    private fun replyIsKeptScreenOn(plugin: GuruPlatformData, result: Result) {
        val flags = plugin.activity?.window?.attributes?.flags ?: 0
        Log.d("PDC", "IsKeptScreenOn flags:" + flags)
        return result.success((flags and LayoutParams.FLAG_KEEP_SCREEN_ON) != 0)
    }

    private fun replyCreateNotificationChannel(plugin: GuruPlatformData, call: MethodCall, result: Result) {
        plugin.createNotificationChannel(call, result)
    }

    /**
     * Needs an activity and a non-empty channel_id, and answers an error otherwise. On API 26+ it
     * creates the channel only when none exists with that id, and the other arguments are ignored
     * for an existing channel. Defaults are high importance, empty title and description, and no
     * vibration.
     */
    private fun createNotificationChannel(call: MethodCall, result: Result) {
        val act = activity
        if (act == null) {
            result.error("no_activity", "PlatformData requires a foreground activity", null)
            return
        }
        val nm = act.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        val channelId = call.argument<String>("channel_id") ?: ""
        if (channelId.isEmpty()) {
            result.error("no_channel_id", "channel_id is empty", null)
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (nm.getNotificationChannel(channelId) == null) {
                val importance = call.argument<Int?>("importance") ?: android.app.NotificationManager.IMPORTANCE_HIGH
                val name = call.argument<String?>("title")?: ""
                val description = call.argument<String?>("description") ?: ""
                val channelSound = call.argument<Boolean?>("play_sound") ?: false
                val channelVibrate = call.argument<Boolean?>("vibration") ?: false
                // The raw importance int is converted by NotificationImportance.from before
                // reaching the channel constructor.
                val channel = NotificationChannel(channelId, name, NotificationImportance.from(importance))
                channel.description = description
                channel.enableVibration(channelVibrate)
                // Sets an explicit notification-usage sound only when play_sound is true.
                if (channelSound) {
                    val builder = AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, builder.build())
                }
                nm.createNotificationChannel(channel)
                Logger.log(ME, "createNotificationChannel channelId:$channelId created")
                result.success(true)
                return
            }
        }
        // Reached both when the channel already exists and below API 26. Both cases report true,
        // so Dart cannot tell them apart from a fresh creation.
        Logger.log(ME, "createNotificationChannel channelId:$channelId already exists or not supported")
        result.success(true)
    }

    private fun replyIsCutoutScreen(plugin: GuruPlatformData, result: Result) {
        Log.d("PDC", "cutoutScreen:" + plugin.isCutoutScreen)
        result.success(plugin.isCutoutScreen)
    }

    private fun replyCutoutInsets(plugin: GuruPlatformData, result: Result) {
        val insets = plugin.cutoutInsets
        Log.d("PDC", "cutoutInsets:" + insets.toString())
        return result.success(
            mapOf(
                Pair("top", insets.top.toDouble()),
                Pair("bottom", insets.bottom.toDouble()),
                Pair("left", insets.left.toDouble()),
                Pair("right", insets.right.toDouble()),
            )
        )
    }

    /**
     * Uses a fixed error code and names the unknown method in the message.
     */
    private fun replyNotImplemented(result: Result, call: MethodCall) {
        result.error("not impl!!!", "${call.method} not impl!", "")
    }

    /**
     * Defaults to full brightness when the argument is absent and narrows the Dart double to a
     * float. The value is not clamped, so a negative value acts like reset_brightness.
     */
    private fun replySetBrightness(call: MethodCall, plugin: GuruPlatformData, result: Result) {
        val brightness = call.argument<Double?>("brightness") ?: 1.0
        Log.d("PDC", "brightness:" + brightness)
        plugin.setBrightness(brightness.toFloat())
        result.success(true)
    }

    /**
     * A missing "on" argument answers false and leaves the flags untouched. Otherwise it adds or
     * clears the flag and answers true, even when there is no window.
     */
    private fun replyKeepScreenOn(call: MethodCall, plugin: GuruPlatformData, result: Result) {
        val on = call.argument<Boolean?>("on")
        Log.d("PDC", "KeepScreenOn on:" + on)
        if (on == null) {
            result.success(false)
        }
        else {
            if (on)
                plugin.activity?.window?.addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON)
            else
                plugin.activity?.window?.clearFlags(LayoutParams.FLAG_KEEP_SCREEN_ON)
            result.success(true)
        }
    }

    private fun replyLocalTimezone(result: Result, plugin: GuruPlatformData) {
        result.success(plugin.localTimezone)
    }

    private fun replyGetBrightness(plugin: GuruPlatformData, result: Result) {
        val brightness = plugin.brightness as Float
        Log.d("PDC", "GetBrightness:" + brightness)
        result.success(brightness)

    }

    /**
     * A missing package_name is passed on as an empty string.
     */
    private fun replyIsAppInstalled(call: MethodCall, result: Result, plugin: GuruPlatformData) {
        val closure = call.argument<String?>("package_name") ?: ""
        Log.d("PDC", "isAppInstalled:" + closure)
        result.success(AppInstallChecker.isInstalled(plugin.activity!!, closure))
    }

    /**
     * Rejects every call while no activity is attached, then maps the method name to a closure.
     * The double braces make each branch's value a lambda instead of running it immediately.
     */
    private fun handleMethodCall(call: MethodCall, result: Result) {
        // TODO move activity checks to individual calls
        if (null == activity) {
        Log.d("PDC", "PlatformData onMethodCall activity is null")
            result.error("no_activity", "PlatformData requires a foreground activity", null)
            return
        }

        val callHandler: () -> Unit = when (call.method) {
            "request_gdpr" -> {
                try {
                    // The return exits handleMethodCall itself, so request_gdpr runs on the
                    // calling thread and is never posted. Synchronous failures become a
                    // "requestGdpr" error reply.
                    return requestGdpr(call, result)
                } catch (e: Throwable) {
                    Log.d("PDC", "requestGdpr error " + e.toString())
                    result.error("requestGdpr", "gdpr_error", e.message)
                    return
                }
            }
            "reset_gdpr" -> {{ replyResetGdpr(this, call, result) }}
            "get_purpose_consents" -> {{ replyPurposeConsents(this, result) }}
            "show_privacy_options_form" -> {{ replyShowPrivacyOptionsForm(this, call, result) }}

            "get_observatory_uri" -> {{ replyObservatoryUri(result) }}

            "getAvailableTimezones" -> {{ replyAvailableTimezones(result, this) }}
            "getLocalTimezone" -> {{ replyLocalTimezone(result, this) }}

            "keep_screen_on" -> {{ replyKeepScreenOn(call, this, result) }}
            "is_kept_screen_on" -> {{ replyIsKeptScreenOn(this, result) }}
            "is_app_installed" -> {{ replyIsAppInstalled(call, result, this) }}
            "create_notification_channel" -> {{ replyCreateNotificationChannel(this, call, result) }}

            "set_brightness" -> {{ replySetBrightness(call, this, result) }}
            "reset_brightness" -> {{ replyResetBrightness(this, result) }}
            "get_brightness" -> {{ replyGetBrightness(this, result) }}

            "is_cutout_screen" -> {{ replyIsCutoutScreen(this, result) }}
            "get_cutout_insets" -> {{ replyCutoutInsets(this, result) }}
            "get_cutout_bounding_rects" -> {{ replyCutoutBoundingRects(this, result) }}

            else -> {{ replyNotImplemented(result, call) }}
        }

        // Runs the reply later on the main thread. If the activity detaches in between, the
        // safe-call getters answer defaults, while the !! paths throw.
        mainHandler.post(callHandler)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Stops delivery of further calls to this plugin once the engine detaches.
        channel.setMethodCallHandler(null)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        this.activity = binding.activity
    }

    /**
     * Config changes drop the activity reference until the new activity is reattached.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        this.activity = binding.activity
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    /**
     * Wraps one pending Result for a GDPR request. A consent result forwards its integer status,
     * and a load failure answers -100. An impression only logs and does not answer, so the future
     * stays pending until one of the other two callbacks arrives.
     */
    internal class ConsentResultListener(private val result: MethodChannel.Result) : ConsentRequest.Listener {

        override fun onConsentResult(consentStatus: Int) {
            Logger.log(ME, "onConsentResult:$consentStatus")
            result.success(consentStatus)
        }
        override fun onConsentImpression() {
            Logger.log(ME, "onConsentImpression")
        }

        override fun onConsentLoadFailure() {
            Logger.log(ME, "onConsentLoadFailure")
            result.success(-100) // -100 signals a load failure
        }
    }

    companion object {
        /**
         * Tag for the Logger calls in this plugin and its listener; the android Log calls use
         * "PDC" instead.
         */
        private const val ME = "GuruPlatform"
    }
}
