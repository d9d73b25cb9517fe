/*
 * One class implements many single-method callback interfaces, and each instance holds a type code
 * plus a target object. Each callback method casts the target to the type it expects, then
 * forwards the call to a static helper or to a method on that target. Methods shared by several
 * kinds of caller, such as get, invoke, onMessage and onSuccess, switch on the type code. All
 * other methods ignore the code. Only the interface method that matches how an instance was built
 * should be called, since a mismatched target fails its cast with ClassCastException.
 */
package androidx.media3.extractor.flac;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.arch.core.util.Function;
import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.c;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.window.embedding.ActivityRule;
import androidx.window.embedding.EmbeddingAdapter;
import androidx.window.extensions.core.util.function.Predicate;

import com.sytevel.games_services.e;
import com.amazon.aps.shared.util.ApsAsyncUtil;
import com.applovin.impl.d0_2;
import com.applovin.impl.g4_2;
import com.applovin.impl.mediation.f;
import com.applovin.impl.r1_2;
import com.applovin.impl.sdk.ad.b_2;
import com.applovin.impl.v4_2;
import com.applovin.mediation.adapter.MaxAdapter;
import com.appsflyer.internal.AFb1hSDK;
import com.facebook.FacebookException;
import com.facebook.internal.FacebookDialogFragment;
import com.facebook.internal.WebDialog;
import com.google.android.exoplayer2.a0_2;
import com.google.android.exoplayer2.s0;
import com.google.android.exoplayer2.u0;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;
import com.tradplus.ads.base.common.TPDataCenter;
import com.tradplus.ads.base.common.TPDataManager;

import credentials.ProviderBinding;

import guru.core.consent.gdpr.ConsentRequest;
import guru.core.consent.gdpr.GdprHelper;

import io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderingParamsKt;
import io.bidmachine.ads.networks.gam.InternalGAMAd;
import io.bidmachine.ads.networks.gam_dynamic.InternalAd;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import io.bidmachine.protobuf.rendering.Rendering;
import io.bidmachine.utils.lazy.LazyValue;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.firebase.analytics.FirebaseAnalyticsHostApi;
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth;
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth$FirebaseAuthUserHostApi$_CC;
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth$MultiFactorTotpHostApi$_CC;
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore;
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore$FirebaseCoreHostApi$_CC;
import io.flutter.plugins.googlesignin.GoogleSignInPlugin;
import io.flutter.plugins.sharedpreferences.Messages;
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi;

import java.util.Map;

import mediacore.ListenerGroup;

/**
 * Because all interfaces live on one class, the same instance can be handed to any of them, so
 * correctness depends entirely on the pairing of type code and target made in the constructor.
 */
public final class a_2
        implements BinarySearchSeeker.SeekTimestampConverter, ExtractorsFactory, Predicate, UserMessagingPlatform.OnConsentFormLoadSuccessListener, OnSuccessListener, ApsAsyncUtil.ApsReturnRunnable, g4_2.b_2, MaxAdapter.OnCompletionListener, d0_2.c, Function, WebDialog.OnCompleteListener, ListenerGroup.Callback, OnFailureListener, TPDataCenter.OnTPNetworkTypeListener, deferred.PendingValue.Handler, LazyValue, ListenerSet.Event, BasicMessageChannel.MessageHandler, OnCompleteListener {
    /**
     * Selects a branch only in the switching methods, and is never validated against the target's
     * real class.
     */
    public final int type;
    public final Object target;

    /**
     * The target must be an r1_2, and the view is forwarded unchanged.
     */
    @Override
    public void a(View view) {
        r1_2.n((r1_2) this.target, view);
    }

    @Override
    public Object apply(Object unused) {
        return b_2.v((b_2) this.target, (v4_2) unused);
    }

    /**
     * The target must be the SubtitleParser.Factory, which is passed to FragmentedMp4Extractor.a
     * to build the extractor array.
     */
    @Override
    public Extractor[] createExtractors() {
        SubtitleParser.Factory factory = (SubtitleParser.Factory)this.target;

        return FragmentedMp4Extractor.a(factory);
    }

    /**
     * Passes this instance to c.b together with the flag, and returns whatever factory c.b yields.
     */
    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean subtitleTranscodingEnabled) {
        return c.b(this, subtitleTranscodingEnabled);
    }

    /**
     * Type 18 expects a Rendering event name, type 19 an InternalGAMAd, and any other type falls
     * through to the InternalAd branch.
     */
    @Override
    public Object get() {
        switch (this.type) {
            case 18:
                return AdaptiveRenderingParamsKt.c((Rendering.Phase.Event.EventName)this.target);
            case 19:
                return InternalGAMAd.f((InternalGAMAd)this.target);
            default:
                return InternalAd.g((InternalAd)this.target);
        }
    }

    /**
     * For type 14, the listener is told the playing state that a0_2.n computes from the player
     * target. Any other type treats the target as an EventTime and the argument as an
     * AnalyticsListener.
     */
    @Override
    public void invoke(Object object) {
        switch (this.type) {
            case 14:
                u0.c listener = (u0.c)object;
                s0 player = (s0)this.target;

                listener.onIsPlayingChanged(a0_2.n(player));
                return;
            default:
                DefaultAnalyticsCollector.V((AnalyticsListener.EventTime)this.target, (AnalyticsListener)object);
                return;
        }
    }

    @Override
    public void onComplete(Bundle params, FacebookException error) {
        FacebookDialogFragment.b((FacebookDialogFragment)this.target, params, error);
    }

    @Override
    public void onCompletion(MaxAdapter.InitializationStatus status, String statusDescription) {
        f.b((g4_2)this.target, status, statusDescription);
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        GdprHelper.b((ConsentRequest)this.target, consentForm);
    }

    /**
     * The target must be a TaskCompletionSource, whose task is then completed with this exception
     * as its failure.
     */
    @Override
    public void onFailure(Exception e) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource)this.target;

        taskCompletionSource.setException(e);
    }

    /**
     * Each case forwards the raw message and reply to a generated host API handler. Type 26 has no
     * case, so it, like any other unlisted code, reaches the url launcher default.
     */
    @Override
    public void onMessage(Object object, BasicMessageChannel.Reply reply) {
        switch (this.type) {
            case 22:
                FirebaseAnalyticsHostApi.Companion.g ((FirebaseAnalyticsHostApi)this.target, object, reply);
                return;
            case 23:
                GeneratedAndroidFirebaseAuth.FirebaseAuthUserHostApi firebaseauthuserhostapi = (GeneratedAndroidFirebaseAuth.FirebaseAuthUserHostApi)this.target;
                GeneratedAndroidFirebaseAuth$FirebaseAuthUserHostApi$_CC.d (firebaseauthuserhostapi, object, reply);
                return;
            case 24:
                GeneratedAndroidFirebaseAuth.MultiFactorTotpHostApi multiFactorTotpHostApi = (GeneratedAndroidFirebaseAuth.MultiFactorTotpHostApi)this.target;
                GeneratedAndroidFirebaseAuth$MultiFactorTotpHostApi$_CC.c(multiFactorTotpHostApi, object, reply);
                return;
            case 25:
                GeneratedAndroidFirebaseCore.FirebaseCoreHostApi firebaseCoreHostApi = (GeneratedAndroidFirebaseCore.FirebaseCoreHostApi)this.target;
                GeneratedAndroidFirebaseCore$FirebaseCoreHostApi$_CC.b(firebaseCoreHostApi, object, reply);
                return;
            case 27:
                Messages.SharedPreferencesApi preferencesApi = (Messages.SharedPreferencesApi)this.target;
                io.flutter.plugins.sharedpreferences.a_2.c(preferencesApi, object, reply);
                return;
            case 28:
                SharedPreferencesAsyncApi.Companion.p ((SharedPreferencesAsyncApi)this.target, object, reply);

                return;
            default:
                io.flutter.plugins.urllauncher.Messages.UrlLauncherApi urlLauncherApi = (io.flutter.plugins.urllauncher.Messages.UrlLauncherApi)this.target;
                io.flutter.plugins.urllauncher.b_2.b(urlLauncherApi, object, reply);

                return;
        }
    }

    /**
     * The network type code i2 is forwarded unchanged, with the target as the TPDataManager to
     * update.
     */
    @Override
    public void onResult(int i2) {
        TPDataManager tPDataManager = (TPDataManager)this.target;

        TPDataManager.a(tPDataManager, i2);
    }

    @Override
    public void a(boolean z, Object obj, Object obj2) {
        g4_2.b((Runnable)this.target, z, obj, obj2);
    }

    /**
     * Types 5 and 6 pass the result straight to a callback target's invoke. Any other type
     * requires the result to be an AppSetIdInfo.
     */
    @Override
    public void onSuccess(Object result) {
        switch (this.type) {
            case 5:
                e eVar = (e)this.target;

                eVar.invoke(result);

                return;
            case 6:
                com.sytevel.games_services.k activityLauncher = (com.sytevel.games_services.k)this.target;
                activityLauncher.invoke(result);

                return;
            default:
                AFb1hSDK.a((AFb1hSDK)this.target, (AppSetIdInfo)result);

                return;
        }
    }

    /**
     * Returns whatever ApsAsyncUtil.e produces for the target, which is passed uncast.
     */
    @Override
    public Object run() {
        return ApsAsyncUtil.e(this.target);
    }

    /**
     * Like the transcoding setter above, this hands this instance to a static helper in c and
     * returns that helper's result.
     */
    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory subtitleParserFactory) {
        return c.c(this, subtitleParserFactory);
    }

    /**
     * The argument must be an Activity and the target an ActivityRule, and the match decision
     * comes from EmbeddingAdapter.f.
     */
    @Override
    public boolean test(Object activity) {
        Activity activity2 = (Activity) activity;
        ActivityRule activityRule = (ActivityRule) this.target;

        return EmbeddingAdapter.f(activityRule, activity2);
    }

    /**
     * For FLAC binary search seeking, a time in microseconds becomes a sample number via the
     * stream metadata, so the search compares sample indices rather than times.
     */
    @Override
    public long timeUsToTargetTime(long timeUs) {
        FlacStreamMetadata flacStreamMetadata = (FlacStreamMetadata)this.target;

        return flacStreamMetadata.getSampleNumber(timeUs);
    }

    /**
     * Runs when the deferred host becomes available, so source.get is expected to return a
     * ListenerHost at this point.
     */
    @Override
    public void onAvailable(deferred.ValueSource source) {
        ProviderBinding binding = (ProviderBinding)this.target;

        // Holding the binding's lock keeps other code synchronized on it from seeing a new host
        // before the listener is attached.
        synchronized (binding) {
            binding.host = (listeners.ListenerHost) source.get();
            // onHostChanged runs before the listener is registered, so it cannot receive callbacks
            // from the new host while it reacts to the change.
            binding.onHostChanged();
            binding.host.addListener(binding.listener);
        }
    }

    /**
     * Passes this instance with the uri and response headers to c.a, which returns the extractors.
     */
    @Override
    public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
        return c.a(this, uri, responseHeaders);
    }

    /**
     * The completed task goes to the static Delegate.a together with the delegate target.
     */
    @Override
    public void onComplete(Task task) {
        GoogleSignInPlugin.Delegate adapter = (GoogleSignInPlugin.Delegate) this.target;

        GoogleSignInPlugin.Delegate.a(adapter, task);
    }

    /**
     * Stores the target and type without any checks. The caller must pair each code with a target
     * of the class the chosen callback casts to.
     */
    public a_2(Object obj, int i2) {
        this.type = i2;
        this.target = obj;
    }
}
