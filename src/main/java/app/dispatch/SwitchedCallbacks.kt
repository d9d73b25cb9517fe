/*
 * Groups many single-method callback interfaces into one class, where the integer `kind` chosen at
 * construction selects the behaviour of the methods that have several cases. Only `apply_2` and
 * `invoke` read `kind`; every other override passes its arguments straight to a media, DRM,
 * extractor or text helper. A `kind` that doesn't match the runtime type of the argument fails
 * with a ClassCastException at the cast. The companion object holds standalone helpers for string
 * building, logging, maps and billing results. These helpers share no state with instances.
 */
package app.dispatch

import android.net.Uri
import android.os.Bundle

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.media3.common.Player
import androidx.media3.common.StreamKey
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.Log
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.CacheKeyFactory
import androidx.media3.exoplayer.MediaExtractorCompat
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.metadata.id3.Id3Decoder
import androidx.media3.extractor.mp3.Mp3Extractor
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.extractor.ts.PsExtractor

import com.android.billingclient.api.BillingResult
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.InstrumentManager

import java.lang.reflect.Constructor

import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Ref

import media.EventDetails
import playback.PlaybackListener
import util.ListenerGroup

// `kind` picks which callback an instance stands for.
class SwitchedCallbacks(@JvmField val kind: Int) : FeatureManager.Callback, VisualTransformation, com.google.common.base.f, ListenerSet.Event<Any?>, CacheKeyFactory, Consumer<Any?>, DrmSessionManager.DrmSessionReference, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, Id3Decoder.FramePredicate, ExtractorsFactory, ListenerGroup.Event {

    /**
     * Only the kind 26 is kept. The event info and the float are not stored, so `invoke` later
     * just casts the listener.
     */
    constructor(eventInfo: PlaybackListener.EventInfo, value: Float) : this(26)

    /**
     * Sets kind 25 and stores neither argument, so this instance carries nothing from the event.
     */
    constructor(eventInfo: PlaybackListener.EventInfo, details: EventDetails) : this(25)

    /**
     * Ignores kind, so every instance forwards the keys-loaded event to the dispatcher it
     * receives. Any other value type throws ClassCastException.
     */
    override fun accept(value: Any?) {
        (value as DrmSessionEventListener.EventDispatcher).drmKeysLoaded()
    }

    /**
     * The conversion is chosen by kind. 12 rebuilds a StreamKey from a Bundle, 14 serializes a
     * TrackSelectionOverride, and 17 passes an Extractor to the helper. Any other kind, for
     * example 3, treats the value as a DefaultTrackSelector.SelectionOverride and returns its
     * Bundle.
     */
    override fun apply_2(value: Any?): Any? = when (kind) {
        12 -> StreamKey.fromBundle(value as Bundle)
        14 -> (value as TrackSelectionOverride).toBundle()
        17 -> MediaExtractorCompat.a(value as Extractor)
        else -> (value as DefaultTrackSelector.SelectionOverride).toBundle()
    }

    override fun buildCacheKey(dataSpec: DataSpec): String = androidx.media3.datasource.cache.a_2.a(dataSpec)

    override fun createExtractors(): Array<Extractor> = PsExtractor.a()

    override fun evaluate(id3Frame: Int, majorVersion: Int, id: Int, frameSize: Int, flags: Int): Boolean = Mp3Extractor.b(id3Frame, majorVersion, id, frameSize, flags)

    override fun experimentalSetTextTrackTranscodingEnabled(textTrackTranscodingEnabled: Boolean): ExtractorsFactory = androidx.media3.extractor.c.b(this, textTrackTranscodingEnabled)

    override fun filter(text: AnnotatedString): TransformedText = VisualTransformation.Companion.a(text)

    override fun getConstructor(): Constructor<*> = DefaultExtractorsFactory.b()

    /**
     * Only kind 13 calls a listener method. Kinds 25, 26 and every other kind only cast, so they
     * do nothing beyond throwing for a non-PlaybackListener.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            13 -> (listener as Player.Listener).onRenderedFirstFrame()
            // the cast only checks the listener type
            25 -> listener as PlaybackListener
            else -> listener as PlaybackListener
        }
    }

    override fun onCompleted(callEnabled: Boolean) {
        InstrumentManager.a(callEnabled)
    }

    override fun release() {
        androidx.media3.exoplayer.drm.j.a()
    }

    override fun setSubtitleParserFactory(subtitleParserFactory: SubtitleParser.Factory): ExtractorsFactory = androidx.media3.extractor.c.c(this, subtitleParserFactory)

    override fun createExtractors(uri: Uri?, headers: Map<String, List<String>>?): Array<Extractor> = androidx.media3.extractor.c.a(this, uri, headers)

    companion object {
        @JvmStatic
        fun billingResult(responseCode: Int, debugMessage: String): BillingResult {
            // Both fields are set on the builder before `build()`, so the returned result carries
            // the given code and message.
            val builder = BillingResult.newBuilder()
            builder.setResponseCode(responseCode)
            builder.setDebugMessage(debugMessage)
            return builder.build()
        }

        @JvmStatic
        fun concatWithInt(value: Int, prefix: String?, middle: String?, suffix: String?): String {
            // The number goes between the prefix and the middle, e.g. (7, "a", "b", "c") gives
            // "a7bc".
            return StringBuilder(prefix).append(value).append(middle).append(suffix).toString()
        }

        @JvmStatic
        fun appendChar(text: String?, suffixChar: Char): String {
            return StringBuilder(text).append(suffixChar).toString()
        }

        @JvmStatic
        fun checkedConcat(value: String?, expression: String?, first: String?, second: String?): String {
            // Throws a NullPointerException naming `expression` when `value` is null. Otherwise
            // `value` is not used and only first and second are joined, e.g. "ab" and "cd" give
            // "abcd".
            Intrinsics.checkNotNullExpressionValue(value, expression)
            return StringBuilder(first).append(second).toString()
        }

        @JvmStatic
        fun appendBoolAndChar(
            sb: StringBuilder,
            value: Boolean,
            suffixChar: Char,
        ): String {
            // Appends to the caller's builder and returns its whole contents, e.g. a builder
            // holding "ok=" with true and ';' gives "ok=true;".
            sb.append(value)
            sb.append(suffixChar)
            return sb.toString()
        }

        @JvmStatic
        fun joinWithCommas(parts: Array<out CharSequence?>): String {
            val builder = StringBuilder()
            // An empty array skips the loop and yields "". Commas go only between elements, so
            // ["a", "b", "c"] gives "a,b,c", and a null element is written as "null".
            if (parts.size > 0) {
                builder.append(parts[0])
                for (index in 1 until parts.size) {
                    builder.append(",")
                    builder.append(parts[index])
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun builderWithInt(value: Int, prefix: String?, suffix: String?): StringBuilder {
            // Returns the builder rather than a String so the caller can keep appending.
            return StringBuilder(prefix).append(value).append(suffix)
        }

        @JvmStatic
        fun buildPrefixedString(
            value: Int,
            prefix: String?,
            first: String?,
            second: String?,
            suffix: String?,
        ): StringBuilder {
            // Order is prefix, first, second, then the number, then suffix, e.g. (5, "x", "y",
            // "z", "!") gives "xyz5!".
            return StringBuilder(prefix).append(first).append(second).append(value).append(suffix)
        }

        @JvmStatic
        fun mapOfTwo(firstKey: String?, firstValue: String?, secondKey: String?, secondValue: String?): HashMap<String?, String?> {
            // If both keys are equal, the second put replaces the first value and the map holds
            // one entry.
            val map = HashMap<String?, String?>()
            map.put(firstKey, firstValue)
            map.put(secondKey, secondValue)
            return map
        }

        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNREACHABLE_CODE")
        @JvmStatic
        fun composeError(message: String): kotlin.KotlinNothingValueException {
            androidx.compose.runtime.composeRuntimeError(message)
            return kotlin.KotlinNothingValueException()
        }

        @JvmStatic
        fun mutablePropertyReference(
            owner: Class<*>,
            name: String,
            signature: String,
            flags: Int,
            reflection: kotlin.jvm.internal.r_2?,
        ): MutablePropertyReference1Impl {
            // The reference is built from owner, name, signature and flags alone. `reflection`
            // only has to be non-null, and a null one throws a NullPointerException.
            val reference = MutablePropertyReference1Impl(owner, name, signature, flags)
            // null check
            reflection!!
            return reference
        }

        @JvmStatic
        fun newObjectRef(result: Any?): Ref.ObjectRef<Any?> {
            kotlin.i.b(result)
            return Ref.ObjectRef<Any?>()
        }

        @JvmStatic
        fun logMediaWarning(value: Int, prefix: String?, tag: String?) {
            // Uses the media3 Log wrapper, with the message formed as prefix then number, e.g.
            // "count " and 3 give "count 3".
            Log.w(tag, StringBuilder(prefix).append(value).toString())
        }

        @JvmStatic
        fun logError(prefix: String?, message: String?, tag: String?) {
            // Goes to the platform error log, unlike `logMediaWarning`, which uses the media3
            // wrapper.
            android.util.Log.e(tag, StringBuilder(prefix).append(message).toString())
        }

        @JvmStatic
        fun appendAll(sb: StringBuilder, first: String?, second: String?, third: String?, fourth: String?) {
            // Returns nothing; the caller reads the four appended strings from its own builder.
            sb.append(first)
            sb.append(second)
            sb.append(third)
            sb.append(fourth)
        }
    }
}
