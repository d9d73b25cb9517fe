package guru.core.analytics.impl

import android.content.Context
import analytics.event.EventDao
import app.event.storage.EventEntity
import config.UploadConfig
import guru.core.analytics.data.api.AnalyticsApi
import guru.core.analytics.data.db.GuruAnalyticsDatabase
import guru.core.analytics.data.local.PreferencesManager
import guru.core.analytics.handler.AnalyticsCode
import guru.core.analytics.handler.EventHandler
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import logging.Logger
import org.reactivestreams.Publisher
import tracking.EventStats

/**
 * Runs the uploads: after the start delay, UploadDaemonStarter polls every pollPeriod seconds and on
 * each forced scene; each cycle deletes the expired events, then uploads the stored events in batches
 * (UploadBatchCallable) until none is left.
 */
class EventEngine(
    val context: Context,
    val batchSize: Int,
    uploadIntervalSec: Long,
    val retentionDays: Int,
    api: AnalyticsApi
) {
    val pollPeriod: Long = uploadIntervalSec
    val eventApi: AnalyticsApi = api
    val disposables = CompositeDisposable()
    private val ready = AtomicBoolean(false)
    private val uploadEnabled = AtomicBoolean(true)
    val serialUpload = AtomicBoolean(false)
    private val uploading = AtomicBoolean(false)
    @Volatile
    private var lastTick = Long.MIN_VALUE

    fun readyFlag(): AtomicBoolean = ready

    fun uploadConfig() = UploadConfig(batchSize, pollPeriod, retentionDays)

    fun preferencesManager(): PreferencesManager = PreferencesManager.getInstance(context)

    fun setUploadEnabled(enabled: Boolean) {
        uploadEnabled.set(enabled)
        logInfo("setUploadEnabled $enabled")
    }

    /** Starts the upload daemon after the given delay (none when null). */
    fun setUploadDelay(seconds: Long?) {
        Schedulers.io().scheduleDirect({
            UploadDaemonStarter(this, seconds).run()
            ready.set(true)
        }, maxOf(0L, seconds ?: 0L), TimeUnit.SECONDS)
    }

    /** The scene of a poll: a new timer tick is a periodic upload, else the forced scene that came. */
    fun sceneOf(tick: Long, scene: String): String {
        if (tick == lastTick) return scene
        lastTick = tick
        return "PERIODIC"
    }

    /** With serial upload a poll during an upload waits for it; else the running upload takes the new events. */
    fun canUpload(scene: String): Boolean {
        val go = uploadEnabled.get() && (serialUpload.get() || !uploading.get())
        logDebug("poll $scene upload:$go")
        return go
    }

    /** One upload cycle; a failed cycle is reported and ends, the daemon goes on. */
    fun uploadEvents(scene: String): Flowable<*> = Flowable.defer {
        uploading.set(true)
        Single.fromCallable { validateEvents() }.toFlowable().ignoreElements().toFlowable<Any>()
            .concatWith(process())
            .doOnError {
                EventStats.uploadErrors++
                logInfo("upload $scene failed: ${it.message}")
                EventHandler.instance.onEvent(AnalyticsCode.ERROR_UPLOAD, it.message)
            }
            .onErrorResumeNext(Flowable.empty())
            .doFinally { uploading.set(false) }
    }.subscribeOn(Schedulers.io())

    /** The next batch: loaded, uploaded and followed by the next, until a load finds none. */
    fun process(): Flowable<*> = Flowable.defer(UploadBatchCallable(this, GuruAnalyticsDatabase.instance!!.createEventDao()))

    /** Deletes the events older than retentionDays and counts them: (deleted, pending left). */
    fun validateEvents(): Pair<Int, Int> {
        val now = System.currentTimeMillis()
        val cutoff = now - retentionDays * 86400000L
        logDebug("validateEvents $now $cutoff $retentionDays")
        val result: Pair<Int, Int> = GuruAnalyticsDatabase.instance!!.createEventDao().countPendingBefore(cutoff)
        val expired = result.first
        if (expired > 0) {
            val manager = preferencesManager()
            val total = expired + (manager.deletedCount() ?: 0)
            manager.setDeletedCount(total)
            EventStats.deletedTotal = total
            EventStats.expiredTotal += expired
            EventHandler.instance.onEventWithParams(
                AnalyticsCode.DELETE_EXPIRED,
                mapOf("expiredCount" to expired, "allDeleteCount" to total)
            )
        }
        return result
    }

    /** Retries a failed upload after 1 s, then 2 s; the third failure ends the cycle. */
    fun retryHandler(errors: Flowable<Throwable>): Publisher<*> =
        errors.zipWith(Flowable.range(1, MAX_RETRY + 1), { e: Throwable, n: Int -> e to n })
            .flatMap { (e, n) -> if (n > MAX_RETRY) Flowable.error(e) else Flowable.timer(n.toLong(), TimeUnit.SECONDS) }

    /** An uploaded batch leaves the database and is counted; the next load starts from its last time. */
    fun onUploaded(events: List<*>, eventDao: EventDao) {
        @Suppress("UNCHECKED_CAST")
        val batch = events as List<EventEntity>
        eventDao.deleteAll(batch)
        val manager = preferencesManager()
        manager.lastUploadedTs = batch.maxOf { it.at }
        val total = (manager.uploadedCount ?: 0) + batch.size
        manager.uploadedCount = total
        EventStats.uploadedTotal = total
        EventStats.sessionUploaded += batch.size
        logInfo("uploaded ${batch.size} events, $total in all")
        EventHandler.instance.onEventWithParams(AnalyticsCode.UPLOAD_SUCCESS, mapOf("count" to batch.size))
    }

    companion object {
        const val MAX_RETRY = 2
        @JvmField
        val resultScheduler = Schedulers.single()

        fun logInfo(message: String) = Logger.tag("EventEngine").info(message)

        fun logDebug(message: String) = Logger.tag("EventEngine").debug(message)
    }
}
