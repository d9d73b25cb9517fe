/*
 * TaggedCallbackAdapter implements many single-method callback interfaces at once. Each interface
 * method casts target and extra, plus the callback argument where there is one, and forwards them.
 * accept, invoke, onComplete and a(o1) branch on kind; the other methods ignore it, so an instance
 * does something useful only through the interface it was registered as. The largest method,
 * apply_2, loads a batch of events from SQLite and merges their event_metadata rows into them.
 */
package androidx.media3.exoplayer.analytics

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.common.DeviceInfo
import androidx.media3.common.PlaybackException
import androidx.media3.common.util.ListenerSet
import androidx.privacysandbox.ads.adservices.java.internal.CoroutineAdapterKt
import com.adsurge.adn.a.H
import com.adsurge.adn.d.p
import com.google.android.datatransport.Priority
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseUser
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.model.Companion
import com.smaato.sdk.video.vast.model.Linear
import com.smaato.sdk.video.vast.parser.CompanionParser
import com.smaato.sdk.video.vast.parser.LinearParser
import com.smaato.sdk.video.vast.parser.ParseResult
import com.yandex.mobile.ads.impl.a6_2
import com.yandex.mobile.ads.impl.bz
import com.yandex.mobile.ads.impl.do0
import com.yandex.mobile.ads.impl.ld
import com.yandex.mobile.ads.impl.u62
import com.yandex.mobile.ads.impl.wr0
import com.yandex.mobile.ads.impl.x5_2
import guru.ads.fusion.admob.k
import guru.ads.fusion.engine.AdType
import io.bidmachine.media3.common.Format
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.VideoSize
import io.bidmachine.media3.exoplayer.source.DefaultMediaSourceFactory
import io.bidmachine.media3.extractor.Extractor
import io.bidmachine.media3.extractor.ExtractorsFactory
import io.bidmachine.media3.extractor.text.SubtitleParser
import io.flutter.plugin.common.EventChannel
import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthUser
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth
import io.flutter.plugins.firebase.firestore.streamhandler.LoadBundleStreamHandler
import y3.e

/**
 * Only accept, invoke, onComplete and a(o1) read kind. A target or extra of the wrong type throws
 * ClassCastException only when the callback fires.
 */
class TaggedCallbackAdapter(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val extra: Any?) :
    ListenerSet.Event<Any?>,
    CallbackToFutureAdapter.Resolver<Any?>,
    OnCompleteListener<Any?>,
    NonNullConsumer<Any?>,
    x5_2.a_2,
    wr0.a_2,
    OnPaidEventListener,
    io.bidmachine.media3.common.util.ListenerSet.Event<Any?>,
    ExtractorsFactory,
    OnFailureListener,
    m9.i,
    p.a_2,
    y3.l.a_2 {

    override fun a() {
        a6_2.d(target as a6_2, extra as do0)
    }

    override fun accept(o1: Any?) {
        // Kind 4 parses into a Companion builder; every other kind parses into a Linear builder.
        val result = o1 as ParseResult<*>
        when (kind) {
            4 -> CompanionParser.j(target as Companion.Builder, extra as List<*>, result)
            else -> LinearParser.f(target as Linear.Builder, extra as List<*>, result)
        }
    }

    /**
     * Events for the context's own priority are loaded first, then the list is topped up from the
     * other priorities until config.c() is reached. For example, with a limit of 10 and 7 events
     * found first, the next priority is asked for at most 3; if it returns 3, remaining becomes 0
     * and the loop stops.
     */
    override fun apply_2(o1: Any?): Any? {
        val database = o1 as SQLiteDatabase
        val store = target as y3.l
        val config: e = store.e
        val limit = config.c()
        val context = extra as r3.j
        val list = store.n(database, context, limit)
        // Fill the remaining capacity with events of the other priorities
        for (priority in Priority.values()) {
            // The priority loaded above is skipped so that its events are not fetched twice.
            if (priority != context.c) {
                val remaining = config.c() - list.size
                if (remaining <= 0) {
                    break
                }
                list.addAll(store.n(database, context.e(priority), remaining))
            }
        }
        val map = HashMap<Long, MutableSet<y3.l.b_2>>()
        // The filter lists every loaded event id, so ids 4, 9 and 12 give "event_id IN (4,9,12)".
        val builder = StringBuilder("event_id IN (")
        for (i in 0 until list.size) {
            builder.append((list[i] as y3.h).b())
            if (i < list.size - 1) {
                builder.append(',')
            }
        }
        builder.append(')')
        val cursor: Cursor = database.query(
            "event_metadata",
            arrayOf("event_id", "name", "value"),
            builder.toString(),
            null,
            null,
            null,
            null
        )
        try {
            // Rows are grouped by event id, and each id gets its own set of name/value pairs.
            while (cursor.moveToNext()) {
                val eventId = cursor.getLong(0)
                var set = map[eventId]
                if (set == null) {
                    set = HashSet()
                    map[eventId] = set
                }
                set.add(y3.l.b_2(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            // The cursor is closed in finally, even if reading a row throws.
            cursor.close()
        }
        // The list iterator replaces entries in place, so the order of the events is kept. Events
        // with no metadata rows stay exactly as they were loaded.
        val iterator = list.listIterator()
        while (iterator.hasNext()) {
            val event = iterator.next() as y3.h
            if (!map.containsKey(event.b())) {
                continue
            }
            // A copy is made through event.a().m() and every pair is added to it. The entry is
            // then replaced by a new y3.b_2 built from the event's b(), its c() and the rebuilt
            // value.
            val eventBuilder = event.a().m()
            for (metadata in map[event.b()]!!) {
                eventBuilder.a(metadata.a, metadata.b)
            }
            iterator.set(y3.b_2(event.b(), event.c(), eventBuilder.b()))
        }
        return list
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        // The value returned from attachCompleter is used by CallbackToFutureAdapter only as a
        // label for the future.
        return CoroutineAdapterKt.a(target as kotlinx.coroutines.o0, extra, completer)
    }

    override fun createExtractors(): Array<Extractor> {
        return DefaultMediaSourceFactory.a(target as DefaultMediaSourceFactory, extra as Format)
    }

    override fun experimentalSetTextTrackTranscodingEnabled(enabled: Boolean): ExtractorsFactory {
        return io.bidmachine.media3.extractor.c.b(this, enabled)
    }

    override fun get(): Any? {
        val localStore = target as com.google.firebase.firestore.local.a_2
        val entry = extra as h9.e
        // The result is true only when a stored entry exists under entry.a and its c.b compares at
        // or above the new one. For example, stored 5 against new 3 gives true, stored 2 against
        // new 3 gives false, and no stored entry gives false.
        val existing: h9.e? = localStore.j.a(entry.a)
        return java.lang.Boolean.valueOf(
            if (existing != null && existing.c.b.compareTo(entry.c.b) >= 0) true else false
        )
    }

    override fun invoke(o1: Any?) {
        // Kinds 0 and 1 go to the androidx collector, 7 goes to the bz handler, 9 and 10 go to the
        // bidmachine collector, and every other kind goes to the bidmachine collector with an
        // Exception.
        when (kind) {
            0 -> DefaultAnalyticsCollector.i(
                target as AnalyticsListener.EventTime,
                extra as PlaybackException,
                o1 as AnalyticsListener
            )
            1 -> DefaultAnalyticsCollector.c0(
                target as AnalyticsListener.EventTime,
                extra as DeviceInfo,
                o1 as AnalyticsListener
            )
            7 -> bz.T(target as ld.a_2, extra as u62, o1 as ld)
            9 -> io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.o0(
                target as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime,
                extra as Player.Commands,
                o1 as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
            )
            10 -> io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.F(
                target as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime,
                extra as VideoSize,
                o1 as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
            )
            else -> io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.I(
                target as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime,
                extra as Exception,
                o1 as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
            )
        }
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            3 -> {
                val owner = target as com.google.firebase.firestore.core.e0_2
                if (task.isSuccessful) {
                    // On success, the result comes from the task held in extra, not from the task
                    // passed to onComplete.
                    owner.f.setResult((extra as Task<*>).result)
                } else {
                    owner.a(task)
                }
            }
            else -> {
                val result = target as GeneratedAndroidFirebaseAuth.Result
                FlutterFirebaseAuthUser.j(extra as FirebaseUser, result, task)
            }
        }
    }

    override fun onFailure(exc: Exception) {
        LoadBundleStreamHandler.a(target as LoadBundleStreamHandler, extra as EventChannel.EventSink, exc)
    }

    override fun onPaidEvent(adValue: AdValue) {
        // The value is logged in raw micros, with no conversion.
        val message = "Banner ad paid event: " + adValue.valueMicros
        val bannerAd = target as k
        bannerAd.q(message)
        val type = AdType.Banner
        val adUnitId = bannerAd.j.b
        val responseInfo: ResponseInfo? = (extra as AdView).responseInfo
        // If bannerAd.m is null, the report is sent with a null request value.
        val requestValue = bannerAd.m?.a
        // The paid-event report combines the AdMob response info, which may be null, and the
        // AdValue with the banner's unit id.
        bannerAd.m(
            guru.ads.fusion.admob.d(
                bannerAd.b,
                type,
                adUnitId,
                responseInfo,
                adValue,
                requestValue,
                null
            )
        )
    }

    override fun setSubtitleParserFactory(factory: SubtitleParser.Factory?): ExtractorsFactory {
        return io.bidmachine.media3.extractor.c.c(this, factory)
    }

    override fun a(o1: Any?) {
        // All three kinds call the same helper; the kind only decides whether extra is cast to a
        // List (16), an H (17) or a String (any other kind).
        when (kind) {
            16 -> com.adsurge.adn.l.c.a(
                target as com.adsurge.adn.l.b_2.a_2,
                extra as List<*>,
                o1 as com.adsurge.adn.l.b_2
            )
            17 -> com.adsurge.adn.l.c.a(
                target as com.adsurge.adn.l.b_2.a_2,
                extra as H,
                o1 as com.adsurge.adn.l.b_2
            )
            else -> com.adsurge.adn.l.c.a(
                target as com.adsurge.adn.l.b_2.a_2,
                extra as String,
                o1 as com.adsurge.adn.l.b_2
            )
        }
    }

    override fun createExtractors(uri: Uri?, headers: Map<String?, MutableList<String?>?>?): Array<Extractor> {
        return io.bidmachine.media3.extractor.c.a(this, uri, headers)
    }
}
