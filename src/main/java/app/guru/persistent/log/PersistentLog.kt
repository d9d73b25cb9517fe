package app.guru.persistent.log

import android.content.Context
import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.logging.Level
import java.util.logging.Logger

class PersistentLog(
    val context: Context,
    messenger: BinaryMessenger,
) {
    private val channel: MethodChannel =
        MethodChannel(
            /*binaryMessenger =*/ messenger,
            /*name =*/ "app.guru.persistent.LOG",
        ).apply {
            // The handler reads executor and mainHandler only when a call arrives, so declaring
            // them below is fine once construction has finished.
            setMethodCallHandler { call, result ->
                executor.execute {
                    defaultLogger.log(defaultLevel, call.arguments?.toString())
                    // The reply is posted back to the main thread.
                    mainHandler.post { result.success(null) }
                }
            }
        }

    private val mainHandler = Handler(Looper.getMainLooper())

    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    private val loggers: HashMap<String, Logger> = hashMapOf()

    val defaultLogger: Logger by lazy {
        loggers.getOrPut(defaultLevel.name) {
            Logger.getLogger(defaultLevel.name)
        }
    }

    companion object {
        internal val defaultLevel =
            object : Level(
                "default",
                2627,
                "app.guru.log",
            ) {}
    }
}
