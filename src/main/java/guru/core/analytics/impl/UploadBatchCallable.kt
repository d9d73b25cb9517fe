package guru.core.analytics.impl

import guru.core.analytics.data.store.EventInfoStore
import guru.core.analytics.handler.AnalyticsCode
import guru.core.analytics.handler.EventHandler
import guru.core.analytics.utils.ApiParamUtils
import io.reactivex.Flowable
import io.reactivex.internal.fuseable.FuseToFlowable
import io.reactivex.internal.operators.flowable.FlowableConcatArray
import io.reactivex.internal.operators.flowable.FlowableRetryWhen
import io.reactivex.internal.operators.single.SingleToFlowable
import java.util.concurrent.Callable
import org.reactivestreams.Publisher
import analytics.event.EventDao

/**
 * One step of an upload cycle. It loads a batch from the last uploaded timestamp, uploads it, then
 * chains the next step.
 */
class UploadBatchCallable(
    val engine: EventEngine,
    val eventDao: EventDao
) : Callable<Flowable<*>> {
    override fun call(): Flowable<*> {
        val manager = engine.preferencesManager()
        // A missing or negative stored timestamp loads from 0.
        val fromTs = (manager.lastUploadedTs ?: 0L).coerceAtLeast(0L)
        EventEngine.logDebug("uploadEvents2: load batch from ts=$fromTs")

        // A load failure is reported and treated as an empty batch, so the cycle ends instead of
        // erroring.
        val events: List<*> = try {
            eventDao.loadEvents(engine.batchSize, fromTs)
        } catch (t: Throwable) {
            EventHandler.instance.onEvent(AnalyticsCode.ERROR_LOAD_MARK, t.message)
            emptyList<Any>()
        }

        // An empty batch ends the current upload cycle.
        return if (events.isEmpty()) {
            EventEngine.logDebug("uploadEvents2: no events, finish current cycle")
            io.reactivex.internal.operators.flowable.e.c
        } else {
            EventEngine.logDebug("uploadEvents2: loaded ${events.size} events, start upload")

            val batchString = EventDao.eventIds(events)
            val batchUuid = EventInfoStore.SESSION
            // The loaded events are recorded under the session id before the request is sent.
            eventDao.updateBatch(batchUuid, batchString, 1)

            val upload = engine.eventApi.upload(ApiParamUtils.eventsToJson(events))
            val onUploaded = io.reactivex.internal.operators.single.b_2(
                upload,
                Function1Consumer(`EventEngine$uploadEventsInternal2$1`(events), 2)
            )
            val checked = io.reactivex.internal.operators.single.a_2(
                onUploaded,
                Function1Mapper(`EventEngine$uploadEventsInternal2$2`.INSTANCE, 3)
            )
            val retryHandler = androidx.activity.result.b_2(`EventEngine$uploadEventsInternal2$3`(engine), 5)
            val checkedFlowable = if (checked is FuseToFlowable<*>) checked.fuseToFlowable() else SingleToFlowable(checked)
            // On failure, the retry handler decides whether checkedFlowable is resubscribed.
            val retried = FlowableRetryWhen(checkedFlowable, retryHandler)
            val observed = io.reactivex.internal.operators.flowable.t(retried).observeOn(EventEngine.resultScheduler)
            val marked = io.reactivex.internal.operators.single.c(
                observed,
                Function1Callback(`EventEngine$uploadEventsInternal2$4`(events, engine), 3)
            )
            val mapped = io.reactivex.internal.operators.single.g_2(
                marked,
                Function1Transformer(`EventEngine$uploadEventsInternal2$5`(events), 2)
            )
            val uploadFlowable = if (mapped is FuseToFlowable<*>) mapped.fuseToFlowable() else SingleToFlowable(mapped)
            val afterUpload = io.reactivex.internal.operators.flowable.d(
                uploadFlowable,
                Function1Transformer(`EventEngine$uploadEvents2$1$1`(engine, eventDao), 1)
            )
            val nextBatch = io.reactivex.internal.operators.flowable.c(androidx.webkit.internal.l(engine, 3))
            // nextBatch is subscribed only after afterUpload completes, so batches go out one
            // after another. The chain stops when a load returns no events.
            FlowableConcatArray(arrayOf<Publisher<*>>(afterUpload, nextBatch))
        }
    }
}
