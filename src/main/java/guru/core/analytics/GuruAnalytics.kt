package guru.core.analytics

import android.content.Context
import app.event.storage.AnalyticsConfig
import guru.core.analytics.impl.GuruAnalyticsImpl
import java.io.File
import kotlin.jvm.JvmStatic
import callback.AnalyticsCallback

abstract class GuruAnalytics {

    abstract fun initialize(
        context: Context,
        batchLimit: Int?,
        uploadPeriod: Long?,
        expirationPeriod: Long?,
        uploadThreshold: Int?,
        isDebug: Boolean,
        enableLogging: Boolean,
        eventListener: ((Any?, Any?) -> Unit)?,
        autoTrackEvents: Boolean,
        userId: String?,
        campaign: String?,
        source: String?,
        enableEncryption: Boolean?,
        eventList: List<*>?,
        maxCacheSize: Int?,
        enableRetry: Boolean?,
        screen: String
    )

    abstract val isInitialized: Boolean
    abstract val isEnabled: Boolean
    abstract val config: AnalyticsConfig

    // Event tracking
    abstract fun sendEvent(
        name: String,
        category: String?,
        action: String?,
        value: Number?,
        parameters: Map<String, Any?>?,
        callback: AnalyticsCallback
    )

    // Configuration methods
    abstract fun setUserId(userId: String)

    abstract fun setSessionId(sessionId: String)

    abstract fun setDebugMode(enabled: Boolean)

    abstract fun setConsent(userConsent: Boolean)

    abstract fun setUserProperty(key: String, value: String)

    abstract fun getUserId(context: Context): String

    abstract fun getDeviceId(context: Context): String

    abstract fun getCacheDir(context: Context): File?

    abstract val sdkVersion: String

    abstract fun setAppVersion(appVersion: String)

    abstract fun setCustomerId(customerId: String)

    abstract fun setAdUnitId(adUnitId: String)

    abstract fun setPlatform(platform: String)

    abstract fun setRegion(region: String)

    abstract fun setChannel(channel: String)

    // Singleton instance
    companion object {
        // lazy is synchronized by default, so the first access from any thread creates one
        // GuruAnalyticsImpl and every later read returns that same object.
        private val INSTANCE by lazy { GuruAnalyticsImpl() }
        val instance: GuruAnalytics
            get() = INSTANCE

        // A shortcut that sends only a name and parameters. Category, action and value are always
        // null, and the callback is handed straight to sendEvent.
        @JvmStatic
        fun logEvent(
            guruAnalytics: GuruAnalytics,
            name: String,
            parameters: Map<String, Any?>?,
            callback: AnalyticsCallback
        ) {
            // Named arguments keep each null bound to its own parameter even if the parameter
            // order of sendEvent changes.
            guruAnalytics.sendEvent(
                name = name,
                category = null,
                action = null,
                value = null,
                parameters = parameters,
                callback = callback
            )
        }
    }
}
