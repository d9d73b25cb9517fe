package app.guru.persistent.log

import java.io.File
import java.io.FilenameFilter

/** Picks a log's files in the log folder: the name itself and the name with a suffix (app.0, app.0.lck). */
class LogFileFilter(private val logName: String) : FilenameFilter {
    override fun accept(dir: File, name: String): Boolean = name == logName || name.startsWith("$logName.")
}
