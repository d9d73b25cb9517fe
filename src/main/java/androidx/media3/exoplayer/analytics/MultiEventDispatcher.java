/*
 * An instance holds caseId plus two objects and implements many callback interfaces. Each callback
 * casts the fields to the types its wrapped call needs and forwards its own argument. Where
 * several calls share one interface, caseId picks among them. It covers VAST parser hand-offs,
 * listener events for both the androidx and io.bidmachine media3 analytics collectors, lazy
 * suppliers, and task completion and continuation handlers. The fields are final and set by the
 * constructor, and no method keeps state between calls.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderCounters;

import com.adsurge.adn.d.p;
import com.adsurge.adn.q.v_2;
import com.applovin.impl.p0;
import com.facebook.appevents.codeless.CodelessManager;
import com.facebook.appevents.codeless.ViewIndexingTrigger;
import com.facebook.internal.FetchedAppSettings;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.smaato.sdk.video.fi.CheckedFunction;
import com.smaato.sdk.video.fi.CheckedFunctionUtils;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.Linear;
import com.smaato.sdk.video.vast.model.Wrapper;
import com.smaato.sdk.video.vast.parser.AdParser;
import com.smaato.sdk.video.vast.parser.LinearParser;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import io.bidmachine.AdRequest;
import io.bidmachine.ads.networks.gam_dynamic.InternalAd;
import io.bidmachine.media3.common.FlagSet;
import io.bidmachine.media3.common.PlaybackParameters;
import io.bidmachine.media3.common.Player;
import io.bidmachine.protobuf.Waterfall;
import io.bidmachine.utils.lazy.LazyValue;
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin;
import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthUser;
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function1;

import util.Supplier;

public final class MultiEventDispatcher implements ListenerSet.Event, p0.c, ViewIndexingTrigger.OnShakeListener, NonNullConsumer, CheckedFunction, LazyValue, io.bidmachine.media3.common.util.ListenerSet.IterationFinishedEvent, io.bidmachine.media3.common.util.ListenerSet.Event, OnCompleteListener, Supplier, p.a_2, p.b_2, com.adsurge.adn.d.j, Continuation {
    // Selects which wrapped call the callbacks perform.
    public final int caseId;
    /**
     * The receiver or leading argument of the wrapped call. Its type depends on caseId and on the
     * interface being served.
     */
    public final Object first;
    public final Object second;

    public MultiEventDispatcher(int caseId, Object first, Object second) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
    }

    @Override
    public void a(p0.b_2 item) {
        // Passes first as the p0 and second as a p0.c along with the item. caseId is not
        // consulted.
        p0.d((p0) first, (p0.c) second, item);
    }

    @Override
    public void accept(Object o) {
        int caseId = this.caseId;
        ParseResult result = (ParseResult) o;
        // Case 5 goes to AdParser, case 6 to LinearParser, and any other id to WrapperParser.
        // MixedCallbackDispatcher uses case 5 for a different LinearParser call, so an id only has
        // meaning within its own class.
        switch (caseId) {
            case 5:
                AdParser.c((Ad.Builder) first, (List) second, result);
                return;
            case 6:
                LinearParser.g((Linear.Builder) first, (List) second, result);
                return;
            default:
                WrapperParser.j((Wrapper.Builder) first, (List) second, result);
                return;
        }
    }

    @Override
    public Object apply(Object o) throws Exception {
        // Differs from MixedCallbackDispatcher.apply only in calling CheckedFunctionUtils.b
        // instead of a.
        return CheckedFunctionUtils.b((CheckedFunction) first, (CheckedFunction) second, o);
    }

    @Override
    public Object get() {
        // Case 9 resolves an AdRequest value with second as a LazyValue. Case 10 resolves an
        // InternalAd value from an estimated price. Any other id looks up second as a String key
        // through the j field of first.
        switch (caseId) {
            case 9:
                return AdRequest.h((AdRequest) first, (LazyValue) second);
            case 10:
                return InternalAd.d((InternalAd) first, (Waterfall.Result.EstimatedPrice) second);
            default:
                return ((com.google.firebase.firestore.local.a_2) first).j.c((String) second);
        }
    }

    @Override
    public void invoke(Object o) {
        // Cases 0 to 2 go to the androidx DefaultAnalyticsCollector with a String, an Exception or
        // DecoderCounters in second. Every other id casts the listener to the io.bidmachine
        // AnalyticsListener and passes PlaybackParameters instead.
        switch (caseId) {
            case 0:
                {
                    AnalyticsListener listener = (AnalyticsListener) o;
                    DefaultAnalyticsCollector.q((AnalyticsListener.EventTime) first, (String) second, listener);
                    return;
                }
            case 1:
                {
                    AnalyticsListener listener = (AnalyticsListener) o;
                    DefaultAnalyticsCollector.L((AnalyticsListener.EventTime) first, (Exception) second, listener);
                    return;
                }
            case 2:
                {
                    AnalyticsListener listener = (AnalyticsListener) o;
                    DefaultAnalyticsCollector.l((AnalyticsListener.EventTime) first, (DecoderCounters) second, listener);
                    return;
                }
            default:
                {
                    io.bidmachine.media3.exoplayer.analytics.AnalyticsListener listener = (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) o;
                    io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.D((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) first,
                            (PlaybackParameters) second, listener);
                    return;
                }
        }
    }

    @Override
    public void onComplete(Task task) {
        // Case 13 completes an analytics plugin task, with second as a Function1. Any other id
        // completes an auth user task. As in MixedCallbackDispatcher, first holds the Result and
        // second the FirebaseUser, though this helper takes the user first.
        switch (caseId) {
            case 13:
                FlutterFirebaseAnalyticsPlugin.i((FlutterFirebaseAnalyticsPlugin) first, (Function1) second, task);
                return;
            default:
                FlutterFirebaseAuthUser.c((FirebaseUser) second, (GeneratedAndroidFirebaseAuth.Result) first, task);
                return;
        }
    }

    @Override
    public void onShake() {
        // Ignores caseId. The app settings in first and the string in second go to
        // CodelessManager.b.
        CodelessManager.b((FetchedAppSettings) first, (String) second);
    }

    @Override
    public Object then(Task task) {
        HashMap headers = (HashMap) this.second;
        // Passes 0L as the middle argument, with the headers map from second as the last.
        return ((ConfigFetchHandler) first).b(task, 0L, headers);
    }

    @Override
    public void a(Object o) {
        // Cases 16, 18 and 19 all call the overloaded com.adsurge.adn.l.c.a, and the payload type
        // in second picks the overload. The default also treats second as an s_2 but calls a on
        // first itself with a v_2 target. Case 18 and the default therefore share a payload type
        // and differ only in receiver.
        switch (caseId) {
            case 16:
                {
                    com.adsurge.adn.c.b_2 payload = (com.adsurge.adn.c.b_2) this.second;
                    com.adsurge.adn.l.b_2 target = (com.adsurge.adn.l.b_2) o;
                    com.adsurge.adn.l.c.a((com.adsurge.adn.l.b_2.a_2) first, payload, target);
                    return;
                }
            case 18:
                {
                    com.adsurge.adn.q.s_2 payload = (com.adsurge.adn.q.s_2) this.second;
                    com.adsurge.adn.l.b_2 target = (com.adsurge.adn.l.b_2) o;
                    com.adsurge.adn.l.c.a((com.adsurge.adn.l.b_2.a_2) first, payload, target);
                    return;
                }
            case 19:
                {
                    com.adsurge.adn.a.s_2 payload = (com.adsurge.adn.a.s_2) this.second;
                    com.adsurge.adn.l.b_2 target = (com.adsurge.adn.l.b_2) o;
                    com.adsurge.adn.l.c.a((com.adsurge.adn.l.b_2.a_2) first, payload, target);
                    return;
                }
            default:
                {
                    com.adsurge.adn.q.s_2 payload = (com.adsurge.adn.q.s_2) this.second;
                    v_2 target = (v_2) o;
                    ((v_2.a_2) first).a(payload, target);
                    return;
                }
        }
    }

    @Override
    public void invoke(Object o, FlagSet set) {
        // Serves as the iteration-finished event. The FlagSet supplied by the listener set is
        // forwarded along with the collector in first and the Player in second.
        io.bidmachine.media3.exoplayer.analytics.AnalyticsListener listener = (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) o;
        io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.c0((io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector) first,
                (Player) second, listener, set);
    }

    @Override
    public void a(Object o, com.adsurge.adn.a.l value) {
        // Unlike the other overloads, this one calls an instance method on first and passes the
        // caller's value as the third argument.
        com.adsurge.adn.a.y_2 payload = (com.adsurge.adn.a.y_2) this.second;
        com.adsurge.adn.l.b_2 target = (com.adsurge.adn.l.b_2) o;
        ((com.adsurge.adn.l.c) first).a(payload, target, value);
    }
}
