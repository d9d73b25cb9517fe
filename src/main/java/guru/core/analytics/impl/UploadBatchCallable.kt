/*
 * Builds one step of the upload loop. It loads up to batchSize events with loadSince, marks them
 * under the session id, posts them as JSON, and after a successful response calls onUploaded.
 * concatArray subscribes to the deferred next step only after the upload stream completes, so
 * batches go one at a time until a load comes back empty.
 */
package guru.core.analytics.impl

import guru.core.analytics.data.store.EventInfoStore
import guru.core.analytics.handler.AnalyticsCode
import guru.core.analytics.handler.EventHandler
import guru.core.analytics.utils.ApiParamUtils
import io.reactivex.Flowable
import java.util.concurrent.Callable
import analytics.event.EventDao

class UploadBatchCallable(
    val engine: EventEngine,
    val eventDao: EventDao
) : Callable<Flowable<*>> {
    override fun call(): Flowable<*> {
        val manager = engine.preferencesManager()
        // A missing or negative stored timestamp is read as 0.
        val fromTs = (manager.lastUploadedTs ?: 0L).coerceAtLeast(0L)
        EventEngine.logDebug("uploadEvents2: load batch from ts=$fromTs")

        // A failed load is reported as ERROR_LOAD_MARK and treated like an empty batch, so the
        // cycle ends.
        val events: List<*> = try {
            eventDao.loadSince(engine.batchSize, fromTs)
        } catch (t: Throwable) {
            EventHandler.instance.onEvent(AnalyticsCode.ERROR_LOAD_MARK, t.message)
            emptyList<Any>()
        }

        // An empty batch ends the current upload cycle.
        return if (events.isEmpty()) {
            EventEngine.logDebug("uploadEvents2: no events, finish current cycle")
            Flowable.empty<Any>()
        } else {
            EventEngine.logDebug("uploadEvents2: loaded ${events.size} events, start upload")

            val batchString = EventDao.eventIds(events)
            val batchUuid = EventInfoStore.SESSION
            // The loaded ids get status 1 before the request is sent.
            eventDao.updateStatus(batchUuid, batchString, 1)

            // On failure, the retry handler decides whether the upload is resubscribed.
            val afterUpload = engine.eventApi.trackEvent(ApiParamUtils.eventsToJson(events))
                .toFlowable()
                .retryWhen { engine.retryHandler(it) }
                .observeOn(EventEngine.resultScheduler)
                .doOnNext { engine.onUploaded(events, eventDao) }
            // defer calls engine.process() only when concatArray reaches it, after the upload has
            // completed.
            val nextBatch = Flowable.defer { engine.process() }
            Flowable.concatArray(afterUpload, nextBatch)
        }
    }
}
