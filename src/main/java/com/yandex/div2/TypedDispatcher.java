/*
 * Implements many single-method callback interfaces in one class, so one instance tagged with a
 * kind can stand in for any of them. Methods that switch on kind choose between a few static
 * factories or helpers, and each has a default branch for every unlisted kind. The other methods
 * do not depend on kind; most delegate to static helpers that receive this instance. Two static
 * helpers build a string from a flag and finish a vector path.
 */
package com.yandex.div2;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.ogury.ad.interstitial.ui.InterstitialActivity;
import com.smaato.sdk.video.fi.CheckedFunction;
import com.smaato.sdk.video.fi.CheckedFunctionUtils;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.mobile.ads.impl.fw0;
import com.yandex.mobile.ads.impl.jm;

import factories.FactoryDefaults;

import guru.ads.fusion.FusionAdsSdk;

import io.bidmachine.AdRequest;
import io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderingParams;
import io.bidmachine.core.Utils;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.text.Cue;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.flv.FlvExtractor;
import io.bidmachine.media3.extractor.mp4.Mp4Extractor;
import io.bidmachine.media3.extractor.mp4.Track;
import io.bidmachine.media3.extractor.text.SubtitleParser;
import io.bidmachine.media3.extractor.ts.Ac4Extractor;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.Map;

import media.MediaInfo;

// One implementation shared by many callback interfaces; kind selects the behaviour where it differs.
public final class TypedDispatcher implements ValueValidator, jm.a_2, CheckedFunction, OnAdInspectorClosedListener, LazyValue, ListenerSet.Event, com.google.common.base.f, ExtractorsFactory, com.adsurge.adn.x.r_2, com.adsurge.adn.d.p.b_2, OnApplyWindowInsetsListener, Bundleable.Creator {
    /**
     * Set once at construction. Only apply, get, the no-argument a and createExtractors branch on
     * it.
     */
    public final int kind;

    public TypedDispatcher(int i) {
        this.kind = i;
    }

    /**
     * For example, appendFlag with the prefix enabled= and true returns enabled=true.
     */
    public static String appendFlag(String prefix, boolean flag) {
        return new StringBuilder(prefix).append(flag).toString();
    }

    /**
     * Draws a line to (x, y), then a vertical segment of dy relative to that point, then closes
     * the path back to its start.
     */
    public static void lineToAndClose(PathBuilder builder, float x, float y, float dy) {
        builder.lineTo(x, y);
        builder.verticalLineToRelative(dy);
        builder.close();
    }

    @Override
    public final Object apply(Object obj) {
        // Kinds 3 and 10 have their own branches. Any other kind treats obj as a Track, so a
        // mismatched object throws ClassCastException.
        switch (kind) {
            case 3:
                return CheckedFunctionUtils.c(obj);
            case 10:
                return ((Cue) obj).toBinderBasedBundle();
            default:
                return Mp4Extractor.c((Track) obj);
        }
    }

    @Override
    public final ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean z) {
        int kind = this.kind;
        // Delegates to a static helper that receives this factory, so the result comes from that
        // helper, not from kind. The later a overloads, createExtractors with a Uri, and
        // setSubtitleParserFactory follow the same pattern.
        return io.bidmachine.media3.extractor.c.b(this, z);
    }

    @Override
    public final Object get() {
        // Kinds 6 and 7 pick their own factory; every other kind falls back to Utils.b.
        switch (this.kind) {
            case 6:
                return AdRequest.c();
            case 7:
                return AdaptiveRenderingParams.i();
            default:
                return Utils.b();
        }
    }

    @Override
    public final void onAdInspectorClosed(AdInspectorError error) {
        FusionAdsSdk.Companion companion = FusionAdsSdk.Companion;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return InterstitialActivity.a(view, insets);
    }

    @Override
    public final jm fromBundle_2(Bundle bundle) {
        return fw0.b_2.b(bundle);
    }

    /**
     * Each listener passed in is told that the first frame was rendered.
     */
    @Override
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onRenderedFirstFrame();
    }

    @Override
    public final boolean isValid(Object obj) {
        // Accepts zero and positive longs, so 0 and 5 pass and -1 fails. A null throws
        // NullPointerException on unboxing, and a non-Long throws ClassCastException.
        return ((Long) obj).longValue() >= 0;
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        // The keys are the base-36 strings of 0 to 3, which are just 0 to 3. Missing ints default
        // to -1, and a missing byte array gives null.
        return new MediaInfo(bundle.getInt(Integer.toString(0, 36), -1), bundle.getInt(Integer.toString(1, 36), -1), bundle.getInt(Integer.toString(2, 36), -1), bundle.getByteArray(Integer.toString(3, 36)));
    }

    @Override
    public final com.adsurge.adn.x.r_2 a(int i) {
        int kind = this.kind;
        return FactoryDefaults.withFlags(this, i);
    }

    @Override
    public final com.adsurge.adn.x.r_2 a(final com.adsurge.adn.I.n_2.b_2 factory) {
        int kind = this.kind;
        return FactoryDefaults.withParserFactory(this, factory);
    }

    @Override
    public final com.adsurge.adn.x.r_2 a(final boolean b) {
        int kind = this.kind;
        return FactoryDefaults.withTranscoding(this, b);
    }

    @Override
    public final void a(Object obj, com.adsurge.adn.a.l value) {
        com.adsurge.adn.l.c.a((com.adsurge.adn.l.b_2) obj, value);
    }

    @Override
    public final com.adsurge.adn.x.n_2[] a() {
        switch (kind) {
            // Kind 14 gets its own extractor set; every other kind gets the fallback.
            case 14:
                return com.adsurge.adn.F.d.h();
            default:
                return com.adsurge.adn.G.d.e();
        }
    }

    @Override
    public final com.adsurge.adn.x.n_2[] a(Uri uri, Map map) {
        int kind = this.kind;
        return FactoryDefaults.createExtractors(this, uri, map);
    }

    @Override
    public final Extractor[] createExtractors() {
        switch (kind) {
            // Kind 11 gets FlvExtractor's set, and any other kind gets Ac4Extractor's.
            case 11:
                return FlvExtractor.a();
            default:
                return Ac4Extractor.a();
        }
    }

    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) {
        int kind = this.kind;
        return io.bidmachine.media3.extractor.c.a(this, uri, map);
    }

    @Override
    public final ExtractorsFactory setSubtitleParserFactory(final SubtitleParser.Factory subtitleParserFactory) {
        int kind = this.kind;
        return io.bidmachine.media3.extractor.c.c(this, subtitleParserFactory);
    }
}
