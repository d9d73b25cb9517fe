/*
 * Application base that works out which process it runs in and does full startup only in the main
 * process, whose name equals the package name. There it publishes itself through a soft reference,
 * installs MultiDex, builds one FlutterEngine, registers the generated plugins and caches the
 * engine under the package name. The system method channel is created lazily on that engine's
 * messenger, so touching providerLazy first also builds the engine.
 */
package app.startup

import android.app.ActivityManager
import android.app.Application
import android.os.Build
import android.os.Process
import android.text.TextUtils
import androidx.multidex.MultiDex
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.plugins.util.GeneratedPluginRegister
import io.flutter.plugin.common.MethodChannel
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicReference

abstract class BaseApplication : Application() {
    companion object {
        /**
         * A soft reference keeps this static holder from holding the application strongly, and it
         * stays null in secondary processes.
         */
        internal var instance: SoftReference<BaseApplication?> =
            SoftReference<BaseApplication?>(null)
    }

    internal val activityRef: AtomicReference<ActivityHolder?> =
        AtomicReference<ActivityHolder?>(null)

    /**
     * Final, so subclasses cannot bypass the process check or the startup order below.
     */
    final override fun onCreate() {
        val runningProcess: String?
        if (Build.VERSION.SDK_INT >= 33) {
            runningProcess = Process.myProcessName()
        } else {
            var currentProcess: String? = null

            val processFile = File("/proc/self/cmdline")
            if (processFile.exists() && !processFile.isDirectory()) {
                var reader: BufferedReader? = null
                try {
                    reader = BufferedReader(InputStreamReader(FileInputStream(processFile)))
                    val processLine: String?
                    processLine = reader.readLine()
                    if (!TextUtils.isEmpty(processLine)) {
                        currentProcess = processLine!!.trim { it <= ' ' }
                    }
                } catch (e: Exception) {
                    // A read failure is only printed and leaves the name null, so the next
                    // fallback runs.
                    e.printStackTrace()
                } finally {
                    if (reader != null) {
                        try {
                            reader.close()
                        } catch (ee: Exception) {
                            ee.printStackTrace()
                        }
                    }
                }
            }

            // Second fallback: the running process entry whose pid matches this one. A null list
            // or no match leaves the name null.
            if (currentProcess == null) {
                val manager =
                    getSystemService(ACTIVITY_SERVICE) as? ActivityManager

                if (manager != null) {
                    currentProcess =
                        manager.runningAppProcesses
                            ?.firstOrNull { it.pid == Process.myPid() }
                            ?.let { info -> info.processName.trim { it <= ' ' } }
                }
            }

            // Last fallback: the process name from the application info.
            if (currentProcess == null) {
                val info = applicationInfo
                val appName = info.processName
                if (appName != null) {
                    currentProcess = appName
                }
            }
            runningProcess = currentProcess
        }

        // A null name also differs from packageName, so when every lookup fails startup is
        // skipped, just as it is for "com.app:push".
        if (runningProcess != packageName) {
            // not the main process
            super.onCreate()
            return
        }
        // Set before super.onCreate, so code run during it can already reach the instance.
        instance = SoftReference<BaseApplication?>(this)
        super.onCreate()
        MultiDex.install(this)

        // The first read builds the engine. Plugins are registered before caching, so any lookup
        // by package name gets an engine with its plugins in place.
        flutterEngineLazy.value.let {
            GeneratedPluginRegister.registerGeneratedPlugins(it)

            FlutterEngineCache.getInstance().put(
                packageName,
                it
            )
        }
    }

    /**
     * The third argument turns off automatic plugin registration, which is why onCreate registers
     * the generated plugins itself.
     */
    internal val flutterEngineLazy: Lazy<FlutterEngine> = lazy { FlutterEngine(this, null, false) }

    internal val providerLazy: Lazy<MethodChannel> =
        lazy { MethodChannel(flutterEngineLazy.value.dartExecutor.binaryMessenger, "guru_sdk/system") }

    private val stateChangedListeners: ConcurrentLinkedQueue<Any> =
        ConcurrentLinkedQueue<Any>()

    fun getActivityRef(): AtomicReference<ActivityHolder?> {
        return this.activityRef
    }

}
