package guru.core.analytics.impl

import guru.core.analytics.data.local.Function1Handler
import guru.core.analytics.data.local.Function1Selector
import guru.core.analytics.data.local.Function1Wrapper
import guru.core.analytics.handler.AnalyticsCode
import guru.core.analytics.handler.EventHandler
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableCombineLatest
import io.reactivex.internal.operators.flowable.FlowableInternalHelper.RequestMax
import io.reactivex.internal.operators.flowable.FlowableInterval
import io.reactivex.internal.operators.flowable.FlowableOnBackpressureDrop
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import logging.Logger
import org.reactivestreams.Publisher

/**
 * Starts the polling pipeline that drives uploads.
 */
class UploadDaemonStarter(
    val engine: EventEngine,
    val uploadDelaySeconds: Long?
) : Runnable {
    override fun run() {
        EventSink.executor.execute(com.amazon.device.ads.o_2(2))
        Logger.debug("startWork")
        val period = engine.pollPeriod
        EventEngine.logDebug("pollEvents()!! $period ${engine.batchSize}")
        // The first tick comes after 5 seconds, then one every pollPeriod seconds. A negative
        // period is clamped to 0.
        val interval = FlowableInterval(5L, maxOf(0L, period), TimeUnit.SECONDS, Schedulers.computation())
        val timerDrops = FlowableOnBackpressureDrop(interval)

        // Forced uploads are signalled through EventSink's scene subject.
        val sceneFlowable = EventSink.sceneSubject.toFlowable(BackpressureStrategy.DROP)
        val sceneDrops = io.reactivex.internal.operators.flowable.m(
            sceneFlowable,
            com.facebook.login.f(`EventEngine$pollEvents$forceFlowable$1`.INSTANCE, 3)
        )

        val combiner = Functions.toFunction(androidx.media3.common.u_2(`EventEngine$pollEvents$1`(engine), 13))
        // Emits nothing until both timerDrops and sceneDrops have emitted once. After that it
        // combines the latest pair on every new value from either.
        val latest = FlowableCombineLatest(
            arrayOf<Publisher<*>>(timerDrops, sceneDrops),
            combiner,
            Flowable.bufferSize()
        )
        val filtered: Flowable<*> = io.reactivex.internal.operators.flowable.g_2(
            FlowableOnBackpressureDrop(latest),
            Function1Wrapper(`EventEngine$pollEvents$2`.INSTANCE, 2)
        )
        val uploads = filtered.a(Function1Selector(`EventEngine$pollEvents$3`(engine), 2))
        val disposable = uploads.subscribe(
            Function1Handler(`EventEngine$pollEvents$4`.INSTANCE, 1),
            Function1Mapper(`EventEngine$pollEvents$5`.INSTANCE, 2),
            Functions.EMPTY_ACTION,
            RequestMax.INSTANCE
        )

        // The subscription is handed to engine.disposables; nothing else here keeps a reference to
        // it.
        engine.disposables.c(disposable)
        Logger.debug("UploadEventDaemon started!!")
        EventHandler.instance.onEventWithParams(
            AnalyticsCode.STATE_START_WORK,
            mapOf("startUploadDelayInSecond" to uploadDelaySeconds)
        )
    }
}
