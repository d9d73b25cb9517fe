/*
 * Serves several factory and callback interfaces from one object whose only state is kind, which
 * chooses the behaviour inside each method. fromBundle rebuilds either an AdPlaybackState.AdGroup
 * or a Format from a Bundle whose keys are field indices written in base 36. invoke and
 * onCompleted pass events on to listeners or SDK hooks, and apply converts a Label or a v4_2
 * value. The extractor factory returns Ogg extractors and leaves the other ExtractorsFactory
 * methods to their defaults. A companion object holds static arithmetic, bit-mask and string
 * helpers that do not use kind.
 */
package app.helpers

import android.net.Uri
import android.os.Bundle

import adconfig.Configurable
import adoptions.AdOption

import androidx.arch.core.util.Function
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.ValueElementSequence
import androidx.media3.common.Label
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.ogg.OggExtractor
import androidx.media3.extractor.text.SubtitleParser

import com.applovin.impl.a3_2
import com.applovin.impl.v4_2
import com.explorestack.protobuf.CodedOutputStream
import com.explorestack.protobuf.MapEntry
import com.facebook.FacebookSdk
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.internal.FeatureManager
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoTimeoutException
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.android.exoplayer2.u0
import com.google.android.gms.internal.ads.zzee
import com.google.common.base.Function as GuavaFunction

import java.util.Collections
import java.util.Locale

import kotlin.jvm.internal.Intrinsics

import mediautil.BundleUtil
import mediautil.ListenerList
import mediautil.Platform
import mediavideo.ColorSpec

// kind selects which of the implemented callbacks this instance serves.
class TypeDispatcher(@JvmField val kind: Int) : Bundleable.Creator<Bundleable>, GuavaFunction<Any?, Any?>,
    ExtractorsFactory, ListenerList.Event<Any?>, Function<Any?, Any?>, FeatureManager.Callback {
    /**
     * Kind 0 rebuilds an AdGroup and any other kind a Format. Keys are Integer.toString(index,
     * 36), so index 7 gives key "7" and index 10 gives key "a".
     */
    override fun fromBundle(bundle: Bundle): Bundleable = when (kind) {
        0 -> {
            // Absent keys fall back to the Bundle defaults: 0 for getLong, false for getBoolean,
            // and the -1 given to both getInt reads.
            val adGroupTimesUs = bundle.getLong(Integer.toString(0, 36))
            val contentResumeOffsetUs = bundle.getInt(Integer.toString(1, 36), -1)
            val adGroupCount = bundle.getInt(Integer.toString(7, 36), -1)
            // A missing Uri list, int array or long array becomes an empty array, so the AdGroup
            // never receives a null array.
            val uris = bundle.getParcelableArrayList<Uri>(Integer.toString(2, 36))
            val mediaResumeOffsetUs = bundle.getIntArray(Integer.toString(3, 36)) ?: IntArray(0)
            val adDurationsUs = bundle.getLongArray(Integer.toString(4, 36)) ?: LongArray(0)
            val adResumePositionUs = bundle.getLong(Integer.toString(5, 36))
            val isServerSideInserted = bundle.getBoolean(Integer.toString(6, 36))
            // Arguments follow the constructor order, not the key numbers: key 7 is the third
            // argument, key 3 the fourth and key 2 (the Uris) the fifth.
            AdPlaybackState.AdGroup(
                adGroupTimesUs,
                contentResumeOffsetUs,
                adGroupCount,
                mediaResumeOffsetUs,
                uris?.toTypedArray() ?: arrayOf(),
                adDurationsUs,
                adResumePositionUs,
                isServerSideInserted
            )
        }
        else -> {
            // Each builder field is read from the key of its index and falls back to the field of
            // Format.H in the same position, so a bundle with none of the keys yields those values
            // field by field.
            val builder = Format.Builder()
            if (bundle != null) {
                val classLoader = BundleUtil::class.java.classLoader
                val sdkLevel = Platform.sdkInt
                // Setting the class loader to the one that loaded BundleUtil before any parcelable
                // is read lets getParcelable resolve the Metadata under key 8 and the value under
                // key 13.
                bundle.classLoader = classLoader
            }
            // getString with a default returns the default when the key is missing or maps to
            // null.
            builder.a = bundle.getString(
                Integer.toString(0, 36),
                Format.H.b
            )
            builder.b = bundle.getString(
                Integer.toString(1, 36),
                Format.H.c_4
            )
            builder.c = bundle.getString(
                Integer.toString(2, 36),
                Format.H.d_3
            )
            // getInt with a default returns it when the key is absent and also when the key holds
            // another type.
            builder.d = bundle.getInt(
                Integer.toString(3, 36),
                Format.H.e
            )
            builder.e = bundle.getInt(
                Integer.toString(4, 36),
                Format.H.f
            )
            builder.f = bundle.getInt(
                Integer.toString(5, 36),
                Format.H.g
            )
            builder.g = bundle.getInt(
                Integer.toString(6, 36),
                Format.H.h
            )
            builder.h = bundle.getString(
                Integer.toString(7, 36),
                Format.H.j
            )
            // Missing metadata falls back to Format.H.k rather than null.
            builder.i = bundle.getParcelable<Metadata>(
                Integer.toString(8, 36)
            ) ?: Format.H.k
            builder.j = bundle.getString(
                Integer.toString(9, 36),
                Format.H.l
            )
            builder.k = bundle.getString(
                Integer.toString(10, 36),
                Format.H.m
            )
            builder.l = bundle.getInt(
                Integer.toString(11, 36),
                Format.H.n
            )

            // Initialization data entries are stored under consecutive keys until the first missing one.
            val initializationData = mutableListOf<ByteArray>()
            var i = 0
            while (true) {
                // Keys here come from Format.d(i), not Integer.toString, and the loop stops at the
                // first gap: entries under indices 0, 1 and 3 yield only the first two.
                val byteArray = bundle.getByteArray(Format.d(i)) ?: break
                initializationData.add(byteArray)
                i++
            }

            builder.m = initializationData
            // Key 13 has no fallback, so a missing entry leaves n null.
            builder.n = bundle.getParcelable(Integer.toString(13, 36))
            builder.o = bundle.getLong(
                Integer.toString(14, 36),
                Format.H.q
            )
            builder.p = bundle.getInt(
                Integer.toString(15, 36),
                Format.H.r
            )
            builder.q = bundle.getInt(
                Integer.toString(16, 36),
                Format.H.s
            )
            builder.r = bundle.getFloat(
                Integer.toString(17, 36),
                Format.H.t
            )
            builder.s = bundle.getInt(
                Integer.toString(18, 36),
                Format.H.u
            )
            builder.t = bundle.getFloat(
                Integer.toString(19, 36),
                Format.H.v
            )
            // Key 20 also has no fallback; a missing byte array leaves u null.
            builder.u = bundle.getByteArray(Integer.toString(20, 36))
            builder.v = bundle.getInt(
                Integer.toString(21, 36),
                Format.H.x
            )
            // Colour info is a nested Bundle under key 22, which is "m". Its three ints default to
            // -1 and its byte array to null. When the nested bundle is absent, w is not assigned
            // at all.
            val colorBundle = bundle.getBundle(Integer.toString(22, 36))
            if (colorBundle != null) {
                builder.w = ColorSpec(
                    colorBundle.getInt(Integer.toString(0, 36), -1),
                    colorBundle.getInt(Integer.toString(1, 36), -1),
                    colorBundle.getInt(Integer.toString(2, 36), -1),
                    colorBundle.getByteArray(Integer.toString(3, 36))
                )
            }
            // Keys 23 to 29 fill x through D, each falling back to the Format.H field in the
            // matching position.
            builder.x = bundle.getInt(Integer.toString(23, 36), Format.H.z)
            builder.y = bundle.getInt(Integer.toString(24, 36), Format.H.A)
            builder.z = bundle.getInt(Integer.toString(25, 36), Format.H.B)
            builder.A = bundle.getInt(Integer.toString(26, 36), Format.H.C)
            builder.B = bundle.getInt(Integer.toString(27, 36), Format.H.D)
            builder.C = bundle.getInt(Integer.toString(28, 36), Format.H.E)
            builder.D = bundle.getInt(Integer.toString(29, 36), Format.H.F)
            Format(builder)
        }
    }

    /**
     * Ignores kind: each call returns whatever OggExtractor.a() yields.
     */
    override fun createExtractors(): Array<Extractor> {
        return OggExtractor.a()
    }

    /**
     * Kinds 17, 18 and 19 only cast p1 to Configurable: a non-Configurable argument throws
     * ClassCastException, and otherwise nothing happens. Every other kind sends a u0.c listener a
     * playback error built from ExoTimeoutException(1) with code 1003.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            17 -> {
                p1 as Configurable
            }
            18 -> {
                p1 as Configurable
            }
            19 -> {
                p1 as Configurable
            }
            else -> (p1 as u0.c).onPlayerError(ExoPlaybackException.createForUnexpected(
                ExoTimeoutException(1), 1003
            ))
        }
    }

    /**
     * Kind 23 passes the flag to FacebookSdk.g; any other kind passes it to d on the
     * AppEventsManager start helper.
     */
    override fun onCompleted(z: Boolean) {
        when (kind) {
            23 -> FacebookSdk.g(z)
            else -> `AppEventsManager$start$1`.d(z)
        }
    }

    /**
     * Returns whatever the ExtractorsFactory default does for the Uri-and-headers overload.
     */
    override fun createExtractors(
        p0: Uri,
        p1: Map<String, List<String>>
    ): Array<Extractor> {
        return super.createExtractors(p0, p1)
    }

    /**
     * Keeps the interface default result for the subtitle parser factory.
     */
    override fun setSubtitleParserFactory(factory: SubtitleParser.Factory): ExtractorsFactory {
        return super.setSubtitleParserFactory(factory)
    }

    override fun experimentalSetTextTrackTranscodingEnabled(
        enabled: Boolean
    ): ExtractorsFactory = super.experimentalSetTextTrackTranscodingEnabled(enabled)

    /**
     * Kind 12 serializes a Label to a Bundle; any other kind passes a v4_2 to a3_2.h.
     */
    override fun apply(p1: Any?): Any? = when(kind) {
        12 -> (p1 as Label).toBundle()
        else -> a3_2.h(p1 as v4_2)
    }
    /**
     * The three Setup constructors differ only in the kind they fix: 17 with no second argument,
     * 19 with a Boolean and 18 with an AdOption. None of their arguments is kept.
     */
    constructor(a: Configurable.Setup): this(17)
    constructor(a: Configurable.Setup, b: Boolean): this(19)
    constructor(a: Configurable.Setup, b: AdOption): this(18)

    // Shared arithmetic and string-building helpers.
    companion object {
        // ORs the three values and always sets bit 0x80; for example, 1, 2 and 4 give 0x87, which
        // is 135.
        @JvmStatic
        fun combineFlags(first: Int, second: Int, third: Int): Int {
            return first or second or third or 0x80
        }

        // Keeps only bits 0x100 and 0x80; for example, 0x1C3 becomes 0x180.
        @JvmStatic
        fun maskHighFlags(flags: Int): Int {
            return flags and 0x180
        }

        // Returns 0x40 when that bit is set and 0 otherwise; for example, 0x41 gives 0x40 and 0x3F
        // gives 0.
        @JvmStatic
        fun maskFlag40(flags: Int): Int {
            return flags and 0x40
        }

        // Int overflow wraps silently; for example, 10, 5, 3 and 2 give 10.
        @JvmStatic
        fun sumDifference(first: Int, second: Int, third: Int, fourth: Int): Int {
            return first + second - third - fourth
        }

        // The multiply comes first and can overflow, then integer division truncates toward zero,
        // and the minimum applies last. A zero denominator throws ArithmeticException. For
        // example, 7, 3, 2, 1 and 5 give 21/2 = 10, plus 1 is 11, and the max with 5 is 11.
        @JvmStatic
        fun scaleAtLeast(value: Int, numerator: Int, denominator: Int, offset: Int, minimum: Int): Int {
            return Math.max(value * numerator / denominator + offset, minimum)
        }

        // Reinterprets the Long bits as a ULong without change, builds a Color, and returns (hash
        // + offset) * multiplier with Int wrapping.
        @JvmStatic
        fun colorHashCode(offset: Int, multiplier: Int, colorValue: Long): Int {
            return (Color(colorValue.toULong()).hashCode() + offset) * multiplier
        }

        // Sets the entry's value on the builder, which stays on the builder afterwards. It then
        // builds the message and returns its protobuf size under fieldNumber, plus extra.
        @JvmStatic
        fun mapEntrySize(
            entry: Map.Entry<Any?, Any?>,
            builder: MapEntry.Builder<Any?, Any?>,
            fieldNumber: Int,
            extra: Int
        ): Int {
            return CodedOutputStream.computeMessageSize(fieldNumber, builder.setValue(entry.value).build()) + extra
        }

        // Writes name = value into the given sequence, then returns info.properties, which need
        // not be that same sequence.
        @JvmStatic
        fun setProperty(
            value: Boolean,
            sequence: ValueElementSequence,
            name: String,
            info: InspectorInfo
        ): ValueElementSequence {
            sequence.set(name, value)
            return info.properties
        }

        // Mutates the builder and returns its whole contents, including anything already in it;
        // for example, an empty builder with "a", "b" and 7 gives "ab7".
        @JvmStatic
        fun appendPairAndInt(value: Int, first: String, second: String, builder: StringBuilder): String {
            builder.append(first)
            builder.append(second)
            builder.append(value)
            return builder.toString()
        }

        // For example, "a", '/' and "b" give "a/b".
        @JvmStatic
        fun joinWithChar(first: String, separator: Char, second: String): String {
            return first + separator + second
        }

        // Builds a fresh builder seeded with first; for example, "x", "y" and ';' give "xy;".
        @JvmStatic
        fun concatWithChar(first: String, second: String, last: Char): String {
            return StringBuilder(first).append(second).append(last).toString()
        }

        @JvmStatic
        fun concatThree(first: String, second: String, third: String): String {
            return StringBuilder(first).append(second).append(third).toString()
        }

        // The interned string has the same characters as text, so the result matches appending
        // text directly; returns the full builder contents.
        @JvmStatic
        fun appendInterned(text: String, builder: StringBuilder): String {
            builder.append(text.intern())
            return builder.toString()
        }

        // The float is appended in its Java decimal form; for example, "v=" with 1.5f and '%'
        // gives "v=1.5%".
        @JvmStatic
        fun appendFloatAndChar(builder: StringBuilder, value: Float, last: Char): String {
            builder.append(value)
            builder.append(last)
            return builder.toString()
        }

        // Throws when locale is null, before any conversion. Lowercasing uses targetLocale, not
        // locale, and the result is checked the same way before being returned.
        @JvmStatic
        fun lowercaseChecked(
            locale: Locale?,
            localeExpression: String,
            text: String,
            targetLocale: Locale,
            resultExpression: String
        ): String {
            Intrinsics.checkNotNullExpressionValue(locale, localeExpression)
            val lower = text.lowercase(targetLocale)
            Intrinsics.checkNotNullExpressionValue(lower, resultExpression)
            return lower
        }

        // Returns the builder rather than a String so callers can keep appending; for example, 42,
        // "id=" and ";" hold "id=42;".
        @JvmStatic
        fun builderWithLong(value: Long, prefix: String, suffix: String): StringBuilder {
            return StringBuilder(prefix).append(value).append(suffix)
        }

        // Starts empty, appends the five strings in order, and returns the builder for further
        // appends.
        @JvmStatic
        fun builderOfFive(first: String, second: String, third: String, fourth: String, fifth: String): StringBuilder {
            return StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth)
        }

        // Each single call on the map is synchronized on the wrapper, but iterating its views
        // requires the caller to synchronize on the returned map.
        @JvmStatic
        fun newSynchronizedMap(): MutableMap<Any?, Any?> {
            return Collections.synchronizedMap(HashMap<Any?, Any?>())
        }

        // Results live only in the passed builder; for example, 3, 4, "x" and "" append "3x4".
        @JvmStatic
        fun appendIntPair(first: Int, second: Int, afterFirst: String, afterSecond: String, builder: StringBuilder) {
            builder.append(first)
            builder.append(afterFirst)
            builder.append(second)
            builder.append(afterSecond)
        }

        // Appends text and then value, then passes the tag and the builder's full contents,
        // including any earlier text, to zzee.zzc.
        @JvmStatic
        fun appendAndLog(value: Int, text: String, tag: String, builder: StringBuilder) {
            builder.append(text)
            builder.append(value)
            zzee.zzc(tag, builder.toString())
        }

        // Int overflow wraps; for example, 2, 3, 1 and 31 give (6 + 1) * 31 = 217.
        @JvmStatic
        fun multiplyAddMultiply(first: Int, second: Int, offset: Int, multiplier: Int): Int {
            return (first * second + offset) * multiplier
        }
    }
}
