/*
 * Abstract analytics API covering initialization, event tracking, user properties, context ids and
 * upload control. It has one process-wide instance backed by GuruAnalyticsImpl, which is built on
 * the first read of instance. logEvent is a static helper that routes a name and parameters
 * through trackEvent on whichever instance it is given.
 */
package guru.core.analytics

import android.content.Context
import app.event.storage.AnalyticsConfig
import config.UploadConfig
import guru.core.analytics.impl.GuruAnalyticsImpl
import java.io.File
import kotlin.jvm.JvmStatic
import sdk.EventOptions

abstract class GuruAnalytics {

    /**
     * timestamp and extra default to null, so Kotlin callers may leave them out. Java callers
     * still pass every argument, since no overloads are generated.
     */
    abstract fun initialize(
        context: Context,
        batchLimit: Int?,
        uploadPeriodInSecond: Long?,
        startUploadDelayInSecond: Long?,
        eventExpiredInDays: Int?,
        debug: Boolean,
        debugOverride: Boolean,
        listener: ((Int, String) -> Unit)?,
        scheduleUpload: Boolean,
        customUrl: String?,
        timestamp: Long? = null,
        appId: String?,
        deviceInfo: String?,
        extra: String? = null,
        cronetEnabled: Boolean?,
        uploadIpAddresses: List<String>?,
        dnsMode: Int?,
        guruSdkVersion: String,
    )

    abstract fun isDebugMode(): Boolean

    // Event tracking
    abstract fun trackEvent(
        name: String,
        category: String?,
        label: String?,
        value: Number?,
        extras: Map<String, Any?>?,
        options: EventOptions
    )

    abstract fun setProperty(name: String, value: String)

    // Context ids
    abstract fun setAdId(value: String)

    abstract fun setAdjustId(value: String)

    abstract fun setAppsflyerId(value: String)

    abstract fun setDeviceId(value: String)

    abstract fun setFirebaseId(value: String)

    abstract fun setScreen(value: String)

    abstract fun setUid(value: String)

    // Uploads
    abstract fun setEnableUpload(enabled: Boolean)

    abstract fun setUseSerialUpload(enabled: Boolean)

    abstract fun forceUpload(scene: String): Boolean

    abstract fun getUploadConfig(): UploadConfig

    /**
     * Declared as an abstract property, so each implementation decides whether it is stored or
     * computed on every read.
     */
    abstract val config: AnalyticsConfig

    abstract fun getUniqueUid(context: Context): String

    abstract fun getConstUid(context: Context): String

    abstract fun getAuditJson(): String

    abstract fun getLogFile(context: Context): File?

    // Singleton instance
    companion object {
        // lazy uses synchronized initialization by default, so concurrent first reads still create
        // a single GuruAnalyticsImpl.
        private val INSTANCE by lazy { GuruAnalyticsImpl() }
        // JvmStatic exposes the getter to Java as a static GuruAnalytics.getInstance().
        @JvmStatic
        val instance: GuruAnalytics
            get() = INSTANCE

        // A shortcut that sends only a name and parameters. Category, label and value are always
        // null, and the options are handed straight to trackEvent.
        @JvmStatic
        fun logEvent(
            guruAnalytics: GuruAnalytics,
            name: String,
            parameters: Map<String, Any?>?,
            options: EventOptions
        ) {
            // Named arguments keep each null bound to its own parameter even if the parameter
            // order of trackEvent changes.
            guruAnalytics.trackEvent(
                name = name,
                category = null,
                label = null,
                value = null,
                extras = parameters,
                options = options
            )
        }
    }
}
