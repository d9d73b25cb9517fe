/*
 * Sends each log line to logcat first and then to every planted tree, in the order they were
 * planted. Tagged lets a module use its own tag, and the plain methods use GuruAnalytics. Tagged
 * has no warn.
 */
package logging

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The SDK's logger: writes to logcat and to every planted tree.
 */
object Logger {
    abstract class Tree {
        abstract fun log(priority: Int, tag: String, message: String)
    }

    class Tagged(private val tag: String) {
        fun info(message: String) = log(Log.INFO, tag, message)
        fun debug(message: String) = log(Log.DEBUG, tag, message)
        fun error(message: String) = log(Log.ERROR, tag, message)
    }

    private const val TAG = "GuruAnalytics"
    /**
     * A copy-on-write list lets a tree be planted while another thread is logging. Each log call
     * iterates over a snapshot.
     */
    private val trees = CopyOnWriteArrayList<Tree>()

    /**
     * Planting the same tree twice makes it receive each line twice.
     */
    fun plant(tree: Tree) {
        trees.add(tree)
    }

    fun tag(tag: String) = Tagged(tag)

    fun info(message: String) = log(Log.INFO, TAG, message)
    fun debug(message: String) = log(Log.DEBUG, TAG, message)
    fun warn(message: String) = log(Log.WARN, TAG, message)
    fun error(message: String) = log(Log.ERROR, TAG, message)

    private fun log(priority: Int, tag: String, message: String) {
        Log.println(priority, tag, message)
        trees.forEach { it.log(priority, tag, message) }
    }
}
