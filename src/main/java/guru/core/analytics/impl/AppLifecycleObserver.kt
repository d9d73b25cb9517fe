/*
 * Turns lifecycle events into analytics state: start and pause are reported to EventHandler, and
 * pause and resume switch both the foreground helper and the screen monitor's context manager
 * between background and foreground. Pause closes the open foreground span by adding the elapsed
 * clock time to foregroundDuration and clearing foregroundStart, and resume opens a new span only
 * when a screen is current. Resume replaces the user-activity ticker kept in userActiveDisposable
 * and pause disposes and clears it, so this code holds at most one ticker there. Stop is only
 * logged.
 */
package guru.core.analytics.impl

import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import guru.core.analytics.data.api.cronet.Function1Listener
import guru.core.analytics.data.local.Function1Wrapper
import guru.core.analytics.handler.AnalyticsCode
import guru.core.analytics.handler.EventHandler
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInterval
import io.reactivex.internal.operators.flowable.FlowableInternalHelper.RequestMax
import io.reactivex.internal.operators.flowable.FlowableOnBackpressureDrop
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import logging.Logger
import tracking.EventStats

class AppLifecycleObserver(
    val monitor: AppLifecycleMonitor
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                Logger.debug("AppLifecycleMonitor_ON_START")
                EventHandler.instance.onEvent(AnalyticsCode.LIFECYCLE_START, null)
            }

            Lifecycle.Event.ON_STOP -> {
                Logger.debug("AppLifecycleMonitor_ON_STOP")
            }

            Lifecycle.Event.ON_PAUSE -> {
                Logger.debug("AppLifecycleMonitor_ON_PAUSE")
                val fgHelper = monitor.fgHelper.value
                fgHelper.onBackground(SystemClock.elapsedRealtime())
                fgHelper.userActiveDisposable?.dispose()
                // Clearing the field lets the next resume's null-safe dispose skip a ticker that
                // is already gone.
                fgHelper.userActiveDisposable = null
                monitor.screenMonitor?.let {
                    Logger.tag("ScreenMonitor").debug("app.background")
                    val contextManager = it.contextManager
                    // A span is added only while one is open: a start of 1000 and a clock reading
                    // of 4000 add 3000 to foregroundDuration. Clearing foregroundStart keeps a
                    // second pause from counting the same span twice.
                    contextManager.foregroundStart?.let { start ->
                        contextManager.foregroundDuration += contextManager.clock.now() - start
                        contextManager.foregroundStart = null
                    }
                    contextManager.isForeground = false
                    // Refresh runs after the flags change, so it sees the background state.
                    it.refresh()
                }
                EventHandler.instance.onEvent(AnalyticsCode.LIFECYCLE_PAUSE, null)
            }
            Lifecycle.Event.ON_RESUME -> {
                Logger.debug("AppLifecycleMonitor_ON_RESUME")
                val fgHelper = monitor.fgHelper.value
                fgHelper.onForeground()
                // The resume time uses elapsedRealtime, the same clock that pause passes to
                // onBackground.
                fgHelper.resumeTime.set(SystemClock.elapsedRealtime())
                // Without this, two resumes with no pause between them would leave the first
                // ticker running with nothing left to dispose it.
                fgHelper.userActiveDisposable?.dispose()
                // Ticks every 5 seconds until the next pause disposes it.
                val interval = FlowableInterval(5L, 5L, TimeUnit.SECONDS, Schedulers.computation())
                // Drop backpressure discards ticks the subscriber cannot take yet; each delivered
                // tick reaches the userActive$1 function bound to this fgHelper, errors reach
                // userActive$2, and RequestMax asks for an unbounded count.
                fgHelper.userActiveDisposable = FlowableOnBackpressureDrop(interval)
                    .g(FgHelper.tickScheduler)
                    .subscribe(
                        Function1Listener(`FgHelper$userActive$1`(fgHelper), 3),
                        Function1Wrapper(`FgHelper$userActive$2`.INSTANCE, 5),
                        Functions.EMPTY_ACTION,
                        RequestMax.INSTANCE
                    )
                EventStats.foreground = true
                monitor.screenMonitor?.let {
                    Logger.tag("ScreenMonitor").debug("app.foreground")
                    val contextManager = it.contextManager
                    contextManager.isForeground = true
                    // A resume while a span is still open keeps the earlier start, and with no
                    // current screen no span is opened.
                    if (contextManager.currentScreen != null && contextManager.foregroundStart == null) {
                        contextManager.foregroundStart = contextManager.clock.now()
                    }
                    it.refresh()
                }
            }
            else -> {}
        }
    }

}
