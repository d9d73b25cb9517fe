/*
 * Acts as one of several callbacks chosen by the integer b, holding two values c_4 and d_3. Most
 * interface methods cast those values and forward them, with the callback argument, to a static
 * helper; invoke and a(Any?) branch on b, while the other methods ignore it. onComplete runs a
 * Firestore transaction commit itself. It checks that the transaction is unused, adds a
 * verification for every document read but not written, serializes all writes, and starts a unary
 * Commit call. Its result is then routed back to the transaction runner. receive sends each signal
 * to two receivers in turn, and b(String) looks up a stored value by name.
 */
package androidx.media3.exoplayer.analytics

import androidx.media3.common.TrackGroup
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

import checks.Assertions

import com.adsurge.adn.d.p
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.protobuf.ExtensionRegistryLite
import com.inmobi.media.mh_2
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.model.Creative
import com.smaato.sdk.video.vast.parser.CreativeParser
import com.smaato.sdk.video.vast.parser.ParseResult
import com.yandex.div.core.expression.e
import com.yandex.div.internal.widget.tabs.TabTitlesLayoutView
import com.yandex.mobile.ads.impl.a6_2
import com.yandex.mobile.ads.impl.bz
import com.yandex.mobile.ads.impl.do0
import com.yandex.mobile.ads.impl.i21
import com.yandex.mobile.ads.impl.ld
import com.yandex.mobile.ads.impl.p00
import com.yandex.mobile.ads.impl.p21
import com.yandex.mobile.ads.impl.r52
import com.yandex.mobile.ads.impl.wr0
import com.yandex.mobile.ads.impl.x5_2

import executors.TaskExecutors

import grpcstubs.FirestoreMethods

import io.bidmachine.media3.common.MediaMetadata
import io.grpc.MethodDescriptor

import mutations.DocumentWrite
import mutations.VerifyWrite

import protolite.ProtoMarshallers

import signals.Signal
import signals.SignalSource

import java.util.ArrayList
import java.util.HashSet

/**
 * b matters only to invoke and a(Any?). Each method expects c_4 and d_3 to match its callback, and
 * a mismatched non-null value throws ClassCastException at the cast.
 */
public class d(@JvmField val b: Int, @JvmField val c_4: Any?, @JvmField val d_3: Any?) :
    ListenerSet.Event<Any?>, DefaultTrackSelector.TrackInfo.Factory<Nothing>, OnCompleteListener<Any?>, NonNullConsumer<Any>,
    TabTitlesLayoutView.b_2, x5_2.a_2, wr0.a_2, p21.a_2, p00.g_2.a_2,
    io.bidmachine.media3.common.util.ListenerSet.Event<Any?>, SignalSource.Receiver, p.a_2, PurchasesResponseListener {

    /**
     * The p00.c in c_4 and the string in d_3 go before the track index, group and support array.
     */
    override fun a(trackIndex: Int, trackGroup: r52, formatSupport: IntArray?): List<*> {
        return p00.h(
            c_4 as p00.c?,
            d_3 as String?,
            trackIndex,
            trackGroup,
            formatSupport
        )
    }

    override fun accept(p0: Any) {
        val result = p0 as ParseResult
        // Unlike b_2.accept, this always calls CreativeParser.d, whatever b is.
        CreativeParser.d(c_4 as Creative.Builder?, d_3 as List<*>?, result)
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>) {
        mh_2.a(c_4 as mh_2?, d_3 as Function1<*, *>?, billingResult, purchases)
    }

    /**
     * The name is looked up through resolver.e.a with the error collector. The safe call returns
     * null when that lookup yields null, so a missing name gives null rather than an exception.
     */
    fun b(storedValueName: String): Any? {
        val resolver = c_4 as e
        val errorCollector = d_3 as com.yandex.div.core.view2.errors.c
        val value = resolver.e.a(storedValueName, errorCollector)?.b()
        return value
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(trackGroupIndex: Int, group: TrackGroup, formatSupport: IntArray): List<Nothing> {
        // This is the same factory shape as in b_2, but it calls DefaultTrackSelector.b with a
        // String in place of an IntArray.
        return DefaultTrackSelector.b(c_4 as DefaultTrackSelector.Parameters?, d_3 as String?, trackGroupIndex, group, formatSupport) as List<Nothing>
    }

    override fun invoke(listener: Any?) {
        // Selectors 0 and 1 use androidx media3 listeners with DecoderCounters and
        // AudioTrackConfig, 8 uses an ld listener with an Exception, and 11 and 12 use
        // io.bidmachine listeners. Every other b falls to the bidmachine call that takes a String.
        when (b) {
            0 -> {
                val _listener = listener as AnalyticsListener?
                DefaultAnalyticsCollector.y(c_4 as AnalyticsListener.EventTime?, d_3 as DecoderCounters?, _listener)
            }
            1 -> {
                val _listener = listener as AnalyticsListener?
                DefaultAnalyticsCollector.W(c_4 as AnalyticsListener.EventTime?, d_3 as AudioSink.AudioTrackConfig?, _listener)
            }
            8 -> {
                val _listener = listener as ld?
                bz.h(c_4 as ld.a_2?, d_3 as Exception?, _listener)
            }
            11 -> {
                val _listener = listener as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener?
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.j0(c_4 as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime?, d_3 as MediaMetadata?, _listener)
            }
            12 -> {
                val _listener = listener as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener?
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.r0(c_4 as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime?, d_3 as io.bidmachine.media3.exoplayer.DecoderCounters?, _listener)
            }
            else -> {
                val _listener = listener as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener?
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.w(c_4 as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime?, d_3 as String?, _listener)
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        val runner = c_4 as com.google.firebase.firestore.core.e0_2
        val transaction = d_3 as com.google.firebase.firestore.core.d0_2
        // If the incoming task failed, it goes straight to runner.a and nothing is committed.
        if (!task.isSuccessful) {
            runner.a(task)
        } else {
            // transaction.d is set to true further down before the commit request is built. A
            // second completion on the same transaction therefore fails this assertion.
            Assertions.hardAssert(
                !transaction.d,
                "A transaction object cannot be used after its update callback has been invoked."
            )
            val lastError: FirebaseFirestoreException? = transaction.e
            val commitTask: Task<Any?>
            // A stored error skips the commit entirely: commitTask fails with that error, yet it
            // still reaches the runner through the same listener below.
            if (lastError != null) {
                commitTask = Tasks.forException(lastError)
            } else {
                // Every document that was read but not written gets verified at commit.
                val unwritten: HashSet<com.google.firebase.firestore.model.i> = HashSet(transaction.b.keys)
                // Written keys are removed from the set of read keys. If A and B were read and
                // only B was written, one VerifyWrite for A is appended, built from
                // transaction.a(A).
                for (write in transaction.c) {
                    unwritten.remove(write.key)
                }
                for (key in unwritten) {
                    transaction.c.add(VerifyWrite(key, transaction.a(key)))
                }
                // The flag is set before any serialization, so the transaction counts as used even
                // if building or sending the request then throws.
                transaction.d = true
                val datastore = transaction.a
                val allMutations: ArrayList<DocumentWrite> = transaction.c
                // serializer.b is set on the request first. Then every entry of transaction.c is
                // serialized in list order, which puts the appended verify writes after the
                // caller's own writes.
                val mutationsProto = com.google.firestore.v1.d.e()
                val serializer = datastore.a_6
                mutationsProto.b(serializer.b)
                for (mutation in allMutations) {
                    mutationsProto.a(serializer.i(mutation))
                }
                val channel = datastore.c
                // Lazily builds and caches the Commit method descriptor.
                var op = FirestoreMethods.commitMethod
                // The unsynchronized read makes later calls skip the lock. The read inside the
                // lock stops two threads from both building the descriptor when it is still null.
                if (op == null) {
                    synchronized(FirestoreMethods::class.java) {
                        op = FirestoreMethods.commitMethod
                        if (op == null) {
                            val builder = MethodDescriptor.b<com.google.firestore.v1.d, com.google.firestore.v1.e>()
                            builder.c = MethodDescriptor.MethodType.UNARY
                            // The descriptor is UNARY, so one commit request gets exactly one
                            // response; its full name joins the service name and Commit.
                            builder.d = MethodDescriptor.a("google.firestore.v1.Firestore", "Commit")
                            builder.e = true
                            val defaultRequest = com.google.firestore.v1.d.d()
                            val registry: ExtensionRegistryLite = ProtoMarshallers.extensionRegistry
                            // Each marshaller is built from the default instance of its message
                            // type, the request type here and the response type just below.
                            builder.a = ProtoMarshallers.MessageMarshaller(defaultRequest)
                            val defaultResponse = com.google.firestore.v1.e.c()
                            builder.b = ProtoMarshallers.MessageMarshaller(defaultResponse)
                            val built = builder.a()
                            FirestoreMethods.commitMethod = built
                            op = built
                        }
                    }
                }
                // The request and the completion source are handed to the i0 listener together
                // with the channel. commitTask is derived only from completionSource.task.
                val request = mutationsProto.build()
                val completionSource = TaskCompletionSource<Any?>()
                val callProvider = channel.d_3
                // The call starts only after callProvider.a completes, continuing on
                // callProvider.b.a with the descriptor op.
                callProvider.a.continueWithTask(callProvider.b.a, w_2(5, callProvider, op))
                    .addOnCompleteListener(channel.a.a, i0(channel, 3, completionSource, request))
                commitTask = completionSource.task.continueWith(datastore.b.a, androidx.core.view.s_2(datastore, 11))
                    .continueWithTask(TaskExecutors.directExecutor, com.google.firebase.firestore.core.c0_2(0))
            }
            // Both the error path and the commit path end here: the runner is notified on
            // runner.a.a with the original task passed to a0_2.
            commitTask.addOnCompleteListener(runner.a.a, a0_2(3, runner, task))
        }
    }

    override fun a(value: Any?) {
        // Both branches call com.adsurge.adn.l.c.a with the same c_4 and value. Selector 15 passes
        // a com.adsurge.adn.m.f.a_2 source, and every other b passes a com.adsurge.adn.a.y_2.a_2
        // source.
        when (b) {
            15 -> {
                val source = d_3 as com.adsurge.adn.m.f.a_2?
                val response = value as com.adsurge.adn.l.b_2?
                com.adsurge.adn.l.c.a(c_4 as com.adsurge.adn.l.b_2.a_2?, source, response)
            }
            else -> {
                val source = d_3 as com.adsurge.adn.a.y_2.a_2?
                val response = value as com.adsurge.adn.l.b_2?
                com.adsurge.adn.l.c.a(c_4 as com.adsurge.adn.l.b_2.a_2?, source, response)
            }
        }
    }

    override fun a(value: String?) {
        i21.b(c_4 as i21?, d_3 as String?, value)
    }

    override fun a() {
        a6_2.c(c_4 as a6_2?, d_3 as do0?)
    }

    /**
     * The signal goes to the receiver in c_4 first, then to the one in d_3. If the first throws,
     * the second is never called.
     */
    override fun receive(signal: Signal?) {
        (c_4 as SignalSource.Receiver).receive(signal)
        (d_3 as SignalSource.Receiver).receive(signal)
    }
}
