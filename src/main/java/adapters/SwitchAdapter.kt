/*
 * Gathers many single-method callbacks into one class whose methods mostly forward their arguments
 * to a static helper and return its result. The constructor value kind is fixed and is read only
 * by apply, createExtractors(), get, invoke(listener) and buildExtractors(). Each of these runs
 * one body for a single kind and the other body for every other kind, and the remaining methods
 * ignore kind. The with/set factory methods pass this instance itself, together with the new
 * option, to shared default helpers. The companion holds two string helpers that use no instance
 * state.
 */
package adapters

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.adsurge.adn.common.ListenerList
import com.adsurge.adn.container.ContainerExtractor
import com.adsurge.adn.decoder.FramePredicate
import com.adsurge.adn.events.EventSource
import com.adsurge.adn.extractor.AdnExtractor
import com.adsurge.adn.extractor.AdnExtractorsFactory
import com.adsurge.adn.id3.FramePredicates
import com.adsurge.adn.store.Entry
import com.adsurge.adn.store.EntryMappers
import com.adsurge.adn.store.Notifier
import com.adsurge.adn.stream.StreamExtractor
import com.adsurge.adn.text.AdnSubtitleParser
import com.google.android.exoplayer2.Bundleable
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.datatransport.TransportRegistrar
import components.ComponentContainer
import components.ComponentFactory
import defaults.ExtractorsFactoryDefaults
import eventstore.EventStore
import io.appmetrica.analytics.impl.Tn
import io.appmetrica.analytics.impl.Wn
import io.bidmachine.AdProcessCallback
import io.bidmachine.Executable
import io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderingParams
import io.bidmachine.core.Utils
import io.bidmachine.media3.common.FlagSet
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector
import io.bidmachine.media3.extractor.Extractor
import io.bidmachine.media3.extractor.ExtractorsFactory
import io.bidmachine.media3.extractor.metadata.id3.Id3Decoder
import io.bidmachine.media3.extractor.ogg.OggExtractor
import io.bidmachine.media3.extractor.text.SubtitleParser
import io.bidmachine.media3.extractor.ts.AdtsExtractor
import io.bidmachine.utils.lazy.LazyValue
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import loader.ExtensionLoader
import org.json.JSONObject
import settings.FetchResult
import trackselection.TrackSelector
import util.Assertions

/** Shared callback implementation; [kind] selects which body a callback runs. */
class SwitchAdapter(@JvmField val kind: Int) : ExtensionLoader.ConstructorSupplier, Continuation<Any?, Any?>, Wn,
    Executable<Any?>, LazyValue<Any?>, ListenerSet.IterationFinishedEvent<Any?>, Id3Decoder.FramePredicate,
    ExtractorsFactory, Bundleable.Creator<Bundleable>, OnFailureListener, ListenerList.Event<Any?>, FramePredicate,
    com.google.common.base.Function<Any?, Any?>, AdnExtractorsFactory, ComponentFactory<Any?>,
    EventStore.Function<Any?, Any?> {

    override fun withFlags(flags: Int): AdnExtractorsFactory {
        return ExtractorsFactoryDefaults.withFlags(this, flags)
    }

    override fun apply(input: Any?): Any? {
        // Kind 17 maps a store Entry. Any other kind treats the input as a Cursor and answers true
        // when it has at least one row, so an empty query result gives false. An input of the
        // wrong type throws ClassCastException.
        return when (kind) {
            17 -> EntryMappers.toValue(input as Entry)
            else -> (input as Cursor).count > 0
        }
    }

    override fun create(container: ComponentContainer): Any? {
        return TransportRegistrar.c(container)
    }

    override fun createExtractors(): Array<Extractor> {
        // Kind 9 yields Ogg extractors; every other kind yields ADTS extractors.
        return when (kind) {
            9 -> OggExtractor.a()
            else -> AdtsExtractor.a()
        }
    }

    override fun evaluate(version: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        return Id3Decoder.a(version, id0, id1, id2, id3)
    }

    /**
     * The callback must be an AdProcessCallback; anything else throws ClassCastException before
     * the impression is reported.
     */
    override fun execute(callback: Any?) {
        (callback as AdProcessCallback).processVisibilityTrackerImpression()
    }

    override fun experimentalSetTextTrackTranscodingEnabled(enabled: Boolean): ExtractorsFactory {
        return io.bidmachine.media3.extractor.c.b(this, enabled)
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        // The keys are the base-36 strings of 0, 1 and 2, which are simply "0", "1" and "2".
        val groupIndex = bundle.getInt(Integer.toString(0, 36), -1)
        val tracks = bundle.getIntArray(Integer.toString(1, 36))
        val trackType = bundle.getInt(Integer.toString(2, 36), -1)
        // A missing group index or track type falls back to -1, so this check rejects it. The
        // track array must also be present, or the non-null assertion on it throws.
        Assertions.checkArgument(groupIndex >= 0 && trackType >= 0)
        return TrackSelector.SelectionOverride(groupIndex, tracks!!, trackType)
    }

    override fun get(): Any? {
        // Kind 5 reads from AdaptiveRenderingParams; every other kind reads from Utils.
        return when (kind) {
            5 -> AdaptiveRenderingParams.b()
            else -> Utils.c()
        }
    }

    // Supplies the FLAC extractor constructor only when the FLAC native library is available.
    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    override fun getConstructor(): Constructor<out ExoExtractor>? {
        val name = "com.google.android.exoplayer2.ext.flac.FlacLibrary"
        // A failed lookup, such as an absent class or a missing isAvailable method, propagates as
        // one of the declared exceptions rather than returning null.
        val clz = Class.forName(name)
        val method = clz.getMethod("isAvailable")
        // isAvailable is invoked as a static method, hence the null receiver.
        val result = method.invoke(null)
        // The comparison with true makes a null or non-Boolean result count as unavailable.
        if (true == result) {
            val extractorName = "com.google.android.exoplayer2.ext.flac.FlacExtractor"
            val extractorClz = Class.forName(extractorName)
            // This requests the constructor that takes a single primitive int. asSubclass throws
            // ClassCastException if the class is not an ExoExtractor subtype.
            return extractorClz.asSubclass(ExoExtractor::class.java).getConstructor(Int::class.javaPrimitiveType)
        }
        return null
    }

    override fun invoke(listener: Any?, flags: FlagSet) {
        DefaultAnalyticsCollector.k(listener as AnalyticsListener, flags)
    }

    override fun onFailure(e: Exception) {
        // It only logs. The failure is not rethrown or converted, so this listener has no further
        // effect on the task chain.
        Log.e("FirebaseCrashlytics", "Error fetching settings.", e)
    }

    override fun setSubtitleParserFactory(subtitleParserFactory: SubtitleParser.Factory): ExtractorsFactory {
        return io.bidmachine.media3.extractor.c.c(
            this,
            subtitleParserFactory
        )
    }

    override fun then(task: Task<Any?>): Any? {
        // On success it returns an already-completed task holding the unwrapped FetchResult value.
        // On failure it returns an already-failed task carrying the same exception, so the failure
        // carries on down the chain.
        return if (task.isSuccessful) {
            Tasks.forResult((task.result as FetchResult).getValue())
        } else {
            Tasks.forException<Any?>(task.exception!!)
        }
    }

    override fun withSubtitleParserFactory(factory: AdnSubtitleParser.Factory): AdnExtractorsFactory {
        return ExtractorsFactoryDefaults.withSubtitleParserFactory(this, factory)
    }

    override fun createExtractors(uri: Uri, map: Map<String, List<String>>): Array<Extractor> {
        return io.bidmachine.media3.extractor.c.a(
            this,
            uri,
            map
        )
    }

    override fun withTextTrackTranscoding(enabled: Boolean): AdnExtractorsFactory {
        return ExtractorsFactoryDefaults.withTextTrackTranscoding(this, enabled)
    }

    /**
     * Both objects, either possibly null, are forwarded unchanged to Tn.a.
     */
    override fun a(t: JSONObject?, u: JSONObject?): JSONObject? {
        return Tn.a(t, u)
    }

    override fun invoke(listener: Any?) {
        // Kind 15 notifies an EventSource listener; every other kind hands the listener to
        // Notifier.deliver.
        when (kind) {
            15 -> (listener as EventSource.Listener).onEvent()
            else -> Notifier.deliver(listener as Notifier.Target)
        }
    }

    override fun acceptFrame(version: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        return FramePredicates.acceptFrame(version, id0, id1, id2, id3)
    }

    override fun buildExtractors(): Array<AdnExtractor> {
        // Kind 18 builds container extractors; every other kind builds stream extractors.
        return when (kind) {
            18 -> ContainerExtractor.newExtractors()
            else -> StreamExtractor.newExtractors()
        }
    }

    override fun buildExtractors(uri: Uri, map: Map<String, List<String>>): Array<AdnExtractor> {
        return ExtractorsFactoryDefaults.buildExtractors(this, uri, map)
    }

    companion object {
        /** Concatenates the items, separated by single spaces. */
        @JvmStatic
        fun joinWithSpaces(iterable: Iterable<*>): String {
            val builder = StringBuilder()
            val iterator = iterable.iterator()
            // It appends the first item, then a space and the item for each further one. So ["a",
            // "b", "c"] gives "a b c" with no trailing space, and an empty iterable gives "". Each
            // item is cast to CharSequence: a non-text item throws ClassCastException and a null
            // item appends "null".
            if (iterator.hasNext()) {
                while (true) {
                    builder.append(iterator.next() as CharSequence?)
                    if (!iterator.hasNext()) {
                        break
                    }
                    builder.append(" " as CharSequence)
                }
            }
            return builder.toString()
        }

        /** Whether [combined] equals [first] followed by [second]. */
        @JvmStatic
        fun isConcatenation(first: String?, second: String?, combined: String?): Boolean {
            // Kotlin's nullable plus turns a null part into "null", so isConcatenation(null, "x",
            // "nullx") is true. A null combined always gives false, because the sum is never null.
            return combined == first + second
        }
    }
}
