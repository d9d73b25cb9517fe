/*
 * An abstract Application base that, in the app's main process only, builds one Flutter engine,
 * registers its generated plugins and caches the engine in FlutterEngineCache under the package
 * name. The engine and the "guru_sdk/system" method channel are built lazily, on first use. Dart
 * code does not start until attachListener first stores a listener: that call installs the channel
 * handler and runs the default Dart entrypoint. After that, a "first_effective_frame_rendered"
 * call from Dart reaches the stored listener.
 */
package app.guru.system

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.util.Log
import androidx.multidex.MultiDex
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.embedding.engine.plugins.util.GeneratedPluginRegister
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicReference

abstract class GuruApp : Application() {
    companion object {
        /**
         * Set to this instance only when onCreate runs in the main process, so other processes
         * read null from it; being soft, the referent may be cleared under memory pressure.
         */
        var instanceRef: SoftReference<GuruApp?> = SoftReference(null)
    }
    val flutterEngine by lazy {
        FlutterEngine(applicationContext, null, false)
    }
    val guruSystemChannel by lazy {
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "guru_sdk/system")
    }
    val pendingQueue = ConcurrentLinkedQueue<Any>()
    val listenerRef = AtomicReference<FirstFrameListener?>(null)
    fun attachListener(listener: FirstFrameListener) {
        Log.i("GuruApp","attachedActivity")
        // Only a call that finds listenerRef null stores its listener, sets the handler and runs
        // the entrypoint. A later call leaves the first listener in place, so Dart is started at
        // most once through this path.
        if (listenerRef.compareAndSet(null, listener)) {
            guruSystemChannel.setMethodCallHandler { call, result -> processMethodCall(
                call, result
            ) }
            flutterEngine.dartExecutor.executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault())
        }
    }
    /**
     * Sources are tried in order: Process.myProcessName on Android 13 (TIRAMISU) and above, then
     * the first line of /proc/self/cmdline, then the running-process entry whose pid matches, and
     * last applicationInfo.processName.
     */
    fun getProcessName(context: Context): String? { //针对任何Android版本的可用简单方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return Process.myProcessName()
        }
        val file = File("/proc/self/cmdline")
        if (file.exists() && !file.isDirectory) {
            var bufferedReader: BufferedReader? = null
            try {
                bufferedReader = BufferedReader(InputStreamReader(FileInputStream(file)))
                val s = bufferedReader.readLine()
                if (!TextUtils.isEmpty(s)) {
                    // cmdline ends in NUL characters and has no newline, so readLine returns
                    // everything; the trim drops the NULs and whitespace at both ends, since each
                    // is <= ' '.
                    return s.trim { it <= ' ' }
                }
            } catch (e: Exception) {
                // A read failure is only printed, and the lookup falls through to ActivityManager.
                e.printStackTrace()
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close()
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }
                }
            }
        }
        val am = context.getSystemService(ACTIVITY_SERVICE) as? ActivityManager
        if (am != null) {
            val runningApps = am.runningAppProcesses
            if (runningApps != null) {
                for (procInfo in runningApps) {
                    if (procInfo.pid == Process.myPid()) {
                        return procInfo.processName.trim { it <= ' ' }
                    }
                }
            }
        }

        return context.applicationInfo.processName
    }

    fun processMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Log.d("GuruApp", "processMethodCall: ${call.method}")
        try {
            // Unknown methods also reply success(null) instead of notImplemented, so each call
            // from Dart gets an answer.
            when (call.method) {
                "first_effective_frame_rendered" -> {
                    listenerRef.get()?.onFirstFrame()
                    result.success(null)
                }
                else -> result.success(null)
            }
        } catch (ex: Throwable) {
            // A throw from the listener goes back to Dart as code "error" carrying the exception
            // message.
            result.error("error", ex.message, null)
        }
    }

    fun registerPlugins() {
        GeneratedPluginRegister.registerGeneratedPlugins(flutterEngine)
        // The package name is the cache key for this engine.
        FlutterEngineCache.getInstance().put(packageName, flutterEngine)
    }

    override fun onCreate() {
        // Secondary processes, whose name differs from packageName, only run super.onCreate: they
        // get no instanceRef, MultiDex install, plugins or cached engine.
        if (this.getProcessName(this) != packageName) {
            super.onCreate()
            return
        }
        instanceRef = SoftReference(this)
        super.onCreate()
        MultiDex.install(this)
        registerPlugins()
    }
}
