/*
 * Bundles unrelated static helpers (arithmetic, string building, spans, logging) with a single
 * class that implements many callback interfaces. Which body runs in `invoke`, `apply_2` and
 * `onCompleted` depends on the `mode` fixed at construction. The other interface methods ignore
 * `mode` and delegate directly. The three extra constructors discard every argument except the
 * mode they set.
 */
package androidx.compose.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.arch.core.util.Function;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.trackselection.TrackSelector;
import androidx.media3.exoplayer.trackselection.s_2;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.c;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.wav.WavExtractor;

import callbacks.Callbacks;

import com.applovin.impl.h3;
import com.applovin.impl.j3_2;
import com.applovin.impl.q2_2;
import com.applovin.impl.sdk.ad.b_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.v4_2;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.adapters.ByteDanceMediationAdapter;
import com.explorestack.protobuf.DescriptorProtos;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.google.android.exoplayer2.g0_2;
import com.google.android.exoplayer2.u0;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.measurement.zzbk;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.material.internal.j;
import com.google.android.recaptcha.internal.zzln;
import com.google.common.base.f;

import java.util.List;
import java.util.Map;

import listeners.PlayerListener;

import stats.StatsEntry;

import util.Listeners;

public final class a_2 implements Function, TrackSelector.InvalidationListener, ExtractorsFactory, Listeners.Event, h3.a_2,
        f, FeatureManager.Callback, j.a_2, Callbacks.Callback {

    /**
     * Unmatched values take each switch's fallback path: in `invoke` the argument is treated as a
     * `u0.c`, in `apply_2` as a `v4_2`, and in `onCompleted` the `m` variant is called.
     */
    public final int mode;

    public a_2(int mode) {
        this.mode = mode;
    }

    /**
     * Computes `(base - value*scale)*factor`. For example, value 2, scale 3, base 10 and factor
     * 0.5 give (10-6)*0.5 = 2.
     */
    public static float computeOffset(float value, float scale, float base, float factor) {
        return (base - value * scale) * factor;
    }

    /**
     * Adds `zzA(tag)` to both sizes; int overflow wraps silently.
     */
    public static int combineSizes(int tag, int first, int second) {
        return zzln.zzA(tag) + first + second;
    }

    /**
     * Computes `(value-start)*stride+offset`. For example, 5, 2, 4, 1 give 3*4+1 = 13.
     */
    public static int computeIndex(int value, int start, int stride, int offset) {
        return (value - start) * stride + offset;
    }

    /**
     * The policy is remembered before the replaceable group opens, so it belongs to the caller's
     * enclosing group. The caller must end the group this method starts.
     */
    public static MeasurePolicy rememberTopStartPolicy(Alignment.Companion companion, boolean propagateMinConstraints, Composer composer, int changed, int groupKey) {
        MeasurePolicy box_measure_policy = BoxKt.rememberBoxMeasurePolicy(
                companion.getTopStart(),
                propagateMinConstraints,
                composer,
                changed
        );
        composer.startReplaceableGroup(groupKey);
        return box_measure_policy;
    }

    /**
     * Recycles the parcel after reading the binder, so the caller must not touch it afterwards.
     */
    public static IObjectWrapper readWrapper(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    /**
     * An index outside the descriptor's message-type list throws `IndexOutOfBoundsException`.
     */
    public static Object getMessageType(int index) {
        return DescriptorProtos.getDescriptor().getMessageTypes().get(index);
    }

    /**
     * Passes the command name, count and list to `zzh.zza` before reading the list, so that call
     * runs before any element is returned.
     */
    public static Object getListItem(zzbk command, int count, List list, int index) {
        zzh.zza(command.name(), count, list);
        return list.get(index);
    }

    /**
     * Keeps characters from `start` up to `endTrim` before the end. For example, `"abcdef"`, start
     * 1 and endTrim 2 give `"bcd"`. It throws if `start` exceeds `length-endTrim`.
     */
    public static String trimString(int endTrim, int start, String text) {
        return text.substring(
                start,
                text.length() - endTrim
        );
    }

    /**
     * For example, 3, 4, `"v"` and `"."` give `"v3.4"`.
     */
    public static String joinWithSeparator(int first, int second, String prefix, String separator) {
        return prefix + first + separator + second;
    }

    /**
     * A null value is appended as `"null"`.
     */
    public static String concatObject(Object value, String prefix) {
        return prefix + value;
    }

    public static String concatFive(String first, String second, String third, String fourth, String fifth) {
        return first + second + third + fourth + fifth;
    }

    /**
     * Creates a new `StyleSpan` on each call, so repeated calls add separate spans.
     */
    public static void setStyleSpan(int style, SpannableStringBuilder builder, int start, int end, int flags) {
        builder.setSpan(
                new StyleSpan(style),
                start,
                end,
                flags
        );
    }

    /**
     * Appends to and thereby changes the caller's builder before logging its full text.
     */
    public static void logToListener(StringBuilder builder, MaxAdListener listener, o_2 logger, String tag) {
        builder.append(listener);
        logger.a(
                tag,
                builder.toString()
        );
    }

    /**
     * Like `logToListener`, this changes the caller's builder.
     */
    public static void logToAdapter(StringBuilder builder, String message, ByteDanceMediationAdapter adapter) {
        builder.append(message);
        adapter.log(builder.toString());
    }


    /**
     * Modes 12 to 15 only null-check the listener and return. Every other mode calls
     * `onRenderedFirstFrame` on the argument.
     */
    @Override
    public void invoke(Object o) {
        switch (mode) {
            case 15: {
                PlayerListener listener = (PlayerListener) o;
                listener.getClass();
                return;
            }
            case 14: {
                PlayerListener listener = (PlayerListener) o;
                listener.getClass();
                return;
            }
            case 13: {
                PlayerListener listener = (PlayerListener) o;
                listener.getClass();
                return;
            }
            case 12: {
                PlayerListener listener = (PlayerListener) o;
                listener.getClass();
                return;
            }
        }
        ((u0.c) o).onRenderedFirstFrame();
    }

    @Override
    public Object a(Object value) {
        return j3_2.b((Long) value);
    }

    /**
     * Mode 7 decodes a `Tracks.Group` and mode 9 decodes a `TrackGroup` from a `Bundle`. Mode 18
     * uses `q2_2.v`, and all others use `b_2.D`.
     */
    @Override
    public Object apply_2(Object o) {
        switch (mode) {
            case 7: {
                Bundle bundle = (Bundle) o;
                return Tracks.Group.fromBundle(bundle);
            }
            case 9: {
                Bundle bundle = (Bundle) o;
                return TrackGroup.fromBundle(bundle);
            }
            case 18: {
                v4_2 source = (v4_2) o;
                return q2_2.v(source);
            }
        }
        return b_2.D((v4_2) o);
    }

    /**
     * The animator must produce `Float` values, otherwise the cast throws.
     */
    @Override
    public void d(ValueAnimator animator, View view) {
        view.setTranslationY(
                ((Float) animator.getAnimatedValue()).floatValue()
        );
    }

    @Override
    public void onRendererCapabilitiesChanged(Renderer renderer) {
        s_2.a(this, renderer);
    }

    @Override
    public void onTrackSelectionsInvalidated() {
        DownloadHelper.b();
    }

    /**
     * Mode 22 calls the `o` variant, and every other mode calls `m`.
     */
    @Override
    public void onCompleted(boolean enabled) {
        switch (mode) {
            case 22: {
                AppEventsManager$start$1.o(enabled);
                return;
            }
        }
        AppEventsManager$start$1.m(enabled);
    }

    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
        return c.b(this, enabled);
    }

    /**
     * Returns the WAV extractors for every mode.
     */
    @Override
    public Extractor[] createExtractors() {
        return WavExtractor.a();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return c.a(this, uri, map);
    }

    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        return c.c(this, factory);
    }

    @Override
    public String c(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // `ApplicationInfo.minSdkVersion` exists only from API 24, so older devices and a missing
        // info object yield an empty string.
        if (applicationInfo == null || Build.VERSION.SDK_INT < 24) {
            return "";
        }
        // For example, a minimum SDK of 21 becomes `"21"`.
        return String.valueOf(applicationInfo.minSdkVersion);
    }

    /**
     * All arguments are ignored; mode 13 makes `invoke` take a null-check branch.
     */
    public a_2(int index, long time, PlayerListener.EventInfo eventInfo) {
        this.mode = 13;
    }

    /**
     * All arguments are ignored and mode is fixed at 12.
     */
    public a_2(PlayerListener.EventInfo eventInfo, g0_2 item, StatsEntry entry) {
        this.mode = 12;
    }

    /**
     * Only `mode` is kept; `eventInfo` and `value` are discarded.
     */
    public a_2(PlayerListener.EventInfo eventInfo, Object value, int mode) {
        this.mode = mode;
    }
}
