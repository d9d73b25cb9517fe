/*
 * Sets up an analytics client and routes app calls into a shared event pipeline. initialize runs
 * once per instance and does real setup only in the process whose name equals the package name:
 * logging, id storage, database, the network layer, the EventEngine and, optionally, a background
 * upload job. Event and property calls check their names, then pass to EventSink, and are dropped
 * with an error log once a secondary process is detected. Id setters write to EventInfoStore.
 * Upload controls act through the engine, which stays null until initialize reaches its end.
 */
package guru.core.analytics.impl

import android.content.Context
import android.net.Uri
import android.provider.Settings

import androidx.annotation.RequiresPermission
import androidx.work.BackoffPolicy
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import logging.Logger

import app.event.storage.AnalyticsConfig
import config.UploadConfig

import sdk.EventOptions
import sdk.SdkSettings

import guru.core.analytics.GuruAnalytics
import guru.core.analytics.data.api.ServiceLocator
import guru.core.analytics.data.api.cronet.CronetHelper
import guru.core.analytics.data.db.GuruAnalyticsDatabase
import guru.core.analytics.data.local.PreferencesManager
import guru.core.analytics.data.model.EventItem
import guru.core.analytics.data.store.EventInfoStore
import guru.core.analytics.data.store.SdkVersionStore
import guru.core.analytics.handler.AnalyticsCode
import guru.core.analytics.handler.EventHandler
import guru.core.analytics.log.PersistentTree
import guru.core.analytics.utils.EventNameValidator
import ad.strategy.GsonHolder
import guru.core.analytics.utils.ProcessUtil
import guru.core.analytics.utils.SystemProperties

import expiry.ExpiryUtil

import java.io.File
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import tracking.EventStats

class GuruAnalyticsImpl : GuruAnalytics() {
    /**
     * Assigned near the end of initialize. Until then engine-backed calls do nothing, and
     * forceUpload returns false.
     */
    private var engine: EventEngine? = null
    private var debugMode: Boolean = false
    private val executor = Executors.newSingleThreadExecutor()
    private val listeners = CopyOnWriteArrayList<Any>()
    /**
     * The first initialize call flips this even when it then returns early for a secondary process
     * or throws on a bad URL, so a later call never retries setup.
     */
    private val initialized = AtomicBoolean(false)
    /**
     * Starts true, so events sent before initialize still reach EventSink. Only initialize sets it
     * false, when it finds a secondary process.
     */
    private val mainProcess = AtomicBoolean(true)

    @RequiresPermission
    override fun initialize(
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
        /*not use*/timestamp: Long?,
        appId: String?,
        deviceInfo: String?,
        extra: String?,
        cronetEnabled: Boolean?,
        uploadIpAddresses: List<String>?,
        dnsMode: Int?,
        guruSdkVersion: String,
    ) {
        // compareAndSet lets exactly one caller through. A concurrent or repeated call returns at
        // once.
        if (!initialized.compareAndSet(false, true)) return
        val debugAppMatches = SystemProperties.get("debug.guru.analytics.app") == context.packageName
        // A debug logging tree is planted when the system property names this app or debugOverride
        // is set. The companion flag stops a second plant from any instance, and planting errors
        // are swallowed.
        if (debugAppMatches || debugOverride) {
            try {
                if (debugTreePlantedState.compareAndSet(false, true)) {
                    Logger.plant(PersistentTree(context, debug))
                }
            } catch (_: Throwable) {
            }
        }
        val process = ProcessUtil.currentProcessName(context)
        val pkg = context.packageName
        // Child processes such as a separate service process stop here, before any storage or
        // network setup.
        if (process != pkg) {
            mainProcess.set(false)
            Logger.info("initialize $process is not main process!")
            return
        }
        InitStageTracker.mark("SDK_INIT")
        mainProcess.set(true)
        SdkVersionStore.store(context, guruSdkVersion)
        EventInfoStore.initialize(context)
        listener?.let { EventHandler.get().addListener(it) }

        val customDebugUrl = SystemProperties.get("debug.guru.analytics.url")
        // debugMode also turns on from the system property, while ServiceLocator.debug below
        // follows only the debug argument.
        debugMode = debugAppMatches || debug

        Logger.info(
            "[$sdkVersion] $process initialize batchLimit:$batchLimit uploadPeriodInSecond:$uploadPeriodInSecond " +
                "startUploadDelayInSecond:$startUploadDelayInSecond eventExpiredInDays:$eventExpiredInDays debug:$debugMode " +
                "debugUrl:$customDebugUrl uploadIpAddress:$uploadIpAddresses dnsMode:$dnsMode guruSdkVersion:${guruSdkVersion}"
        )
        GuruAnalyticsDatabase.initialize(context.applicationContext)

        // The debug URL property wins only when the app property matches and the URL is non-empty.
        // Otherwise customUrl is used, then the default.
        val baseUrl = if (debugAppMatches && customDebugUrl.isNotEmpty()) {
            customDebugUrl
        } else {
            customUrl ?: "https://collect.analytics.example/"
        }
        ServiceLocator.debug = debug
        ServiceLocator.putHeader("X-APP-ID", appId)
        ServiceLocator.putHeader("X-DEVICE-INFO", deviceInfo)
        ServiceLocator.uploadIpAddresses = uploadIpAddresses
        ServiceLocator.dnsMode = dnsMode ?: 0

        // Once Cronet setup reports success, it records guru_anm=cronet through setProperty. That
        // call goes through the same name checks and main-process gate as app properties.
        if (cronetEnabled == true) {
            SdkSettings.setCronetFlag(true)
            ServiceLocator.setCronetEnabled(true)
            CronetHelper.setup(context, true) {
                if (it) {
                    setProperty("guru_anm", "cronet")
                    SdkSettings.setCronetReady(true)
                }
            }
        }


        val parsedBaseUri = baseUrl?.takeIf { it.isNotBlank() }?.let {
            val baseUrlUri = runCatching { Uri.parse(it) }.getOrNull()
            if (baseUrlUri == null || baseUrlUri.scheme?.startsWith("http") != true)
                throw IllegalArgumentException("initialize updateEventBaseUrl:$baseUrl incorrect format")

            baseUrlUri
        }

        // A blank base url yields an empty host rather than the default one
        val baseHost = if (parsedBaseUri != null) parsedBaseUri.host else ""
        ServiceLocator.baseUrl = baseHost

        val base = "https://collect.analytics.example/"
        // If the parsed URI has no host, the full default URL string is passed instead of a host.
        EventSink.instance.initialize(context, baseHost ?: base)

        // Defaults apply for null arguments: batches of 25, a 45-second upload period, and
        // retention computed by ExpiryUtil from 7 and the given days (7 when null).
        val engineLocal = EventEngine(
            context,
            batchSize = batchLimit ?: 25,
            uploadIntervalSec = uploadPeriodInSecond
                ?: 45L,
            retentionDays = ExpiryUtil.expiry(
                7,
                eventExpiredInDays ?: 7,
            ),
            api = ServiceLocator.createEventApi(
                context,
                parsedBaseUri
            )
        )
        // The delay is passed through even when null, so the engine decides what a missing start
        // delay means.
        engineLocal.setUploadDelay(startUploadDelayInSecond)
        engine = engineLocal
        // A failure to schedule the background job is logged and does not abort the rest of
        // initialize.
        if (scheduleUpload) {
            try {
                schedulePeriodicUpload(context)
            } catch (_: Throwable) {
                Logger.info("init worker error!")
            }
        }

        // Reported to listeners with STATE_INITIALIZED. With no parsed URI, uploadEventBaseUri
        // holds the text "null".
        val makeInfo = mapOf(
            "version_code" to sdkVersion,
            "batchLimit" to batchLimit,
            "uploadPeriodInSecond" to uploadPeriodInSecond,
            "startUploadDelayInSecond" to startUploadDelayInSecond,
            "eventExpiredInDays" to eventExpiredInDays,
            "uploadEventBaseUri" to parsedBaseUri.toString(),
            "enabledCronet" to (cronetEnabled ?: false),
            "unloadIpAddress" to (uploadIpAddresses?.joinToString("|") ?: ""),
            "debug" to debug
        )

        EventHandler.get().dispatch(AnalyticsCode.STATE_INITIALIZED, makeInfo)

        // The resolved baseUrl is persisted only when the caller gave customUrl, so a debug URL
        // can be saved in its place if both apply.
        if (!customUrl.isNullOrEmpty()) {
            PreferencesManager.getInstance(context)
                .setUploadBaseUrl(baseUrl)
        }

        PreferencesManager.getInstance(context)
            .setDnsMode(dnsMode ?: 0)
        // The IP list is stored joined by "|": ["a", "b"] becomes "a|b".
        uploadIpAddresses?.let {
            PreferencesManager.getInstance(context)
                .setUnloadIpAddress(it.joinToString("|"))
        }

        // Set last, so any exception above leaves the init-done flag false.
        SdkSettings.setInitDone(true)
        InitStageTracker.mark("SDK_INIT_COMPLETED")
    }

    override fun isDebugMode(): Boolean {
        return debugMode
    }


    override fun trackEvent(
        name: String,
        category: String?,
        label: String?,
        value: Number?,
        extras: Map<String, Any?>?,
        options: EventOptions
    ) {
        // A name must be non-blank, at most 128 characters, start with a character
        // EventNameValidator accepts, and hold no character it rejects. A 129-character name
        // throws.
        val valid =
            name.isNotBlank() && name.length <= 128 && EventNameValidator.isValidStart(name[0]) && !EventNameValidator.containsInvalid(
                name
            )
        if (!valid) {
            throw IllegalArgumentException("name$name must contain 1 to 128 alphanumeric characters.")
        }
        // Reserved names are checked only after the format check passes.
        if (name in RESERVED_EVENT_NAMES) {
            throw IllegalArgumentException("Event name($name) is reserved and cannot be used")
        }
        deliverEvent(
            EventItem(
                eventName = name,
                category = category,
                label = label,
                number = value,
                params = extras
            ),
            options
        )
    }

    override fun setAdId(value: String) {
        EventInfoStore.setAdId(value)
        Logger.info("setAdId:$value")
    }

    override fun setAdjustId(value: String) {
        EventInfoStore.setAdjustId(value)
        Logger.info("setAdjustId:$value")
    }

    override fun setAppsflyerId(value: String) {
        EventInfoStore.setAppsflyerId(value)
        Logger.info("setAppsflyerId:$value")
    }

    override fun setDeviceId(value: String) {
        EventInfoStore.setDeviceId(value)
        Logger.info("setDeviceId:$value")
    }

    /**
     * Before initialize the engine is null, so this call is silently ignored.
     */
    override fun setEnableUpload(enabled: Boolean) {
        if (!mainProcess.get()) {
            Logger.error("setEnableUpload($enabled) error! not in main process")
            return
        }
        engine?.setUploadEnabled(enabled)
    }

    /**
     * Unlike setEnableUpload, this has no main-process check. With no engine it changes nothing
     * but still logs.
     */
    override fun setUseSerialUpload(enabled: Boolean) {
        engine?.serialUpload?.set(enabled)
        Logger.info("setUseSerialUpload:$enabled")
    }

    override fun setFirebaseId(value: String) {
        EventInfoStore.setFirebaseId(value)
        Logger.info("setFirebaseId:$value")
    }

    override fun setScreen(value: String) {
        EventInfoStore.setScreenName(value)
        Logger.info("setScreen:$value")
    }

    override fun setUid(value: String) {
        EventInfoStore.setUid(value)
        Logger.info("setUid:$value")
    }

    /**
     * Property names use the same character rules as events but are capped at 24 characters. The
     * value is not checked.
     */
    override fun setProperty(name: String, value: String) {
        val valid =
            name.isNotBlank() && name.length <= 24 && EventNameValidator.isValidStart(name[0]) && !EventNameValidator.containsInvalid(
                name
            )
        if (!valid) {
            throw IllegalArgumentException("name$name must contain 1 to 24 alphanumeric characters.")
        }
        deliverProperty(name, value)
    }

    override fun forceUpload(scene: String): Boolean {
        if (!mainProcess.get()) {
            Logger.error("forceUpload($scene) error! not in main process")
            return false
        }
        // Returns true only after the engine reports ready. The scene is then handed to EventSink
        // to trigger the upload.
        return if (engine?.readyFlag()?.get() == true) {
            EventSink.instance.scene(scene)
            true
        } else {
            // engine not ready
            false
        }
    }

    override fun getUploadConfig(): UploadConfig {
        // A default UploadConfig stands in before the engine exists.
        return engine?.uploadConfig() ?: UploadConfig()
    }

    // Read on the event executor, so every event logged before is counted.
    override val config: AnalyticsConfig
        get() = EventSink.executor.submit(Callable { AnalyticsConfig(EventStats.totalEventCount, EventStats.uploadedTotal) }).get()

    /** A random id made on first use and kept for this install. */
    override fun getUniqueUid(context: Context): String {
        val prefs = PreferencesManager.getInstance(context)
        // Locking on the preferences object keeps concurrent first calls that share it from each
        // storing a different id.
        return synchronized(prefs) {
            prefs.uniqueUid ?: UUID.randomUUID().toString().also { prefs.uniqueUid = it }
        }
    }

    /** An id derived from the device's ANDROID_ID, the same across installs. */
    override fun getConstUid(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        // nameUUIDFromBytes is deterministic, so the same ANDROID_ID always maps to the same UUID.
        return UUID.nameUUIDFromBytes(androidId.toByteArray()).toString()
    }

    override fun getAuditJson(): String {
        // Serializes whatever SdkSettings holds at call time, including the flags initialize sets.
        return GsonHolder.gson.toJson(SdkSettings.getAuditSnapshot())
    }

    override fun getLogFile(context: Context): File? {
        // Any failure building the log tree or locating its file yields null instead of an
        // exception.
        return runCatching { PersistentTree(context).logFile() }.getOrNull()
    }

    /**
     * Shared by trackEvent after validation. Events from a secondary process are logged as errors
     * and dropped.
     */
    private fun deliverEvent(event: EventItem, options: EventOptions) {
        if (!mainProcess.get()) {
            Logger.error("deliverEvent(${event.eventName}) error! not in main process")
            return
        }
        Logger.tag("GuruAnalytics").info("deliverEvent ${event.eventName}!")
        EventSink.instance.event(event, options)
    }

    /**
     * Same process gate as deliverEvent. The pair is stored through EventSink.putInfo, not sent as
     * an event.
     */
    private fun deliverProperty(name: String, value: String) {
        if (!mainProcess.get()) {
            Logger.error("deliverProperty($name=$value) error! not in main process")
            return
        }
        Logger.tag("GuruAnalytics").info("deliverProperty $name = $value")
        EventSink.instance.putInfo(name, value)
    }

    /**
     * Enqueues a job that runs in the last 15 minutes of each 40-minute period, only on an
     * unmetered network. Linear backoff retries after 10, 20, 30 minutes and so on. With KEEP, an
     * already queued job of the same name stays, so changed timings do not apply while it exists.
     */
    private fun schedulePeriodicUpload(context: Context) {
        // As the manifest's WorkManagerInitializer would, when no host set WorkManager up.
        if (!WorkManager.isInitialized()) {
            // WorkManager.initialize throws if called twice, hence the isInitialized guard.
            WorkManager.initialize(context.applicationContext, Configuration.Builder().build())
        }
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.UNMETERED)
            .build()
        val workRequest = PeriodicWorkRequest.Builder(
            AnalyticsWorker::class.java,
            40L,
            TimeUnit.MINUTES,
            15L,
            TimeUnit.MINUTES
        )
            .setBackoffCriteria(
                BackoffPolicy.LINEAR,
                10L,
                TimeUnit.MINUTES,
            )
            .addTag("AnalyticsUploader")
            .setConstraints(constraints)
            .build()
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            "AnalyticsUploader",
            ExistingPeriodicWorkPolicy.KEEP,
            workRequest
        )
        Logger.info("initAnalyticsPeriodic completed")
        // Listeners get the timings as text matching the request built above.
        EventHandler.get().dispatch(
            AnalyticsCode.PERIODIC_WORK_ENQUEUE, mapOf(
                "repeatInterval" to "40m",
                "flexTimeInterval" to "15m",
            )
        )
    }

    /**
     * Companion state is shared by all instances, so the debug tree flag holds across clients in
     * one class loader.
     */
    companion object {
        /**
         * trackEvent rejects these names even when they pass the character rules.
         */
        val RESERVED_EVENT_NAMES = setOf("test")
        const val sdkVersion = "0.2.1.0"
        private val debugTreePlanted = AtomicBoolean(false)
        val debugTreePlantedState: AtomicBoolean
            get() = debugTreePlanted
    }
}
