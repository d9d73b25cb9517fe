/*
 * Several unrelated tasks are wrapped in one Callable so they can be handed to an executor, with b
 * choosing the task and c_4 holding its target. The task's return value becomes the Callable's
 * result. Codes 0 to 2 each have a case, and any other code runs EventEngine.process.
 */
package androidx.webkit.internal

import android.util.Log
import com.google.firebase.crashlytics.internal.common.u_2
import guru.core.analytics.impl.EventEngine
import java.io.File
import java.util.concurrent.Callable
import org.chromium.support_lib_boundary.WebViewNavigationBoundaryInterface
import storage.FileStore

/**
 * Runs one of several tasks, selected by [b], on the object held in [c_4] and returns its result.
 */
class l(@JvmField val c_4: Any?, @JvmField val b: Int) : Callable<Any?> {
    override fun call(): Any? = when (b) {
        0 -> WebNavigationClientAdapter.d(c_4 as WebViewNavigationBoundaryInterface)
        1 -> {
            val core = (c_4 as u_2).h
            com.google.firebase.crashlytics.internal.concurrency.c.a()
            val marker = core.c_4
            val markerName = marker.b as String
            val fileStore = marker.c as FileStore
            // Worked through: if the marker file exists, the result is true and the file is
            // deleted; if it is absent, the result is true only when e() returns a non-null id
            // that j.d accepts, otherwise false.
            val exists = File(fileStore.directory, markerName).exists()
            var result = true
            if (!exists) {
                val id = core.e()
                if (id == null || !core.j.d(id)) {
                    result = false
                }
            } else {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Found previous crash marker.", null)
                }
                val name = marker.b as String
                File(fileStore.directory, name).delete()
            }
            result
        }
        2 -> (c_4 as com.google.firebase.remoteconfig.g_2).d()
        else -> (c_4 as EventEngine).process()
    }
}
