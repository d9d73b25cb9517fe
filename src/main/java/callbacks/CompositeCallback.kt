/*
 * Puts ten callback interfaces onto one wrapped target, with each override casting target to the
 * type that method expects, so a target of another type throws ClassCastException. Most methods
 * are one-line delegations. onMethodCall defers work to the log's main handler. The
 * container-based create assembles a heart-beat controller from container lookups. onReady
 * registers an analytics listener on a newly available connector and, only when registration
 * succeeds, installs a shared receiver and timed logger under the proxy's lock.
 */
package callbacks

import analytics.AnalyticsListener
import analytics.AnalyticsProxy
import android.content.Context
import android.util.Log
import app.guru.persistent.log.PersistentLog
import com.adsurge.adn.api.Placement
import com.adsurge.adn.api.Response
import com.adsurge.adn.core.ResultConsumer
import com.adsurge.adn.core.Task
import com.adsurge.adn.loader.AdLoader
import com.adsurge.adn.loader.ErrorCallback
import com.adsurge.adn.loader.LoadConfig
import com.adsurge.adn.loader.LoadRequest
import com.adsurge.adn.loader.StateMonitor
import com.adsurge.adn.loader.SuccessHandler
import com.adsurge.adn.sink.EventSink
import com.adsurge.adn.sink.SinkEvent
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController
import component.DependencyContainer
import component.InstanceFactory
import component.QualifiedKey
import connector.AnalyticsConnection
import deferred.DeferredValue
import deferred.ValueProvider
import events.ConnectorEventLogger
import events.EventReceiver
import events.TimedEventLogger
import heartbeat.HeartBeatSubscriber
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import logging.Logger
import net.pubnative.lite.sdk.db.DBManager
import net.pubnative.lite.sdk.db.OnDatabaseResetListener
import net.pubnative.lite.sdk.rewarded.activity.VastRewardedActivity
import net.pubnative.lite.sdk.vpaid.CloseButtonListener
import store.EventRepository
import sync.Guard
import useragent.UserAgentSource
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

// Forwards each callback to the wrapped target; kind picks the branch where several targets share a method.
class CompositeCallback(val target: Any, val kind: Int) :
    Task.Callback,
    StateMonitor.Listener,
    SuccessHandler.Factory,
    DeferredValue.ReadyHandler,
    InstanceFactory,
    OnDatabaseResetListener,
    CloseButtonListener,
    ResultConsumer,
    MethodChannel.MethodCallHandler,
    Guard.GuardedAction {

    /**
     * target must be an ErrorCallback, which builds the handler from the same config and mediator
     * id.
     */
    override fun create(config: LoadConfig, mediator: Long): SuccessHandler =
        (target as ErrorCallback).create(config, mediator)

    /**
     * Collects the controller's inputs from the container: the context, the result of g() on the f
     * component, every registered HeartBeatSubscriber, a provider for the user agent source, and
     * the executor qualified by target, which must be a QualifiedKey.
     */
    override fun create(config: DependencyContainer): Any {
        val ctx = config.get(Context::class.java)
        val firebaseApp = config.get(com.google.firebase.f::class.java).g()
        val installations = config.getAll(HeartBeatSubscriber::class.java)
        return DefaultHeartBeatController(
            ctx,
            firebaseApp,
            installations,
            config.getProvider(UserAgentSource::class.java),
            config.getQualified(target as QualifiedKey) as Executor
        )
    }

    /**
     * The guarded action's result is whatever cleanUp returns.
     */
    override fun execute(): Any? = (target as EventRepository).cleanUp()

    override fun onCloseButtonVisible() {
        VastRewardedActivity.c(target as VastRewardedActivity)
    }

    override fun onDatabaseReset() {
        (target as DBManager).nukeTable()
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val log = target as PersistentLog
        val method = call.method

        // The method name is read on the calling thread, but dispatch runs later on the log's main
        // handler, where each operation replies through result and any unmatched name gets
        // notImplemented.
        log.mainHandler.post {
            when (method) {
                "create_log" -> log.createLog(call, result)
                "clear_log" -> log.clearLog(call, result)
                "get_log_root_dir" -> log.getLogRootDir(call, result)
                "log" -> log.log(call, result)
                else -> result.notImplemented()
            }
        }
    }

    override fun accept(arg: Any?) {
        // kind 0 handles a request result and 2 delivers to a placement; every other kind,
        // including 1, treats arg as a SinkEvent for the sink.
        when (kind) {
            0 -> AdLoader.onRequestResult(
                target as LoadRequest,
                arg as Response.Result
            )
            2 -> AdLoader.Dispatcher.deliver(target as Placement, arg as Response.Result)
            else -> (target as EventSink).handle(arg as SinkEvent)
        }
    }

    override fun onStateChanged(enabled: Boolean) {
        (target as AdLoader).setEnabled(enabled)
    }

    override fun onReady(component: ValueProvider) {
        val listener = target as AnalyticsProxy
        val logger = Logger.DEFAULT
        logger.debug("AnalyticsConnector now available.")
        val connector = component.get() as AnalyticsConnection
        val eventLogger = ConnectorEventLogger(connector)
        val analyticsListener = AnalyticsListener()
        // A null handle means registration under the first origin was refused; a second origin is
        // then tried, and a warning is logged only if that one succeeds.
        var handle = connector.registerListener("clx", analyticsListener)
        if (handle == null) {
            // The debug line is written only when the tag is loggable at level 3.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null)
            }
            handle = connector.registerListener("crash", analyticsListener)
            handle?.let {
                Log.w(
                    "FirebaseCrashlytics",
                    "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
                    null
                )
            }
        }
        // handle is still null only when both registrations failed.
        if (handle != null) {
            logger.debug("Registered Firebase Analytics listener.")
            val receiver = EventReceiver()
            // Wraps the connector-backed logger with millisecond time units.
            val timedLogger = TimedEventLogger(eventLogger, TimeUnit.MILLISECONDS)

            // Copying the pending handlers and assigning the receiver and logger inside the
            // proxy's lock makes all of them appear together to any code that also locks on the
            // proxy.
            synchronized(listener) {
                for (handler in listener.pendingHandlers) {
                    receiver.register(handler)
                }
                // The analytics listener and the proxy end up holding the same receiver and logger
                // instances.
                analyticsListener.receiver = receiver
                analyticsListener.logger = timedLogger
                listener.receiver = receiver
                listener.logger = timedLogger
            }
        } else {
            // No receiver or logger is installed on this path, so the pending handlers stay
            // unregistered.
            logger.warn("Could not register Firebase Analytics listener; a listener is already registered.", null)
        }
    }
}
