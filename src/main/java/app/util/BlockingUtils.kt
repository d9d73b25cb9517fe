/*
 * Static helpers for blocking reactive subscription, hashing, argument checks and parsing-error
 * classification, together with an instance that returns the same no-op logger for every name and
 * reports wall-clock time. The main path starts in subscribeWithCallbacks, which wraps the three
 * callbacks in a LambdaObserver and passes it to subscribeBlocking. subscribeBlocking then
 * delivers queued notifications to that observer on the calling thread until a terminal event,
 * disposal or interruption. hashOfNullable runs mixHashStep on an object's hash code, using 0 for
 * null.
 */
package app.util

import com.yandex.div.json.ParsingException
import com.yandex.div.json.ParsingExceptionReason
import io.ktor.utils.io.t
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.BlockingObserver
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.util.NotificationLite
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import kotlin.jvm.functions.Function1
import kotlin.math.max
import kotlinx.coroutines.j0_2
import logging.Logger
import logging.LoggerFactory
import org.slf4j.helpers.NOPLogger
import reactive.ObservableSource
import reactive.Observer
import callbacks.Action
import callbacks.Consumer

open class BlockingUtils : AdUnit, LoggerFactory {

    companion object {

        @JvmStatic
        fun toByteReadChannel(content: ByteArray): t {
            // Copies all of `content`, from offset 0 through its full length, into a new a_2
            // before wrapping it in t.
            val source = kotlinx.io.a_2()
            source.write(content, 0, content.size)
            return t(source)
        }

        @JvmStatic
        fun isRecoverableParsingError(e: ParsingException): Boolean {
            // Only these three reasons count as recoverable; every other ParsingExceptionReason
            // returns false.
            return e.reason == ParsingExceptionReason.MISSING_VARIABLE
                    || e.reason == ParsingExceptionReason.INVALID_VALUE
                    || e.reason == ParsingExceptionReason.TYPE_MISMATCH
        }

        @JvmStatic
        fun j0_2.newTimeoutScope(name: String, onTimeout: Function1<*, *>): io.ktor.network.util.b_2 {
            return io.ktor.network.util.b_2(name, com.moloco.sdk.internal.t(9), this, onTimeout)
        }

        @JvmStatic
        fun checkArgument(condition: Boolean) {
            // Throws with no message, so callers that need context must check before calling.
            if (!condition) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkParallelism(parallelism: Int) {
            // Zero or a negative level throws IllegalArgumentException, and the message includes
            // the rejected value.
            require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
        }

        // Power-of-two table size for the given count, doubled once when the load factor would be exceeded
        @JvmStatic
        fun hashTableCapacity(i: Int, loadFactor: Double): Int {
            // Counts below 2 are treated as 2. For example, i=5 with load factor 0.75 gives
            // highestOneBit 4; 4*0.75=3 is below 5, so the result doubles to 8. i=4 with load
            // factor 1.0 stays 4.
            val tableSize = Integer.highestOneBit(max(i, 2))
            if ((tableSize * loadFactor).toInt() >= max(i, 2))
                return tableSize
            val newTableSize = tableSize shl 1
            // Doubling 1 shl 30 overflows to a negative Int, so the result is capped at 1 shl 30.
            return if (newTableSize > 0) newTableSize else 1 shl 30
        }

        // Murmur3-style scrambling of a hash code
        @JvmStatic
        fun mixHashStep(h: Int): Int {
            // The multiplications wrap around on Int overflow, and that wrapping is part of the
            // scrambling.
            val temp = (h * -0x3361d2af)
            val rotated = java.lang.Integer.rotateLeft(temp, 15)
            return rotated * 0x1b873593
        }

        @JvmStatic
        fun hashOfNullable(obj: Any?): Int {
            // Null hashes as 0, and mixHashStep(0) is 0, so null and any object whose hashCode is
            // 0 produce the same result.
            return mixHashStep(obj?.hashCode() ?: 0)
        }

        @JvmStatic
        fun equalsNullable(a: Any?, b: Any?): Boolean {
            // Two nulls are equal through the identity check. A null paired with a non-null is
            // never equal, and == is only called on a non-null `a`.
            return a === b || (a != null && a == b)
        }

        /**
         * Subscribes to this source and blocks the calling thread, relaying each event to
         * [downstream] until the sequence terminates or the observer is disposed.
         */
        @JvmStatic
        fun ObservableSource.subscribeBlocking(downstream: Observer) {
            val items: BlockingQueue<Any?> = LinkedBlockingQueue()
            val bo = BlockingObserver<Any?>(items)
            // The downstream receives the BlockingObserver before the source is subscribed, so it
            // can dispose the whole loop even while the source is starting.
            downstream.onSubscribe(bo)
            subscribe(bo)

            while (!bo.isDisposed()) {
                // Tries a non-blocking poll first and blocks in take only when the queue is empty.
                var o = items.poll()
                if (o == null) {
                    try {
                        o = items.take()
                    } catch (ie: InterruptedException) {
                        // An interrupt disposes the upstream and reports the InterruptedException
                        // downstream instead of delivering any remaining queued items.
                        bo.dispose()
                        downstream.onError(ie)
                        return
                    }
                }
                // Stops when disposed, when the TERMINATED marker arrives, or when acceptFull
                // returns true after passing a terminal notification to the downstream.
                if (bo.isDisposed() || o === BlockingObserver.TERMINATED || NotificationLite.acceptFull(o, downstream)) {
                    break
                }
            }
        }

        @JvmStatic
        fun ObservableSource.subscribeWithCallbacks(onNext: Consumer?,
                                                    onError: Consumer?,
                                                    onComplete: Action?) {
            // Each callback goes through a_2.b with a message naming it before the LambdaObserver
            // is built.
            io.reactivex.internal.functions.a_2.b(onNext, "onNext is null")
            io.reactivex.internal.functions.a_2.b(onError, "onError is null")
            io.reactivex.internal.functions.a_2.b(onComplete, "onComplete is null")
            subscribeBlocking(LambdaObserver(onNext, onError, onComplete, Functions.d))
        }
    }

    override fun getLogger(name: String): Logger {
        // Every name gets the same shared no-op logger, so nothing logged through this factory is
        // recorded.
        return NOPLogger.NOP_LOGGER
    }

    override fun getTime(): Long {
        // Wall-clock milliseconds, which can jump if the system clock is changed.
        return System.currentTimeMillis()
    }
}
