/*
 * Groups several callback interfaces into one class in which `kind` picks the branch taken in
 * `apply_2`, `createExtractors()`, `fromBundle`, `invoke` and `onCompleted`. The other overrides
 * pass `this` and their arguments to shared helpers whatever the kind. `fromBundle` rebuilds
 * objects from Bundles whose keys are field numbers in base 36. For kind 26 it fills a builder
 * field by field, and for other kinds it builds a track group array with per-track support and
 * selection arrays. The secondary constructors keep only a kind, and the companion object holds
 * stateless string, logging, Bundle, span and offset helpers.
 */
package app.dispatch

import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import android.util.Log

import androidx.arch.core.util.Function
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.ValueElementSequence
import androidx.compose.ui.unit.IntOffset
import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.hls.HlsExtractorFactory
import androidx.media3.exoplayer.hls.HlsMediaChunkExtractor
import androidx.media3.exoplayer.hls.MediaParserHlsMediaChunkExtractor
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.amr.AmrExtractor
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.extractor.ts.TsExtractor

import com.applovin.impl.q2_2
import com.applovin.impl.v4_2
import com.applovin.mediation.adapters.BigoAdsMediationAdapter
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.internal.FeatureManager
import com.google.android.exoplayer2.g0_2
import com.google.android.exoplayer2.i1_2
import com.google.android.exoplayer2.k0
import com.google.android.exoplayer2.x0_2
import com.google.android.gms.internal.drive.zzjr
import com.google.common.collect.ImmutableList

import kotlin.jvm.internal.Intrinsics

import playback.PlaybackListener
import source.FormatGroup
import util.BundleLists
import util.ListenerGroup

// `kind` picks which callback an instance stands for.
class SwitchedFactory(@JvmField val kind: Int) : com.google.common.base.f, Consumer<Any?>, HlsExtractorFactory, ExtractorsFactory, ListenerGroup.Event, Function<Any?, Any?>, FeatureManager.Callback, com.google.android.exoplayer2.g_2.a_2 {

    /**
     * Fixes kind to 20 and stores none of the int, event info or flag, so `invoke` later only
     * casts.
     */
    constructor(value: Int, eventInfo: PlaybackListener.EventInfo, flag: Boolean) : this(20)

    /**
     * Keeps the given kind; the event info and the bundleable object are not stored.
     */
    constructor(eventInfo: PlaybackListener.EventInfo, bundleable: com.google.android.exoplayer2.g_2, kind: Int) : this(kind)

    /**
     * Fixes kind to 17; the text and both longs are dropped.
     */
    constructor(eventInfo: PlaybackListener.EventInfo, text: String?, first: Long, second: Long) : this(17)

    /**
     * Every instance forwards the keys-restored event to the dispatcher, whatever its kind.
     */
    override fun accept(value: Any?) {
        (value as DrmSessionEventListener.EventDispatcher).drmKeysRestored()
    }

    /**
     * Kinds 7 and 12 serialize a Tracks.Group or a TrackGroup to a Bundle, and 13 reads a
     * SelectionOverride back from one. Any other kind sends the value to the q2_2 helper, so kind
     * 20 expects a v4_2.
     */
    override fun apply_2(value: Any?): Any? = when (kind) {
        7 -> (value as Tracks.Group).toBundle()
        12 -> (value as TrackGroup).toBundle()
        13 -> DefaultTrackSelector.SelectionOverride.fromBundle(value as Bundle)
        else -> q2_2.x(value as v4_2)
    }

    /**
     * All seven arguments are forwarded unchanged and kind is not consulted.
     */
    override fun createExtractor(uri: Uri?, format: Format?, muxedCaptionFormats: List<Format>?, timestampAdjuster: TimestampAdjuster?, headers: Map<String, List<String>>?, inputExtractorInput: ExtractorInput?, playerId: PlayerId?): HlsMediaChunkExtractor {
        return MediaParserHlsMediaChunkExtractor.a(uri, format, muxedCaptionFormats, timestampAdjuster, headers, inputExtractorInput, playerId)
    }

    override fun createExtractors(): Array<Extractor> {
        // Kind 14 yields the AMR extractor set and every other kind, such as 20, yields the TS
        // set.
        return when (kind) {
            14 -> AmrExtractor.a()
            else -> TsExtractor.a()
        }
    }

    override fun experimentalParseSubtitlesDuringExtraction(parseSubtitlesDuringExtraction: Boolean): HlsExtractorFactory {
        // Like the other builder-style overrides below, this hands `this` to a shared helper. The
        // class has no field besides kind, so no setting is stored on the instance.
        return androidx.media3.exoplayer.hls.a_2.a(this, parseSubtitlesDuringExtraction)
    }

    override fun experimentalSetTextTrackTranscodingEnabled(textTrackTranscodingEnabled: Boolean): ExtractorsFactory {
        return androidx.media3.extractor.c.b(this, textTrackTranscodingEnabled)
    }

    // Bundle keys are field numbers written in base 36.
    override fun fromBundle(bundle: Bundle): com.google.android.exoplayer2.g_2 {
        // Key strings come from `toString(36)`: fields 0 to 9 keep their digit, 10 becomes "a", 20
        // becomes "k" and 29 becomes "t".
        when (kind) {
            26 -> {
                val builder = k0.a_2()
                builder.a = bundle.getCharSequence(0.toString(36))
                builder.b = bundle.getCharSequence(1.toString(36))
                builder.c = bundle.getCharSequence(2.toString(36))
                builder.d = bundle.getCharSequence(3.toString(36))
                builder.e = bundle.getCharSequence(4.toString(36))
                builder.f = bundle.getCharSequence(5.toString(36))
                builder.g = bundle.getCharSequence(6.toString(36))
                // The byte array under key "a" is cloned before it is stored, so later changes to
                // the Bundle's array don't reach the builder.
                val arr = bundle.getByteArray(10.toString(36))
                // Key "t" is checked before reading because `getInt` returns 0 for a missing key.
                // The check lets absence stay null instead of becoming 0.
                val value: Int? = if (bundle.containsKey(29.toString(36))) bundle.getInt(29.toString(36)) else null
                builder.j = arr?.clone()
                builder.k = value
                builder.l = bundle.getParcelable<Uri>(11.toString(36))
                builder.w = bundle.getCharSequence(22.toString(36))
                builder.x = bundle.getCharSequence(23.toString(36))
                builder.y = bundle.getCharSequence(24.toString(36))
                builder.B = bundle.getCharSequence(27.toString(36))
                builder.C = bundle.getCharSequence(28.toString(36))
                builder.D = bundle.getCharSequence(30.toString(36))
                // 1000 in base 36 is "rs" (27 × 36 + 28), so the nested extras Bundle sits under
                // that two-character key.
                builder.E = bundle.getBundle(1000.toString(36))
                val containsKey = bundle.containsKey(8.toString(36))
                // Keys "8" and "9" are decoded with the same creator. A key that is present but
                // holds null leaves that builder field unset.
                val creator = x0_2.b
                if (containsKey) {
                    val bundle1 = bundle.getBundle(8.toString(36))
                    if (bundle1 != null) {
                        builder.h = creator.fromBundle(bundle1) as x0_2
                    }
                }
                if (bundle.containsKey(9.toString(36))) {
                    val bundle1 = bundle.getBundle(9.toString(36))
                    if (bundle1 != null) {
                        builder.i = creator.fromBundle(bundle1) as x0_2
                    }
                }
                // Numeric and boolean fields are copied only when their key exists, so missing
                // keys keep the builder's own values instead of 0 or false. For example field 15
                // ("f") is the boolean, 25 is "p" and 26 is "q".
                if (bundle.containsKey(12.toString(36))) {
                    builder.m = bundle.getInt(12.toString(36))
                }
                if (bundle.containsKey(13.toString(36))) {
                    builder.n = bundle.getInt(13.toString(36))
                }
                if (bundle.containsKey(14.toString(36))) {
                    builder.o = bundle.getInt(14.toString(36))
                }
                if (bundle.containsKey(15.toString(36))) {
                    builder.p = bundle.getBoolean(15.toString(36))
                }
                if (bundle.containsKey(16.toString(36))) {
                    builder.q = bundle.getInt(16.toString(36))
                }
                if (bundle.containsKey(17.toString(36))) {
                    builder.r = bundle.getInt(17.toString(36))
                }
                if (bundle.containsKey(18.toString(36))) {
                    builder.s = bundle.getInt(18.toString(36))
                }
                if (bundle.containsKey(19.toString(36))) {
                    builder.t = bundle.getInt(19.toString(36))
                }
                if (bundle.containsKey(20.toString(36))) {
                    builder.u = bundle.getInt(20.toString(36))
                }
                if (bundle.containsKey(21.toString(36))) {
                    builder.v = bundle.getInt(21.toString(36))
                }
                if (bundle.containsKey(25.toString(36))) {
                    builder.z = bundle.getInt(25.toString(36))
                }
                if (bundle.containsKey(26.toString(36))) {
                    builder.A = bundle.getInt(26.toString(36))
                }
                // Built only after every present key has been copied, so the result reflects the
                // whole Bundle in one step.
                return k0(builder)
            }
            else -> {
                // The group array Bundle under key "0" is required, and `!!` throws a
                // NullPointerException if it is absent.
                val trackGroupArrayBundle = bundle.getBundle(0.toString(36))!!
                val trackGroupBundles = trackGroupArrayBundle.getParcelableArrayList<Bundle>(0.toString(36))
                // A missing list gives an empty immutable list rather than failing. Each present
                // entry is decoded through BundleLists with `g0_2.I`.
                val trackGroups: List<g0_2> = if (trackGroupBundles == null) ImmutableList.of() else BundleLists.fromBundleList(g0_2.I, trackGroupBundles)
                // A missing id falls back to the empty string rather than null.
                val groupId = trackGroupArrayBundle.getString(1.toString(36), "")
                val trackGroupArray = FormatGroup(groupId, *trackGroups.toTypedArray())
                val trackSupportArray = bundle.getIntArray(1.toString(36))
                // The rebuilt group count sizes the fallback arrays. For example, 3 groups pair
                // the stored arrays with `IntArray(3)` of zeros and `BooleanArray(3)` of false.
                val length = trackGroupArray.length
                val trackSupport = com.google.common.base.j.a(trackSupportArray, IntArray(length))
                val selected = com.google.common.base.j.a(bundle.getBooleanArray(3.toString(36)), BooleanArray(length))
                // Reads false when key "4" is absent; key "2" is not read here.
                val adaptiveSupported = bundle.getBoolean(4.toString(36), false)
                return i1_2.a_2(trackGroupArray, adaptiveSupported, trackSupport, selected)
            }
        }
    }

    override fun getOutputTextFormat(sourceFormat: Format): Format {
        return androidx.media3.exoplayer.hls.a_2.b(this, sourceFormat)
    }

    override fun invoke(listener: Any?) {
        // the cast only checks the listener type
        when (kind) {
            17 -> listener as PlaybackListener
            18 -> listener as PlaybackListener
            19 -> listener as PlaybackListener
            else -> listener as PlaybackListener
        }
    }

    override fun onCompleted(callEnabled: Boolean) {
        // Kind 24 calls `i` and every other kind calls `n`, each getting the same flag.
        when (kind) {
            24 -> `AppEventsManager$start$1`.i(callEnabled)
            else -> `AppEventsManager$start$1`.n(callEnabled)
        }
    }

    override fun setSubtitleParserFactory_2(subtitleParserFactory: SubtitleParser.Factory): HlsExtractorFactory {
        return androidx.media3.exoplayer.hls.a_2.c(this, subtitleParserFactory)
    }

    override fun createExtractors(uri: Uri?, headers: Map<String, List<String>>?): Array<Extractor> {
        return androidx.media3.extractor.c.a(this, uri, headers)
    }

    override fun setSubtitleParserFactory(subtitleParserFactory: SubtitleParser.Factory): ExtractorsFactory {
        return androidx.media3.extractor.c.c(this, subtitleParserFactory)
    }

    companion object {
        @JvmStatic
        fun sumWithFieldSize(field: Int, first: Int, second: Int, third: Int): Int {
            // Adds the three sizes to the value that `zzjr.zzad` returns for the field number.
            return zzjr.zzad(field) + first + second + third
        }

        @JvmStatic
        fun intOffsetAt(dy: Int, x: Int, offset: IntOffset): IntOffset {
            // The offset's own x is discarded: offset (5, 10) with x 7 and dy 3 gives (7, 13).
            return IntOffset(x, offset.y + dy)
        }

        @JvmStatic
        fun createStringBundle(key: String?, value: String?): Bundle {
            // A fresh Bundle holding exactly one string entry; a null value is stored under the
            // key as given.
            val payload = Bundle()
            payload.putString(key, value)
            return payload
        }

        @JvmStatic
        fun setInspectorName(
            info: InspectorInfo?,
            parameterName: String,
            name: String?,
        ): ValueElementSequence {
            // Throws with `parameterName` in the message when info is null. Otherwise it renames
            // info and returns its property list for further additions.
            Intrinsics.checkNotNullParameter(info, parameterName)
            info!!.name = name
            return info.properties
        }

        @JvmStatic
        fun concatIntString(
            value: Int,
            suffix: String?,
        ): String {
            // String concatenation writes a null suffix as text, so (42, "px") gives "42px" and
            // (42, null) gives "42null".
            return value.toString() + suffix
        }

        @JvmStatic
        fun buildIntPair(
            value: Int,
            prefix: String?,
            suffix: String?,
        ): String {
            // The number sits between the two strings, e.g. (3, "[", "]") gives "[3]".
            return StringBuilder(prefix).append(value).append(suffix).toString()
        }

        @JvmStatic
        fun buildFourPartString(
            value: Int,
            prefix: String?,
            first: String?,
            second: String?,
            third: String?,
        ): String {
            // Order is prefix, number, then the three strings, e.g. (2, "p", "a", "b", "c") gives
            // "p2abc".
            return StringBuilder(prefix).append(value).append(first).append(second).append(third).toString()
        }

        @JvmStatic
        fun appendToBuilder(
            index: Int,
            prefix: String?,
            suffix: String?,
            out: StringBuilder,
        ): String {
            // Returns the builder's whole contents, not only the new part. A builder holding "x"
            // with (1, "[", "]") returns "x[1]".
            out.append(prefix)
            out.append(index)
            out.append(suffix)
            return out.toString()
        }

        @JvmStatic
        fun applyUnderlineSpan(builder: SpannableStringBuilder, start: Int, end: Int, flags: Int) {
            // A new UnderlineSpan covers start to end with the caller's flags; each call adds
            // another span.
            builder.setSpan(UnderlineSpan(), start, end, flags)
        }

        @JvmStatic
        fun appendClassName(
            type: Class<*>,
            sb: StringBuilder,
            suffix: String?,
        ) {
            // Uses the binary class name, so nested classes appear with "$".
            sb.append(type.name)
            sb.append(suffix)
        }

        @JvmStatic
        fun logWarnMessage(
            prefix: String?,
            message: String?,
            tag: String?,
        ) {
            // Uses the platform warning log; `logMediaWarning` below sends the same message shape
            // through the media3 wrapper.
            Log.w(tag, StringBuilder(prefix).append(message).toString())
        }

        @JvmStatic
        fun appendLong(
            sb: StringBuilder,
            prefix: String?,
            value: Long,
            suffix: String?,
        ) {
            // Returns nothing; the caller reads the result from its own builder.
            sb.append(prefix)
            sb.append(value)
            sb.append(suffix)
        }

        @JvmStatic
        fun logToAdapter(
            sb: StringBuilder,
            text: String?,
            adapter: BigoAdsMediationAdapter,
        ) {
            // The adapter receives the builder's entire contents after the append, not just
            // `text`.
            sb.append(text)
            adapter.log(sb.toString())
        }

        @JvmStatic
        fun logMediaWarning(
            prefix: String?,
            message: String?,
            tag: String?,
        ) {
            // The message is prefix then message, the same shape as `logWarnMessage`, but it goes
            // through the media3 Log wrapper.
            androidx.media3.common.util.Log.w(tag, StringBuilder(prefix).append(message).toString())
        }
    }
}
