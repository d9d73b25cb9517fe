/*
 * A single class whose constructor `type` decides what its shared interface methods do, so that
 * one class can act as a bundle creator, a mapping function, a listener event, an extractors
 * factory or a completion callback. fromBundle rebuilds an ad playback state for type 0, a
 * subtitle cue for type 17 and a rating for every other type. It reads each field under a key that
 * is the field's index written in base 36. apply and invoke also branch on `type`. The companion
 * object holds separate static helpers for strings, sizes, JSON, Compose groups and formatting.
 */
package app.helpers

import analytics.AnalyticsCollector
import analytics.AnalyticsListener
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.HandlerThread
import android.os.Parcelable
import android.text.Layout
import androidx.compose.runtime.Composer
import androidx.media3.common.Label
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.mp4.Mp4Extractor
import androidx.media3.extractor.text.SubtitleParser
import androidx.recyclerview.widget.RecyclerView
import com.applovin.impl.sdk.utils.JsonUtils
import com.bytedance.sdk.component.os.ZT.WzO
import com.explorestack.protobuf.CodedOutputStream
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.internal.FeatureManager
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.StarRating
import com.google.android.exoplayer2.ThumbRating
import com.google.android.exoplayer2.HeartRating
import com.google.android.exoplayer2.PercentageRating
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.android.exoplayer2.Rating
import com.google.android.gms.measurement.internal.zzib
import com.google.common.base.Function
import java.util.Locale
import java.util.UUID
import playerutil.Assertions
import playerutil.Clock
import playerutil.FlagSet
import playerutil.ListenerRegistry
import org.json.JSONArray
import org.json.JSONObject
import subtitles.Cue
import mediasource.LoadEventInfo
import mediasource.MediaLoadData

/**
 * Selects the branch taken in fromBundle, apply and invoke. Any value that is not matched falls
 * through to that method's else branch.
 */
class DispatchHelper(
    val type:Int
) : Bundleable.Creator<Bundleable>, Function<Any?, Any>, ListenerSet.Event<Any>, ExtractorsFactory,
    ListenerRegistry.IterationFinishedEvent, ListenerRegistry.Event,
    FeatureManager.Callback {


    /**
     * Fixes type to 21. No method matches 21 directly, so invoke uses its else branch and apply
     * and fromBundle use theirs.
     */
    constructor(
        executor: AnalyticsListener.EventTime,
        exception: Exception

    ) : this(21) {

    }

    /**
     * Fixes type to 20, which invoke matches with its own branch.
     */
    constructor(
        executor: AnalyticsListener.EventTime,
        request: LoadEventInfo,
        listener: MediaLoadData
    ) : this(20) {

    }

    /**
     * Fixes type to 19, which invoke matches with its own branch.
     */
    constructor(
        code: Int,
        message: Long,
        callback: AnalyticsListener.EventTime
    ) : this(19) {

    }


    companion object{

        /**
         * Adds the varint byte length of `tag` to the other three values. For example, tag 1 takes
         * 1 byte and tag 300 takes 2 bytes, so tag 300 with messageSize 10 and zeros elsewhere
         * gives 12.
         */
        @JvmStatic
        fun computeSizeWithTag(
            tag: Int,
            value: Int,
            prevField: Int,
            messageSize: Int
        ): Int {
            return CodedOutputStream.computeUInt32SizeNoTag(tag) + messageSize + value + prevField
        }

        /**
         * Counts back from the end, with idx 1 meaning the last element. For a 4-item list, idx 4
         * returns the first element; idx 0 or any idx above the size throws
         * IndexOutOfBoundsException.
         */
        @JvmStatic
        fun getFromEnd(idx: Int, list: List<*>): Any? {
            return list[list.size - idx]
        }

        /**
         * The thread is already running when it is returned, so its looper can be requested
         * without a separate start call.
         */
        @JvmStatic
        fun startHandlerThread(name: String): HandlerThread {
            return HandlerThread(name).apply { start() }
        }

        /**
         * Each call returns a new random version-4 UUID in its 36-character hyphenated text form.
         */
        @JvmStatic
        fun randomUuidString(prefix: String?): String {
            return UUID.randomUUID().toString()
        }

        /**
         * Appends in a fixed order: prefix and base through BBG, then azimuth through yRC, then
         * zenith through ZT. The same builder is returned so the chain can continue.
         */
        @JvmStatic
        fun appendEncoded(
            builder: WzO.BBG,
            prefix: String,
            base: Int,
            azimuth: Int,
            zenith: Int
        ): WzO.BBG {
            return builder.BBG(prefix).BBG(base).yRC(azimuth).ZT(zenith)
        }

        /**
         * Negative values come out as unsigned two's-complement hex. For example, 255 gives "ff"
         * and -1 gives "ffffffff", appended after the builder's current contents.
         */
        @JvmStatic
        fun appendHex(hash: Int, sb: StringBuilder): String {
            return sb.append(Integer.toHexString(hash)).toString()
        }

        /**
         * A null `map` is appended as the text "null", following StringBuilder.append(Object).
         */
        @JvmStatic
        fun appendObjectAndString(map: Any?, name: String, sb: StringBuilder): String {
            return sb.append(map).append(name).toString()
        }

        /**
         * For example, ("lvl", 3, '-') gives "lvl3-".
         */
        @JvmStatic
        fun appendIntAndChar(name: String, levelId: Int, separator: Char): String {
            return StringBuilder(name).append(levelId).append(separator).toString()
        }

        @JvmStatic
        fun appendUri(prefix: String, id: Uri): String {
            return StringBuilder(prefix).append(id).toString()
        }

        @JvmStatic
        fun appendExceptionLabel(
            recyclerView: RecyclerView,
            feedListPositionSuffix: StringBuilder
        ): String {
            // Appends whatever label the RecyclerView reports after the existing suffix text and
            // returns the whole builder contents.
            return feedListPositionSuffix.append(recyclerView.exceptionLabel()).toString()
        }

        @JvmStatic
        fun concatThree(label: String, postfix: String, dash: String): String {
            return label + postfix + dash
        }

        @JvmStatic
        fun newBuilderWith(name: String, delimiter: String): StringBuilder {
            // Returns the builder itself, not a String, so callers can keep appending after the
            // delimiter.
            return StringBuilder().append(name).append(delimiter)
        }

        @JvmStatic
        fun getJsonArrayOrEmpty(key: String, zone: JSONObject): JSONArray {
            // Passes a fresh empty JSONArray as the fallback for when `key` yields no array.
            return JsonUtils.getJSONArray(zone, key, JSONArray())
        }

        // Runs the content, then closes the groups and the node opened around it
        @JvmStatic
        fun invokeAndEndGroups(composer: Composer, changed: Int, content: Function2<Composer, Int, Unit>) {
            content.invoke(composer, changed)
            // These end calls have to mirror, in reverse, the three groups, the node and the two
            // outer groups that the caller opened before `content`. Changing their count or order
            // leaves the composer's groups unbalanced.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }

        @JvmStatic
        fun appendStringAndInt(interval: Int, end: String, repetition: StringBuilder): String {
            // `end` is appended before `interval`. For example, "n=" and 4 add "n=4" to what the
            // builder already holds.
            return repetition.append(end).append(interval).toString()
        }

        @JvmStatic
        fun putTwoEntries(
            timeScrollParams: HashMap<String, Any?>,
            timeoutKey: String,
            onNoAdsTime: Int?,
            moreIsRequiredValue: Int,
            moreIsRequiredKey: String
        ) {
            // Writes timeoutKey first. If both keys are equal, the second put wins and only
            // moreIsRequiredValue remains; a null onNoAdsTime is stored as a null value.
            timeScrollParams.put(timeoutKey, onNoAdsTime)
            timeScrollParams.put(moreIsRequiredKey, moreIsRequiredValue)
        }

        @JvmStatic
        fun logError(measurement: zzib, message: String) {
            measurement.zzaV().zze().zza(message)
        }

        @JvmStatic
        fun formatWithLocale(
            args: Array<Any>,
            argsOffset: Int,
            argsSize: Locale?,
            format: String,
            pattern: String
        ): String {
            // copyOf keeps only the first argsOffset arguments and pads with nulls if argsOffset
            // exceeds the array. For example, [a, b, c] with offset 2 formats with a and b. A null
            // Locale applies no localization.
            return String.format(argsSize, format, *args.copyOf(argsOffset))
        }


    }

    override fun invoke(playbackBufferState: Any, flags: FlagSet) {
        // Only casts the listener, so a receiver of any other type throws ClassCastException.
        playbackBufferState as AnalyticsListener
    }

    override fun apply(p1: Any?): Any {
        // Type 9 reads a Label from a Bundle; every other type treats the argument as a Clock and
        // wraps it in a new AnalyticsCollector. A mismatched argument type throws
        // ClassCastException.
        return when (type) {
            9 ->
                Label.fromBundle(p1 as Bundle)
            else ->
                AnalyticsCollector(p1 as Clock)
        }
    }

    override fun createExtractors(): Array<Extractor> {
        return Mp4Extractor.c()
    }

    /**
     * Forwards to c.b with this factory and the flag, like the other ExtractorsFactory overrides
     * below.
     */
    override fun experimentalSetTextTrackTranscodingEnabled(p0: Boolean): ExtractorsFactory
    {
        return androidx.media3.extractor.c.b(this,p0)
    }

    override fun fromBundle(bundle: Bundle): Bundleable {

        // Keys are the field index in base 36, so indices 0 to 9 are the digits and 10 to 16 read
        // as "a" to "g".
        return when (type){
            0 -> {
                val none = AdPlaybackState.NONE
                // A missing ad-group list gives an empty array instead of failing. Each bundled
                // group is rebuilt through AdGroup.CREATOR in its original order.
                val parcelableArrayList = bundle.getParcelableArrayList<Bundle>(Integer.toString(1, 36))
                val adGroups: Array<AdPlaybackState.AdGroup?>
                if (parcelableArrayList == null) {
                    adGroups = arrayOfNulls(0)
                } else {
                    adGroups = arrayOfNulls(parcelableArrayList.size)
                    for (i in 0 until parcelableArrayList.size) {
                        adGroups[i] = AdPlaybackState.AdGroup.CREATOR.fromBundle(parcelableArrayList[i])
                    }
                }
                // Absent keys fall back to these defaults. removedAdGroupCount falls back to 0
                // through getInt.
                val resumePositionUs = bundle.getLong(Integer.toString(2, 36), 0L)
                val contentDurationUs = bundle.getLong(Integer.toString(3, 36), -9223372036854775807L)
                val removedAdGroupCount = bundle.getInt(Integer.toString(4, 36))

                // The first constructor argument is null, so the restored state carries no ads
                // identifier from the bundle.
                AdPlaybackState(
                    null,
                    adGroups,
                    resumePositionUs,
                    contentDurationUs,
                    removedAdGroupCount
                )
            }
            17 -> {
                // Each optional field is set only when its key is present. Otherwise the
                // Cue.Builder keeps its own default.
                val builder: Cue.Builder = Cue.Builder()
                val charSequence = bundle.getCharSequence(Integer.toString(0, 36))
                if (charSequence != null) {
                    builder.text = charSequence
                }
                val alignment = bundle.getSerializable(Integer.toString(1, 36)) as Layout.Alignment?
                if (alignment != null) {
                    builder.textAlignment = alignment
                }
                val alignment2 = bundle.getSerializable(Integer.toString(2, 36)) as Layout.Alignment?
                if (alignment2 != null) {
                    builder.multiRowAlignment = alignment2
                }
                val bitmap = bundle.getParcelable<Parcelable>(Integer.toString(3, 36)) as Bitmap?
                if (bitmap != null) {
                    builder.bitmap = bitmap
                }
                // Line and line type are restored only as a pair. If key 4 or key 5 is missing,
                // neither is set.
                if (bundle.containsKey(Integer.toString(4, 36)) &&
                    bundle.containsKey(Integer.toString(5, 36))
                ) {
                    builder.line = bundle.getFloat(Integer.toString(4, 36))
                    builder.lineType = bundle.getInt(Integer.toString(5, 36))
                }
                if (bundle.containsKey(Integer.toString(6, 36))) {
                    builder.lineAnchor = bundle.getInt(Integer.toString(6, 36))
                }
                if (bundle.containsKey(Integer.toString(7, 36))) {
                    builder.position = bundle.getFloat(Integer.toString(7, 36))
                }
                if (bundle.containsKey(Integer.toString(8, 36))) {
                    builder.positionAnchor = bundle.getInt(Integer.toString(8, 36))
                }
                // Text size and its type likewise need both keys "a" and 9 to be present.
                if (bundle.containsKey(Integer.toString(10, 36)) &&
                    bundle.containsKey(Integer.toString(9, 36))
                ) {
                    builder.textSize = bundle.getFloat(Integer.toString(10, 36))
                    builder.textSizeType = bundle.getInt(Integer.toString(9, 36))
                }
                if (bundle.containsKey(Integer.toString(11, 36))) {
                    builder.size = bundle.getFloat(Integer.toString(11, 36))
                }
                if (bundle.containsKey(Integer.toString(12, 36))) {
                    builder.bitmapHeight = bundle.getFloat(Integer.toString(12, 36))
                }
                if (bundle.containsKey(Integer.toString(13, 36))) {
                    builder.windowColor = bundle.getInt(Integer.toString(13, 36))
                    builder.windowColorSet = true
                }
                // A window color counts as set only when key "d" holds the color and key "e" is
                // true. A missing or false "e" clears the flag that the step above set.
                if (!bundle.getBoolean(Integer.toString(14, 36), false)) {
                    builder.windowColorSet = false
                }
                if (bundle.containsKey(Integer.toString(15, 36))) {
                    builder.verticalType = bundle.getInt(Integer.toString(15, 36))
                }
                if (bundle.containsKey(Integer.toString(16, 36))) {
                    builder.shearDegrees = bundle.getFloat(Integer.toString(16, 36))
                }
                return builder.build()
            }
            else -> {
                // A missing key 0 reads as -1, which matches no case below and throws
                // IllegalArgumentException.
                val ratingType =
                    bundle.getInt(Integer.toString(0, 36), -1)
                var result: Rating
                when (ratingType) {
                    // Type 0 builds a heart rating. When key 1 is false, an unrated HeartRating is
                    // returned and key 2 is not read.
                    0 -> {
                        Assertions.checkArgument(
                            bundle.getInt(
                                Integer.toString(
                                    0,
                                    36
                                ), -1
                            ) == ratingType
                        )
                        val isRated = bundle.getBoolean(Integer.toString(1, 36), false)
                        result = if (isRated) {
                            HeartRating(
                                bundle.getBoolean(Integer.toString(2, 36), false)
                            )
                        } else {
                            HeartRating()
                        }
                    }
                    // Type 1 builds a percentage rating.
                    1 -> {
                        Assertions.checkArgument(
                            bundle.getInt(
                                Integer.toString(
                                    0,
                                    36
                                ), -1
                            ) == ratingType
                        )
                        val starRating = bundle.getFloat(Integer.toString(1, 36), -1f)
                        // -1f is the marker for a missing or unrated value, which gives an unrated
                        // PercentageRating.
                        result = if (starRating == -1f) {
                            PercentageRating()
                        } else {
                            PercentageRating(starRating)
                        }
                    }
                    // Type 2 builds a star rating.
                    2 -> {
                        Assertions.checkArgument(
                            bundle.getInt(
                                Integer.toString(
                                    0,
                                    36
                                ), -1
                            ) == ratingType
                        )
                        // The maximum star count defaults to 5 when key 1 is absent. An absent
                        // star value (-1f) gives an unrated StarRating with that maximum.
                        val maxStars = bundle.getInt(
                            Integer.toString(1, 36), 5
                        )
                        val starRating = bundle.getFloat(Integer.toString(2, 36), -1f)
                        result = if (starRating == -1f) {
                            StarRating(maxStars)
                        } else {
                            StarRating(maxStars, starRating)
                        }
                    }
                    // Type 3 builds a thumb rating, unrated unless key 1 is true, in which case
                    // key 2 gives the thumb value.
                    3 -> {
                        Assertions.checkArgument(
                            bundle.getInt(
                                Integer.toString(
                                    0,
                                    36
                                ), -1
                            ) == ratingType
                        )
                        val isRated =
                            bundle.getBoolean(Integer.toString(1, 36), false)
                        result = if (isRated) {
                            ThumbRating(
                                bundle.getBoolean(
                                    Integer.toString(2, 36),
                                    false
                                )
                            )
                        } else {
                            ThumbRating()
                        }
                    }
                    else -> throw IllegalArgumentException("Unknown RatingType: $ratingType")
                }
                return result

            }
            }
    }

    override fun invoke(p1: Any) {

        // Only type 12 calls into the listener, by reporting the first rendered frame. Types 19,
        // 20 and the rest only cast, and they throw ClassCastException if the argument is not an
        // AnalyticsListener.
        when (type) {
            12 -> {
                (p1 as Player.Listener).onRenderedFirstFrame()
            }
            19 -> {
                p1 as AnalyticsListener
            }
            20 -> {
                p1 as AnalyticsListener
            }
            else -> {
                p1 as AnalyticsListener
            }

        }
    }

    override fun onCompleted(success: Boolean) {
        // Passes the completion flag straight to the static h on the app events start callback.
        `AppEventsManager$start$1`.h(success)
    }

    override fun setSubtitleParserFactory(p0: SubtitleParser.Factory): ExtractorsFactory
    {
        return androidx.media3.extractor.c.c(this,p0)
    }

    override fun createExtractors(p0: Uri, p1: Map<String, List<String>>): Array<Extractor> {

        return androidx.media3.extractor.c.a(this,p0,p1)
    }
}
