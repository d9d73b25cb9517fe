/*
 * Runs one deferred action chosen by kind, using owner, first and second as that action's
 * arguments. Most kinds only cast the three values and pass them to a static helper or to a method
 * on owner, so the constructor arguments must already have the types the chosen branch expects. A
 * mismatch throws ClassCastException when run is called, not when the object is built. Three kinds
 * do their work inline: kind 11 stages raw sound bytes in a cache file and loads them, kind 13
 * answers whether a package is installed, and kind 15 creates a file-backed logger and records it
 * by name.
 */
package androidx.media3.exoplayer.drm

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import android.webkit.WebView
import androidx.room.QueryInterceptorDatabase
import app.guru.persistent.log.PersistentLog
import com.adsurge.adn.k.x_2
import com.adsurge.adn.n.f
import com.adsurge.adn.q.u_2
import com.applovin.impl.sdk.network.e
import com.applovin.impl.y7_2
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.sdk.AppLovinPostbackListener
import com.appsflyer.internal.AFa1uSDK
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.b0_2
import com.inmobi.media.core.config.models.AdConfig
import com.inmobi.media.ho
import com.ironsource.B9
import com.ironsource.Q1
import com.ironsource.d3_2
import com.ironsource.f8_2
import com.smaato.sdk.interstitial.EventListener
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications
import com.smaato.sdk.nativead.repository.NativeAdRepository
import io.bidmachine.util.Executable
import io.bidmachine.util.appintents.IntentUtilsKt
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi
import java.io.File
import java.util.logging.FileHandler
import java.util.logging.Formatter
import java.util.logging.Handler
import java.util.logging.Logger

/**
 * kind selects the branch in run; owner, first and second are stored as given and are only cast
 * inside that branch.
 */
class q(
    val owner: Any?,
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Runnable {
    override fun run() {
        // Any kind outside 0 through 16 falls to the last branch, which treats the values as a
        // repository, a Uri and an ImageView.
        when (kind) {
            0 -> {
                // Branch 0 passes second ahead of owner and first, so the order of the call's
                // arguments differs from the field order.
                @Suppress("UNCHECKED_CAST")
                OfflineLicenseHelper.e(
                    second as DrmSession,
                    owner as OfflineLicenseHelper,
                    first as b0_2<Void>
                )
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                QueryInterceptorDatabase.d(
                    owner as QueryInterceptorDatabase,
                    first as String,
                    second as List<Any?>
                )
            }

            2 -> {
                @Suppress("UNCHECKED_CAST")
                com.applovin.impl.mediation.h.b(
                    owner as com.applovin.impl.mediation.h,
                    first as MaxAdapterResponseParameters,
                    second as android.app.Activity
                )
            }

            3 -> {
                @Suppress("UNCHECKED_CAST")
                y7_2.f(
                    owner as y7_2,
                    first as e,
                    second as AppLovinPostbackListener
                )
            }

            4 -> {
                @Suppress("UNCHECKED_CAST")
                AFa1uSDK.b(
                    owner as AFa1uSDK,
                    first as android.content.Context,
                    second as android.content.Intent
                )
            }

            5 -> {
                Q1.c.b(
                    owner as Q1,
                    first as String,
                    second as Q1.d
                )
            }

            6 -> {
                d3_2.c(
                    owner as d3_2,
                    first as B9,
                    second as f8_2
                )
            }

            // Like branch 0, branch 7 reorders its values and passes first before owner.
            7 -> {
                @Suppress("UNCHECKED_CAST")
                EventListenerNotifications.b(
                    first as EventListener,
                    owner as EventListenerNotifications,
                    second as Throwable
                )
            }

            8 -> {
                @Suppress("UNCHECKED_CAST")
                FlutterFirebaseMessagingPlugin.p(
                    owner as FlutterFirebaseMessagingPlugin,
                    first as Map<String, Any>,
                    second as TaskCompletionSource<Void?>
                )
            }

            9 -> {
                @Suppress("UNCHECKED_CAST")
                WebViewClientProxyApi.WebViewClientImpl.o(
                    owner as WebViewClientProxyApi.WebViewClientImpl,
                    first as WebView,
                    second as String
                )
            }

            // Kinds 10 and 12 call a method on owner itself instead of a static helper.
            10 -> {
                @Suppress("UNCHECKED_CAST")
                (owner as x_2).a(
                    first as com.google.common.collect.ImmutableList.a_2<u_2.b_2>,
                    second as u_2.b_2
                )
            }

            11 -> {
                // owner is the incoming call, and its arguments must be a map holding rawSound as
                // bytes and priority as an Int. A missing or mistyped entry throws inside the try,
                // and the catch below posts that error.
                val call = owner as MethodCall
                try {
                    @Suppress("UNCHECKED_CAST")
                    val args = call.arguments as Map<String, Any>
                    val rawSound = args["rawSound"] as ByteArray
                    val priority = args["priority"] as Int
                    val context = (first as lk.d).a
                    val soundTempFile =
                        synchronized(lk.q.a) {
                            val cacheDir = File(context.cacheDir, ".sound_pool_caches")
                            if (!cacheDir.exists()) {
                                cacheDir.mkdirs()
                            }
                            // createTempFile puts a unique middle part between the sound prefix
                            // and the pool suffix, so each load gets its own file in
                            // .sound_pool_caches.
                            val tempFile = File.createTempFile("sound", "pool", cacheDir)
                            // The file is also registered for removal at JVM exit, which covers
                            // paths where the explicit delete further down is not reached.
                            tempFile.deleteOnExit()
                            tempFile
                        }
                    soundTempFile.outputStream().use { fos ->
                        fos.write(rawSound)
                        soundTempFile.deleteOnExit()

                        // load runs only after write, so the file already holds every byte, and
                        // the id it returns is what the rest of this branch keys on.
                        val soundId = (first as lk.d).d.load(soundTempFile.absolutePath, priority)
                        // SoundPool has opened the file by now, so the copy can go.
                        soundTempFile.delete()
                        // An id of zero or more stores the result in e under that id instead of
                        // answering now; for example, id 3 stores e[3]. A negative id instead
                        // posts lk.p, built from the result and that id, to lk.b_2.b.
                        if (soundId > -1) {
                            (first as lk.d).e[soundId] = second as MethodChannel.Result
                        } else {
                            lk.b_2.b.post(lk.p(second as MethodChannel.Result, soundId))
                        }
                    }
                } catch (e: Throwable) {
                    lk.b_2.b.post(com.unity3d.scar.adapter.common.h(second as MethodChannel.Result, e))
                }
            }

            12 -> {
                @Suppress("UNCHECKED_CAST")
                (owner as f.a_2).a(
                    first as f,
                    second as Exception
                )
            }

            13 -> {
                @Suppress("UNCHECKED_CAST")
                val packageCall = owner as MethodCall
                // A missing package_name is looked up as an empty name rather than failing the
                // call.
                val packageName = packageCall.argument<String?>("package_name") ?: ""
                Log.d("PDC", "isAppInstalled:$packageName")
                val activity = (second as s.h).b!!
                val packageManager = activity.getPackageManager()
                var isInstalled: Boolean
                // Only whether getPackageInfo returns matters. It throws NameNotFoundException for
                // a package that is not installed, which maps to false, and any other exception is
                // not caught here.
                try {
                    packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
                    isInstalled = true
                } catch (e: PackageManager.NameNotFoundException) {
                    isInstalled = false
                }
                @Suppress("UNCHECKED_CAST")
                (first as MethodChannel.Result).success(isInstalled)
            }

            14 -> {
                IntentUtilsKt.a(
                    owner as Context,
                    first as String,
                    second as Executable<Intent>
                )
            }

            15 -> {
                val persistentLog = owner as PersistentLog
                val call = first as MethodCall

                // log_name, file_size and file_count are required, while echo defaults to false
                // when absent.
                val logName = call.argument<String>("log_name")
                val fileSize = call.argument<Int>("file_size")
                val fileCount = call.argument<Int>("file_count")
                val toConsole = call.argument<Boolean>("echo") ?: false

                Log.d("PLC", "createLogger: $logName $fileSize $fileCount ")

                val result = second as MethodChannel.Result

                // If any of the three required arguments is missing, the call fails with
                // INVALID_ARGUMENTS and nothing is created.
                if (logName != null && fileSize != null && fileCount != null) {
                    // The log file path is the logger name inside persistentLog's log directory;
                    // for example, name app under directory dir gives dir/app.
                    val filePattern = "${persistentLog.logDirectory.value.path}/$logName"
                    // Names are unique in persistentLog.loggers. A second create with the same
                    // name is rejected with ALREADY_EXISTS, and the first logger is left as it
                    // was.
                    if (persistentLog.loggers[logName] != null) {
                        result.error("ALREADY_EXISTS", "Logger already exists", null)
                    } else {
                        val formatterIdx: Int? = call.argument<Int>("formatter")

                        // Only formatter index 1 selects w.c(); 0, any other number or a missing
                        // value selects w.a_2().
                        val formatter: Formatter =
                            if (formatterIdx == 1) {
                                w.c()
                            } else {
                                w.a_2()
                            }

                        // Logger.getLogger returns the same Logger for the same name within the
                        // process, so the handler is added to that shared instance.
                        val logger = Logger.getLogger(logName)

                        // A log file that cannot be opened is reported as an error and the logger
                        // is not recorded
                        val handler: Handler? = try {
                            // FileHandler treats fileSize as a byte limit per file, rotates across
                            // fileCount files and appends to an existing file rather than
                            // truncating it. For example, 1048576 and 3 keep at most three files
                            // of about 1 MiB each, and with a count above one and no %g in the
                            // pattern the library adds a generation number after a dot.
                            FileHandler(filePattern, fileSize, fileCount, true)
                        } catch (e: Exception) {
                            result.error("CREATE_FAILED", e.message, null)
                            // This return leaves run entirely, so no logger is stored and no
                            // success is sent after the error.
                            return
                        }
                        if (handler != null) {
                            handler.formatter = formatter
                            // With echo false, records go only to the file handler and not to
                            // parent handlers such as the root console handler.
                            logger.useParentHandlers = toConsole
                            logger.addHandler(handler)
                        }

                        // The logger is recorded with its file handler, so the name counts
                        // as taken.
                        persistentLog.loggers[logName] = logger
                        // Success is reported only once the log file has been opened.
                        result.success(true)
                    }
                } else {
                    result.error("INVALID_ARGUMENTS", "Invalid arguments", null)
                }
            }

            16 -> {
                ho.a(
                    owner as AdConfig.WebAssetCacheConfig,
                    first as ho,
                    second as Context
                )
            }

            else -> {
                NativeAdRepository.s(
                    owner as NativeAdRepository,
                    first as android.net.Uri,
                    second as android.widget.ImageView
                )
            }
        }
    }
}
