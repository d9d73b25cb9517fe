package logging

import java.util.concurrent.ThreadFactory

/** The fusion ads log's single worker thread: a daemon, so it never holds the process open. */
class LogThreadFactory : ThreadFactory {
    override fun newThread(r: Runnable): Thread = Thread(r, "fusion-ads-log").apply { isDaemon = true }
}
