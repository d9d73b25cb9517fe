/*
 * Keeps event work in order on one single-thread executor. initialize loads the counters from
 * preferences, then queues the daily count and start(). Tasks queued before that task run with
 * ready still false, so their events wait in pendingEvents, and start() drains them first-in
 * first-out. deliver stores each event, updates the counters, and pushes upload signals into
 * sceneSubject.
 */
package guru.core.analytics.impl

import guru.core.analytics.data.db.GuruAnalyticsDatabase
import guru.core.analytics.data.local.PreferencesManager
import guru.core.analytics.data.model.EventItem
import guru.core.analytics.data.store.EventInfoStore
import android.content.Context
import io.reactivex.subjects.PublishSubject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import sdk.EventOptions
import tracking.EventStats

// Per-event entry point. Persists each event to the local DB, bumps the delivered
// counter, and signals EventEngine when it should upload.
object EventSink {
    /**
     * Reading this before initialize runs throws UninitializedPropertyAccessException.
     */
    lateinit var preferencesManager: PreferencesManager
    @JvmStatic
    val instance: EventSink
        get() = this
    /**
     * Cached daily count; it stays null until incrementDailyCount first loads it from preferences.
     */
    @JvmField
    var dailyCount: Int? = null
    /**
     * Upload signals; UploadDaemonStarter combines them with its timer.
     */
    @JvmField
    val sceneSubject: PublishSubject<String> = PublishSubject.create()
    /**
     * FIFO queue: offer adds at the tail and start() polls from the head.
     */
    @JvmField
    val pendingEvents = ConcurrentLinkedDeque<PendingEvent>()
    /**
     * Set only in start(); EventDeliveryTask reads it to choose between delivering and queuing.
     */
    @JvmField
    val ready = AtomicBoolean(false)
    /**
     * One thread, so deliveries, property writes and counter updates run one at a time in
     * submission order.
     */
    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    @JvmField
    val initialized = AtomicBoolean(false)
    @JvmField
    val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)

    /** Sets up the stores and the counters, counts this start of the day, then delivers the events raised before. */
    fun initialize(context: Context, host: String) {
        preferencesManager = PreferencesManager.getInstance(context)
        // Counters missing from preferences start at 0.
        EventStats.totalEventCount = preferencesManager.totalEventCount ?: 0
        EventStats.uploadedTotal = preferencesManager.uploadedCount ?: 0
        EventStats.deletedTotal = preferencesManager.deletedCount() ?: 0
        EventEngine.logInfo("EventSink initialize upload host:$host")
        // This is set before the executor task runs, so it means that initialize was called, not
        // that start() has finished.
        initialized.set(true)
        executor.execute {
            incrementDailyCount()
            start()
        }
    }

    /** Runs on the executor once the database is set up: the events raised so far are delivered. */
    fun start() {
        ready.set(true)
        while (true) {
            val pending = pendingEvents.poll() ?: break
            // The snapshot saved at queue time is passed in place of the current properties.
            deliver(pending.item, pending.options, extra = pending.properties)
        }
    }

    fun event(item: EventItem, options: EventOptions) {
        executor.execute(EventDeliveryTask(item, options))
    }

    fun putInfo(name: String, value: String) {
        // Property writes go through the executor, so they keep their order relative to the queued
        // events.
        executor.execute { EventInfoStore.putProperty(name, value) }
    }

    /** Asks the upload daemon for an upload now. */
    fun scene(scene: String) {
        sceneSubject.onNext(scene)
    }

    fun incrementDailyCount(): Int {
        // When nothing is cached, a stored date other than today resets the count to 1 and saves
        // today's key, and the same day adds 1 to the stored value (4 becomes 5). The result is
        // both saved and cached.
        val current = dailyCount ?: run {
            val storedDate: String = preferencesManager.dailyCountDate ?: ""
            val date = Date()
            val newCount = if (storedDate != dateFormat.format(date)) {
                preferencesManager.dailyCountDate = dateFormat.format(date)
                1
            } else {
                (preferencesManager.dailyCountValue ?: 0) + 1
            }
            preferencesManager.dailyCountValue = newCount
            dailyCount = newCount
            newCount
        }
        return current
    }

    fun deliver(
        item: EventItem,
        options: EventOptions,
        timestamp: Long = 0L,
        extra: Map<String, Any?> = EventInfoStore.currentProperties().toMap()
    ) {
        val entity = EventInfoStore.buildEvent(item, options.priority, timestamp, extra)
        // The !! throws NullPointerException when no database instance exists.
        GuruAnalyticsDatabase.instance!!.createEventDao().insert(entity)
        incrementDailyCount()

        // The total is read from preferences, not from EventStats, then written to both.
        val c = (preferencesManager.totalEventCount ?: 0) + 1
        preferencesManager.totalEventCount = c
        EventStats.totalEventCount = c
        EventStats.sessionEventCount++

        // Trigger upload in two cases:
        //  * delivery mode 0 (immediate): every event signals EMERGENCE
        //  * otherwise: every 32nd event signals DELIVERED
        if (options.priority == 0) {
            EventEngine.logInfo("EMERGENCE: ${item.eventName} forceUpload")
            sceneSubject.onNext("EMERGENCE")
        } else if ((c and 0x1F) == 31) {
            EventEngine.logInfo("Already delivered $c events!! forceUpload")
            sceneSubject.onNext("DELIVERED")
        }
    }

    /**
     * Any EventSink counts as equal, and the hash is constant to match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is EventSink
    }

    override fun hashCode(): Int = 840179513

    override fun toString(): String {
        return "EventSink"
    }

}
