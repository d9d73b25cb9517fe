package app.guru.persistent.log

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.logging.FileHandler
import java.util.logging.Formatter
import java.util.logging.Level
import java.util.logging.Logger
import logging.MessageFormatter
import logging.TimestampFormatter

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
                // Dispatch and the reply run later on the main handler. Unknown method names
                // answer notImplemented rather than failing.
                mainHandler.post {
                    when (call.method) {
                        "create_log" -> createLog(call, result)
                        "clear_log" -> clearLog(call, result)
                        "get_log_root_dir" -> getLogRootDir(call, result)
                        "log" -> log(call, result)
                        else -> result.notImplemented()
                    }
                }
            }
        }

    private val mainHandler = Handler(Looper.getMainLooper())

    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    private val loggers: HashMap<String, Logger> = hashMapOf()

    /** The log files' folder under the app's files, made on first use. */
    val logDirectory: Lazy<File> = lazy { File(context.filesDir, "logs").apply { mkdirs() } }

    private fun createLog(call: MethodCall, result: MethodChannel.Result) {
        val logName = call.argument<String>("log_name")
        val fileSize = call.argument<Int>("file_size")
        val fileCount = call.argument<Int>("file_count")
        val toConsole = call.argument<Boolean>("echo") ?: false

        Log.d("PLC", "createLogger: $logName $fileSize $fileCount ")

        // log_name, file_size and file_count are required. echo is optional and defaults to false.
        if (logName == null || fileSize == null || fileCount == null) {
            result.error("INVALID_ARGUMENTS", "Invalid arguments", null)
            return
        }
        // logName is used as a FileHandler pattern, so sequences such as %g or %t in it get
        // expanded. With file_count 3 and no %g, the files are named app.0, app.1 and app.2 under
        // the log directory.
        val filePattern = "${logDirectory.value.path}/$logName"
        // A name can be created only once. Repeat requests get ALREADY_EXISTS.
        if (loggers[logName] != null) {
            result.error("ALREADY_EXISTS", "Logger already exists", null)
            return
        }
        // formatter 1 writes the message alone; any other value or none adds timestamp and level.
        val formatter: Formatter =
            if (call.argument<Int>("formatter") == 1) MessageFormatter() else TimestampFormatter()

        // getLogger returns the same instance for the same name anywhere in the process.
        val logger = Logger.getLogger(logName)

        // A log file that cannot be opened is answered with an error, and the name stays free.
        val handler: java.util.logging.Handler? =
            runCatching { FileHandler(filePattern, fileSize, fileCount, true) }.getOrElse {
                result.error("CREATE_FAILED", it.message, null)
                return
            }
        // echo only takes effect when the file handler was created. Otherwise the logger keeps
        // its default parent handlers.
        if (handler != null) {
            handler.formatter = formatter
            logger.useParentHandlers = toConsole
            logger.addHandler(handler)
        }

        // The logger is recorded with its file handler, so the name counts as taken.
        loggers[logName] = logger
        // Success is reported once the log file has been opened.
        result.success(true)
    }

    private fun clearLog(call: MethodCall, result: MethodChannel.Result) {
        val logName = call.argument<String>("log_name")
        // A missing log_name is answered with an error, and nothing is deleted.
        if (logName == null) {
            result.error("INVALID_ARGUMENTS", "Invalid arguments", null)
            return
        }
        // The log's file handlers are closed and taken off its process-wide Logger first, so the
        // files are free and a log created again under the name starts at <name>.0.
        loggers.remove(logName)?.let { logger ->
            logger.handlers.forEach { logger.removeHandler(it); it.close() }
        }
        // listFiles returns null when the directory is missing or unreadable. In that case no
        // files are deleted, but the call still reports success. The result of delete is ignored.
        logDirectory.value.listFiles(LogFileFilter(logName))?.forEach { it.delete() }
        result.success(true)
    }

    private fun getLogRootDir(call: MethodCall, result: MethodChannel.Result) {
        result.success(logDirectory.value.path)
    }

    private fun log(call: MethodCall, result: MethodChannel.Result) {
        val logName = call.argument<String?>("log_name")
        val msg = call.argument<String?>("msg")
        // Both "log_name" and "msg" are required; without either the reply is an error and
        // nothing is written.
        if (logName == null || msg == null) {
            result.error("INVALID_ARGUMENTS", "Invalid arguments", null)
            return
        }
        // An unknown log name is skipped without error, and the call still replies success(true).
        // The write runs on the log's executor, so the reply can go out before the message is
        // stored.
        loggers[logName]?.let { logger -> executor.execute { logger.log(defaultLevel, msg) } }
        result.success(true)
    }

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
