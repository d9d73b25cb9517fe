/*
 * Builds process entries for Crashlytics reports from the running processes that share the app's
 * uid. getCurrentProcessDetails first looks for the current pid in that list and, when nothing
 * matches, builds an entry from whatever process name the OS version can supply. Both paths fill
 * the same builder fields and OR bits into e as the fields are set.
 */
package app.crashes.session

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.model.s0

object ProcessDetailsProvider {

    fun buildProcessDetails(
        processName: String,
        pid: Int,
        importance: Int = 0,
    ): s0 {
        // Sets a to the name, b to the pid and c to importance (0 unless given); d is always false
        // here, unlike getSameUidProcesses, where it compares names.
        val builder = s0.a_2()
        if (processName == null) {
            throw NullPointerException("Null processName")
        }
        builder.a = processName
        builder.b = pid
        // e marks which primitive fields have been set
        builder.e = (builder.e.toInt() or 1).toByte()
        builder.c = importance
        builder.d = false
        builder.e = (builder.e.toInt() or 2 or 4).toByte()
        return builder.a()
    }

    fun getSameUidProcesses(context: Context): ArrayList<s0> {
        val uid = context.applicationInfo.uid
        val processName = context.applicationInfo.processName
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

        // A missing ActivityManager or a null process list yields an empty result; a listed
        // process with a null name throws, so the whole list is lost.
        return ArrayList<ActivityManager.RunningAppProcessInfo>(am?.runningAppProcesses.orEmpty())
            .filter { process -> process.uid == uid }
            .mapTo(ArrayList()) { process ->
                val builder = s0.a_2()
                val currentProcessName = process.processName
                    ?: throw NullPointerException("Null processName")
                builder.a = currentProcessName
                builder.b = process.pid
                builder.e = (builder.e.toInt() or 1).toByte()
                builder.c = process.importance
                builder.e = (builder.e.toInt() or 2).toByte()
                // d is true only for the process whose name equals the app's configured process
                // name.
                builder.d = currentProcessName == processName
                builder.e = (builder.e.toInt() or 4).toByte()
                return@mapTo builder.a()
            }
    }

    fun getCurrentProcessDetails(context: Context): CrashlyticsReport.e.d.a_2.c {
        val pid = Process.myPid()
        val processDetails = getSameUidProcesses(context)
            .firstOrNull { processDetails -> processDetails.b() == pid }

        if (processDetails != null) {
            return processDetails
        }

        // Fallback when the pid is not in the list: above API 33 the name comes from
        // Process.myProcessName, on API 28 to 33 from Application.getProcessName (null becomes
        // empty), and older versions use an empty name.
        val name = when {
            Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU -> {
                Process.myProcessName()
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                Application.getProcessName() ?: ""
            }

            else -> ""
        }

        return buildProcessDetails(
            processName = name,
            pid = pid,
        )
    }
}
