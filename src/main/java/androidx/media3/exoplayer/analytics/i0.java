/*
 * Bundles up to three captured objects and an int selector into one object that can be handed to
 * several unrelated callback interfaces. The interface method the receiver calls decides how the
 * captured objects are cast and where they go. Only invoke() reads the selector, to choose between
 * two sets of analytics types. The other callbacks ignore it: most forward the captured objects,
 * plus their own argument, to a static helper, while execute(), onComplete() and
 * onInitializationCompleted() run their own short sequences. An instance must only be given to the
 * callback whose types it was built with, or the casts throw ClassCastException.
 */
package androidx.media3.exoplayer.analytics;

import android.app.Activity;
import android.text.TextUtils;

import androidx.media3.common.Format;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderReuseEvaluation;

import com.amazon.aps.ads.listeners.ApsInitializationListener;
import com.amazon.aps.ads.model.ApsInitializationStatus;
import com.amazon.aps.shared.util.ApsResult;
import com.applovin.impl.d2_2;
import com.applovin.impl.m;
import com.applovin.impl.sdk.k;
import com.applovin.mediation.MaxDebuggerWaterfallSegmentsActivity;
import com.google.ads.mediation.amazon.AmazonBidLoadingAdapter;
import com.google.ads.mediation.amazon.AmazonBidSignalCollector;
import com.google.ads.mediation.amazon.AmazonUtils;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.ump.ConsentInformation;
import com.google.protobuf.GeneratedMessageLite;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.video.ad.VideoAdViewFactory;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.VastScenario;

import java.util.Iterator;
import java.util.List;

import r3.n_2;

/**
 * Shared callback holding up to three captured values; each interface method
 * casts them to the types it needs.
 */
public final class i0 implements ListenerSet.Event, com.applovin.impl.d.b_2, ConsentInformation.OnConsentInfoUpdateSuccessListener, OnCompleteListener, NonNullConsumer, io.bidmachine.media3.common.util.ListenerSet.Event, ApsInitializationListener, z3.a_2.a_3 {
    /**
     * Selector read only by invoke(): 0 picks the androidx.media3 analytics types and every other
     * value the io.bidmachine.media3 copies; the other callbacks never look at it.
     */
    public final int b;
    /**
     * First captured object, whose meaning depends on the callback: an EventTime for invoke(), the
     * owner for execute(), the stream source for onComplete() and the adapter for
     * onInitializationCompleted().
     */
    public final Object c;
    public final Object d;
    public final Object e;

    /**
     * The selector is the second parameter, while obj, obj2 and obj3 go to c, d and e in that
     * order.
     */
    public i0(Object obj, int i, Object obj2, Object obj3) {
        // b selects which listener event invoke() dispatches
        this.b = i;
        this.c = obj;
        this.d = obj2;
        this.e = obj3;
    }

    @Override // com.applovin.impl.d.b_2
    public void a(Activity activity) {
        // The activity argument is cast to MaxDebuggerWaterfallSegmentsActivity, so any other
        // Activity type throws ClassCastException before the helper runs.
        com.applovin.impl.o_2.b((m) this.c, (d2_2) this.d, (k) this.e, (MaxDebuggerWaterfallSegmentsActivity) activity);
    }

    @Override // com.smaato.sdk.video.fi.NonNullConsumer
    public void accept(Object obj) {
        // The Either delivered to this consumer is passed last, after the three captured objects.
        VideoAdViewFactory.a((VideoAdViewFactory) this.c, (VideoAdViewFactory.VideoPlayerListener) this.d, (VastScenario) this.e, (Either) obj);
    }

    @Override // z3.a_2.a_3
    public Object execute() {
        // Two steps run in a fixed order on the same item: first store.U with the captured n_2
        // value, then owner.a.b with the constant 1; null is returned because the callback
        // produces no value.
        w3.a_2 owner = (w3.a_2) this.c;
        y3.d store = owner.d;
        r3.j item = (r3.j) this.d;
        store.U(item, (n_2) this.e);
        owner.a.b(item, 1);
        return null;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        // The selector must match the package the captured EventTime, Format and
        // DecoderReuseEvaluation came from. A 0 with io.bidmachine objects, or any other value
        // with androidx objects, fails on the casts below.
        switch (this.b) {
            case 0:
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.c;
                Format format = (Format) this.d;
                DecoderReuseEvaluation decoderReuseEvaluation = (DecoderReuseEvaluation) this.e;
                DefaultAnalyticsCollector.C(eventTime, format, decoderReuseEvaluation, analyticsListener);
                return;
            default:
                io.bidmachine.media3.exoplayer.analytics.AnalyticsListener analyticsListener2 = (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj;
                io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime2 = (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.c;
                io.bidmachine.media3.common.Format format2 = (io.bidmachine.media3.common.Format) this.d;
                io.bidmachine.media3.exoplayer.DecoderReuseEvaluation decoderReuseEvaluation2 = (io.bidmachine.media3.exoplayer.DecoderReuseEvaluation) this.e;
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.m(eventTime2, format2, decoderReuseEvaluation2, analyticsListener2);
                return;
        }
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        com.google.firebase.firestore.remote.s_2 source = (com.google.firebase.firestore.remote.s_2) this.c;
        // The task must have succeeded: Task.getResult() throws instead of returning a call when
        // the task failed or was cancelled.
        io.grpc.d call = (io.grpc.d) task.getResult();
        // The listener passed to e is built from the source and the captured TaskCompletionSource,
        // and it is attached before c, d and b are called on the call.
        call.e(new com.google.firebase.firestore.remote.r_2(source, (TaskCompletionSource) this.d), source.a());
        call.c(2);
        // The captured protobuf message in e is handed to the call only after the listener is in
        // place.
        call.d((GeneratedMessageLite) this.e);
        call.b();
    }

    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener
    public void onConsentInfoUpdateSuccess() {
        com.applovin.impl.privacy.cmp.a_2.c((com.applovin.impl.privacy.cmp.a_2) this.c, (Activity) this.d, (com.applovin.impl.privacy.cmp.a_2.a_3) this.e);
    }

    @Override // com.amazon.aps.ads.listeners.ApsInitializationListener
    public void onInitializationCompleted(ApsInitializationStatus apsInitializationStatus) {
        boolean collectSignals = AmazonBidLoadingAdapter.b;
        AmazonBidLoadingAdapter amazonBidLoadingAdapter = (AmazonBidLoadingAdapter) this.c;
        // Only ApsResult.SUCCESS counts as success; any other status skips the loop and reports
        // failure with a fixed message.
        boolean equals = apsInitializationStatus.getResult() == ApsResult.SUCCESS;
        InitializationCompleteCallback initializationCompleteCallback = (InitializationCompleteCallback) this.e;
        if (equals) {
            // The loop runs only while the static flag AmazonBidLoadingAdapter.b is set, and
            // success is reported whether or not it runs.
            if (AmazonBidLoadingAdapter.b) {
                // d must be a List of MediationConfiguration objects, which are visited in list
                // order.
                Iterator it = ((List) this.d).iterator();
                while (it.hasNext()) {
                    MediationConfiguration configuration = (MediationConfiguration) it.next();
                    String string = configuration.getServerParameters().getString("slot_id");
                    // A configuration whose server parameters have no slot_id, or an empty one, is
                    // skipped and the loop goes on to the next entry.
                    if (!TextUtils.isEmpty(string)) {
                        AmazonBidSignalCollector.a(string, configuration.getFormat(), AmazonUtils.a(configuration), amazonBidLoadingAdapter.a, new io.bidmachine.internal.utils.visibility.c(string));
                    }
                }
            }
            // The success callback runs only after the loop has visited every configuration.
            initializationCompleteCallback.onInitializationSucceeded();
            return;
        }
        initializationCompleteCallback.onInitializationFailed("Could not initialize Aps SDK");
    }
}
