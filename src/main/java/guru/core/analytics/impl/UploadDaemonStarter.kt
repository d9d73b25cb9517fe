/*
 * Starts the upload daemon. A timer and EventSink's scene signals are combined into a scene by
 * engine.sceneOf and filtered by engine.canUpload. Each scene that passes runs engine.uploadEvents
 * through concatMap, so one upload cycle finishes before the next one starts. The subscription
 * goes into engine.disposables, and the start is reported with the configured delay.
 */
package guru.core.analytics.impl

import guru.core.analytics.handler.AnalyticsCode
import guru.core.analytics.handler.EventHandler
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import logging.Logger

class UploadDaemonStarter(
    val engine: EventEngine,
    val uploadDelaySeconds: Long?
) : Runnable {
    override fun run() {
        Logger.debug("startWork")
        val period = engine.pollPeriod
        EventEngine.logDebug("pollEvents()!! $period ${engine.batchSize}")
        // The first tick comes after 5 seconds, then one every pollPeriod seconds. A period below
        // one second is raised to 1.
        val interval = Flowable.interval(5L, maxOf(1L, period), TimeUnit.SECONDS, Schedulers.computation())
        val timerDrops = interval.onBackpressureDrop()

        // Forced uploads are signalled through EventSink's scene subject; the start counts as one.
        val sceneDrops = EventSink.sceneSubject.toFlowable(BackpressureStrategy.DROP).startWith("START")

        // combineLatest emits only once both sources have emitted, so the first scene comes with
        // tick 0 at about 5 seconds and is paired with "START".
        val latest = Flowable.combineLatest(timerDrops, sceneDrops, BiFunction { tick: Long, scene: String -> engine.sceneOf(tick, scene) })
        // Values that arrive while an upload cycle is still running are dropped here, not
        // buffered.
        val filtered = latest.onBackpressureDrop().filter { engine.canUpload(it) }
        val uploads = filtered.concatMap { engine.uploadEvents(it) }
        // An error ends the subscription, and this code does not restart it.
        val disposable = uploads.subscribe(
            { Logger.debug("upload cycle step: $it") },
            { Logger.error("upload daemon stopped: ${it.message}") }
        )

        engine.disposables.add(disposable)
        Logger.debug("UploadEventDaemon started!!")
        EventHandler.instance.onEventWithParams(
            AnalyticsCode.STATE_START_WORK,
            mapOf("startUploadDelayInSecond" to uploadDelaySeconds)
        )
    }
}
