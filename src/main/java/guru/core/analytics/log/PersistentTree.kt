package guru.core.analytics.log

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import logging.Logger

/** A log tree that appends the SDK's lines (all of them when debug, else info and above) to a file under the app's files. */
class PersistentTree(private val context: Context, private val debug: Boolean = false) : Logger.Tree() {
    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    fun logFile(): File {
        val dir = File(context.filesDir, "guru_analytics_logs")
        dir.mkdirs()
        return File(dir, "analytics.log")
    }

    override fun log(priority: Int, tag: String, message: String) {
        if (!debug && priority < android.util.Log.INFO) return
        synchronized(PersistentTree::class.java) {
            logFile().appendText("${format.format(Date())} $priority/$tag: $message\n")
        }
    }
}
