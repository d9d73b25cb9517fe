/*
 * Bundles unrelated helpers and callback adapters into one class. The static methods are
 * standalone arithmetic, string, map, time, Compose and protobuf helpers that share no state. Each
 * instance holds an integer type fixed at construction. The callback methods apply, invoke and
 * onCompleted switch on it, so one class can stand in for several single-method interfaces. The
 * media3 extractor methods and fromBundle ignore type; fromBundle rebuilds a j0_2 from a Bundle
 * whose entries are keyed by base-36 index strings.
 */
package app.dispatch3;

import android.net.Uri;
import android.os.Bundle;

import androidx.arch.core.util.Function;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.media3.common.StreamKey;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.MediaParserExtractorAdapter;
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.CuesWithTimingSubtitle;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.Ac4Extractor;
import androidx.work.impl.model.WorkSpec;

import com.applovin.impl.v4_2;
import com.explorestack.protobuf.Struct;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.google.android.exoplayer2.j0_2;
import com.google.android.exoplayer2.k0;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.primitives.Longs;

import java.nio.ByteBuffer;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import events.EventDispatcher;
import playback.PlaybackListener;

public final class AdapterHelper implements TextInputLayout.e, com.google.common.base.f, ProgressiveMediaExtractor.Factory, ExtractorsFactory, Function, EventDispatcher.Event, FeatureManager.Callback, com.google.android.exoplayer2.g_2.a_2 {
    /**
     * Branch selector for apply, invoke and onCompleted; a value with no case in a method runs
     * that method's default branch.
     */
    public final int type;

    public AdapterHelper(int type) {
        this.type = type;
    }

    public static int sum(int first, int second, int third, int fourth) {
        return first + second + third + fourth;
    }

    /**
     * Absolute ByteBuffer.get reads relative to the position without moving it, e.g. position 4
     * and offset 2 read index 6; an index that is negative or not below the limit throws
     * IndexOutOfBoundsException.
     */
    public static byte byteAt(ByteBuffer buffer, int offset) {
        return buffer.get(buffer.position() + offset);
    }

    /**
     * A null value is appended as the text null, while a null prefix makes the StringBuilder
     * constructor throw; e.g. 5 with "[" and "]" gives "[5]".
     */
    public static String surround(Object value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    /**
     * E.g. 3 items, factor 2 and offset 1 give 7; int overflow wraps without error.
     */
    public static int scaledSize(List list, int factor, int offset) {
        return (list.size() * factor) + offset;
    }

    /**
     * Adds seed to the int that Longs.c returns for value, then multiplies, e.g. 5 with seed 31
     * and multiplier 31 gives 1116; overflow wraps.
     */
    public static int combineHash(int seed, int multiplier, long value) {
        return (Longs.c(value) + seed) * multiplier;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * Mutates the caller's builder and returns its whole contents, earlier text included; a
     * standard list prints via toString, so [a, b] plus ')' ends in "[a, b])".
     */
    public static String appendListAndChar(StringBuilder builder, List list, char suffix) {
        builder.append(list);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendThree(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    public static String appendFour(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder.toString();
    }

    /**
     * If both keys are equal, the second put replaces the first, e.g. "a" with 1 then "a" with 2
     * leaves {a=2}.
     */
    public static void putTwo(int firstValue, HashMap map, String firstKey, int secondValue, String secondKey) {
        map.put(firstKey, Integer.valueOf(firstValue));
        map.put(secondKey, Integer.valueOf(secondValue));
    }

    public static long currentTime() {
        return new Date().getTime();
    }

    /**
     * Opens a replaceable group that is not closed here, so the caller must end it with
     * endReplaceableGroup after reading the density.
     */
    public static Object startGroupAndGetDensity(Composer composer, int key) {
        composer.startReplaceableGroup(key);
        return composer.consume(CompositionLocalsKt.getLocalDensity());
    }

    /**
     * Fields in other extend or override base under protobuf merge rules; buildPartial skips the
     * required-field check.
     */
    public static Struct mergeStructs(Struct base, Struct other) {
        return Struct.newBuilder(base).mergeFrom(other).buildPartial();
    }

    public static void putCurrentTime(Bundle bundle, String key) {
        bundle.putLong(key, zzt.zzk().currentTimeMillis());
    }

    /**
     * E.g. value 5, origin 2, scale 3, offset 1 give (5 - 2) * 3 + 1 = 10.
     */
    public static double scaleAndOffset(double value, double origin, double scale, double offset) {
        return ((value - origin) * scale) + offset;
    }

    @Override // com.google.common.base.f
    public final Object apply(Object obj) {
        // Type 10 turns a StreamKey into a Bundle and 11 a Bundle into a Timeline.Period. Any type
        // other than 10, 11, 16 or 18 reaches the default, where obj must be a v4_2 or the cast
        // throws ClassCastException.
        switch (this.type) {
            case 10:
                return ((StreamKey) obj).toBundle();
            case 11:
                return Timeline.Period.fromBundle((Bundle) obj);
            case 16:
                return CuesWithTimingSubtitle.a((CuesWithTiming) obj);
            case 18:
                return WorkSpec.a((List) obj);
            default:
                return com.applovin.impl.sdk.ad.b_2.y((v4_2) obj);
        }
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public final Extractor[] createExtractors() {
        return Ac4Extractor.a();
    }

    @Override // androidx.media3.exoplayer.source.ProgressiveMediaExtractor.Factory
    public final ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        return MediaParserExtractorAdapter.a(playerId);
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public final ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
        return androidx.media3.extractor.c.b(this, enabled);
    }

    @Override
    public final com.google.android.exoplayer2.g_2 fromBundle(Bundle bundle) {
        // Keys are field indices 0 to 4 written in base 36, i.e. "0" through "4"; a missing id
        // under "0" becomes an empty string.
        String string = bundle.getString(Integer.toString(0, 36), "");
        string.getClass();
        Bundle bundle2 = bundle.getBundle(Integer.toString(1, 36));
        // An absent nested bundle selects the shared j0_2.d.g; otherwise each of its five values
        // falls back to a fixed default when missing.
        j0_2.d liveSettings = bundle2 == null ? j0_2.d.g : new j0_2.d(bundle2.getLong(Integer.toString(0, 36), -9223372036854775807L), bundle2.getLong(Integer.toString(1, 36), -9223372036854775807L), bundle2.getLong(Integer.toString(2, 36), -9223372036854775807L), bundle2.getFloat(Integer.toString(3, 36), -3.4028235E38f), bundle2.getFloat(Integer.toString(4, 36), -3.4028235E38f));
        Bundle bundle3 = bundle.getBundle(Integer.toString(2, 36));
        // Entries "2" to "4" follow one pattern: absent gives a static default instance, present
        // decodes through that type's own fromBundle and casts the result.
        k0 metadata = bundle3 == null ? k0.H : (k0) k0.I.fromBundle(bundle3);
        Bundle bundle4 = bundle.getBundle(Integer.toString(3, 36));
        j0_2.b_2 clipping = bundle4 == null ? j0_2.b_2.h : (j0_2.b_2) j0_2.a_2.g.fromBundle(bundle4);
        Bundle bundle5 = bundle.getBundle(Integer.toString(4, 36));
        return new j0_2(string, clipping, null, liveSettings, metadata, bundle5 == null ? j0_2.g_2.d : (j0_2.g_2) j0_2.g_2.e.fromBundle(bundle5));
    }

    @Override
    public final void invoke(Object obj) {
        // Each branch only calls getClass on the listener, so a null obj throws
        // NullPointerException and any other type fails the cast.
        int i = this.type;
        PlaybackListener listener = (PlaybackListener) obj;
        switch (i) {
            case 19:
                listener.getClass();
                return;
            case 20:
                listener.getClass();
                return;
            case 21:
                listener.getClass();
                return;
            default:
                listener.getClass();
                return;
        }
    }

    @Override // com.facebook.internal.FeatureManager.Callback
    public final void onCompleted(boolean enabled) {
        // Type 26 forwards the flag to FacebookSdk.a; every other type forwards it to
        // AppEventsManager$start$1.g.
        switch (this.type) {
            case 26:
                FacebookSdk.a(enabled);
                return;
            default:
                AppEventsManager$start$1.g(enabled);
                return;
        }
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public final ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        return androidx.media3.extractor.c.c(this, factory);
    }

    public AdapterHelper(PlaybackListener.EventInfo eventInfo, int value, int type) {
        this.type = type;
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public final Extractor[] createExtractors(Uri uri, Map map) {
        return androidx.media3.extractor.c.a(this, uri, map);
    }

    /**
     * Type 22 matches no case in apply, invoke or onCompleted, so each runs its default branch.
     */
    public AdapterHelper(PlaybackListener.EventInfo eventInfo, k0 metadata) {
        this.type = 22;
    }

    /**
     * Type 21 selects case 21 in invoke and the default branch of apply and onCompleted.
     */
    public AdapterHelper(PlaybackListener.EventInfo eventInfo, boolean flag) {
        this.type = 21;
    }
}
