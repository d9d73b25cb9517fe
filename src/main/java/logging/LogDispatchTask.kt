package logging

import guru.ads.fusion.utils.log.Logger

/** Writes one line of the fusion ads log ("<level>/<tag>: <message>") on the logger's worker thread. */
class LogDispatchTask(
    private val logger: java.util.logging.Logger,
    private val tag: String,
    private val priority: Int,
    private val message: String,
    private val throwable: Throwable?,
) : Runnable {
    override fun run() {
        logger.log(Logger.defaultLevel, "${Logger.LEVEL_NAMES[priority]}/$tag: $message", throwable)
    }
}
