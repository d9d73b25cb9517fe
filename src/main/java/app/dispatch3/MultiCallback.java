/*
 * Implements many single-method callback interfaces in one class, each bound to one stored target
 * object. Most methods ignore kind and cast target to the type they expect, so an instance is only
 * usable through the interface that matches the target it was built with. Where one interface
 * method serves several targets, kind picks the branch. The longest branches handle three task
 * results: a crash report enqueue, a messaging registration response bundle, and a remote config
 * activation that resets the activated cache, replaces A/B experiments and publishes rollout
 * state.
 */
package app.dispatch3;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.arch.core.util.Function;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityManagerCompat;
import androidx.fragment.app.FragmentKt;
import androidx.fragment.app.FragmentResultListener;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.mp4.Track;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.work.impl.WorkDatabase;

import com.applovin.impl.h3;
import com.applovin.impl.j3_2;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.v4_2;
import com.facebook.FacebookException;
import com.facebook.internal.FacebookDialogFragment;
import com.facebook.internal.ImageRequest;
import com.facebook.internal.ImageResponse;
import com.facebook.internal.WebDialog;
import com.facebook.login.widget.ProfilePictureView;
import com.google.android.exoplayer2.u0;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.common.cache.LocalCache;
import com.google.firebase.abt.AbtException;
import com.google.firebase.messaging.l0;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.smaato.sdk.core.util.fi.Predicate;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.tracking.VastEventTracker;
import com.yandex.div.internal.widget.tabs.TabView;

import guru.core.consent.gdpr.ConsentRequest;
import guru.core.consent.gdpr.GdprHelper;

import io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderingParams;
import io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderingParamsKt;
import io.bidmachine.internal.utils.visibility.VisibilityTrackerImpl;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.media3.datasource.cache.CacheWriter;
import io.bidmachine.media3.exoplayer.offline.ProgressiveDownloader;
import io.bidmachine.protobuf.rendering.Rendering;
import io.bidmachine.utils.lazy.LazyValue;

import abtesting.ExperimentsClient;
import app.dispatch4.DispatchTask;
import configcache.CachedConfigStore;
import crashlog.CrashLogger;
import listenerutil.ListenerRegistry;
import mediaload.LoadTaskInfo;
import mediaload.MediaLoadInfo;
import playeranalytics.PlayerEventListener;
import rollouts.RolloutsStateData;
import rollouts.RolloutsStateSubscriber;
import rolloutsync.RolloutsPublisher;

import java.io.File;
import java.io.IOException;
import java.util.List;

import kotlin.jvm.functions.Function2;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Methods cast target without checking, so calling a method that does not match the target's type
 * throws ClassCastException.
 */
public final class MultiCallback implements AccessibilityManagerCompat.TouchExplorationStateChangeListener, FragmentResultListener,
        ListenerSet.Event, DefaultTrackSelector.TrackInfo.Factory, com.google.common.base.f,
        SupportSQLiteOpenHelper.Factory, ConsentInformation.OnConsentInfoUpdateFailureListener, ListenerRegistry.Callback,
        OnSuccessListener, h3.a_2, Function, com.applovin.impl.sdk.c.b_2, WebDialog.OnCompleteListener,
        ImageRequest.Callback, Continuation, OnCompleteListener, Predicate, TabView.b_2, LazyValue,
        com.google.common.util.concurrent.h, CacheWriter.ProgressListener {
    /**
     * Read only by apply_2, invoke, get and then; every other method ignores it.
     */
    public final int kind;
    public final Object target;

    /**
     * Builds the kind 8 instance used by invoke. Only the load info is stored; the event context,
     * task info, error and flag are not kept, so invoke hands listeners the load info alone.
     */
    public MultiCallback(PlayerEventListener.EventContext eventContext, LoadTaskInfo loadTaskInfo, MediaLoadInfo mediaLoadInfo, IOException error, boolean flag) {
        this.kind = 8;
        this.target = mediaLoadInfo;
    }

    @Override
    public Object a(Object obj) {
        return j3_2.c((Long) this.target, (Long) obj);
    }

    @Override
    public com.google.common.util.concurrent.v_2 apply(Object obj) {
        return SimpleBasePlayer.n((com.google.common.util.concurrent.v_2) this.target, obj);
    }

    @Override
    public Object apply_2(Object obj) {
        // Kinds 5, 11, 12 and 14 map the argument through a target-specific call; anything else
        // falls to the default.
        switch (kind) {
            case 5:
                return ((FragmentedMp4Extractor) this.target).modifyTrack((Track) obj);
            case 11:
                return com.applovin.impl.sdk.ad.b_2.f((com.applovin.impl.sdk.ad.b_2) this.target, (v4_2) obj);
            case 12:
                return com.applovin.impl.sdk.ad.b_2.z((com.applovin.impl.sdk.ad.f) this.target, (v4_2) obj);
            case 14:
                return AppLovinNativeAdImpl.a((AppLovinNativeAdImpl) this.target, (v4_2) obj);
            // The default passes the value to target.c.l and returns the same value unchanged.
            default:
                ((LocalCache.k) this.target).c.l(obj);
                return obj;
        }
    }

    @Override // androidx.sqlite.db.SupportSQLiteOpenHelper.Factory
    public final SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return ((WorkDatabase.Companion) null).a((Context) this.target, configuration);
    }

    @Override // androidx.media3.exoplayer.trackselection.DefaultTrackSelector.TrackInfo.Factory
    public List create(int i, TrackGroup trackGroup, int[] iArr) {
        return DefaultTrackSelector.a((DefaultTrackSelector.Parameters) this.target, i, trackGroup, iArr);
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        // Called once per listener by the listener set, with kind fixing what is delivered to each
        // one.
        switch (kind) {
            case 2:
                androidx.media3.common.SimpleBasePlayer.X((androidx.media3.common.SimpleBasePlayer.State) this.target, (Player.Listener) obj);
                return;
            case 3:
                androidx.media3.common.SimpleBasePlayer.F((MediaMetadata) this.target, (Player.Listener) obj);
                return;
            // Kind 8 delivers the load info stored by the five-argument constructor.
            case 8:
                ((PlayerEventListener) obj).onLoadInfo((MediaLoadInfo) this.target);
                return;
            // Every kind other than 2, 3 and 8 expects u0.c listeners and a device info target.
            default:
                ((u0.c) obj).onDeviceInfoChanged((com.google.android.exoplayer2.m) this.target);
                return;
        }
    }

    @Override // com.facebook.internal.WebDialog.OnCompleteListener
    public void onComplete(Bundle bundle, FacebookException facebookException) {
        FacebookDialogFragment.c((FacebookDialogFragment) this.target, bundle, facebookException);
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public void onFragmentResult(String str, Bundle bundle) {
        FragmentKt.a((Function2) this.target, str, bundle);
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        ((com.sytevel.games_services.k) this.target).invoke(obj);
    }

    @Override // androidx.core.view.accessibility.AccessibilityManagerCompat.TouchExplorationStateChangeListener
    public void onTouchExplorationStateChanged(boolean enabled) {
        // Only fields where isEditable returns false are touched; a missing text view leaves
        // accessibility as is.
        DropdownEndIconDelegate trailingIconDelegate = (DropdownEndIconDelegate) this.target;
        AutoCompleteTextView textView = trailingIconDelegate.autoCompleteTextView;
        if (textView != null && !TextInputChecks.isEditable(textView)) {
            // The values 2 and 1 are the framework's IMPORTANT_FOR_ACCESSIBILITY_NO and _YES. With
            // touch exploration on, the end icon is hidden from accessibility services.
            int importantForAccessibility = enabled ? 2 : 1;
            ViewCompat.setImportantForAccessibility(trailingIconDelegate.endIconView, importantForAccessibility);
        }
    }

    @Override // com.facebook.internal.ImageRequest.Callback
    public void onCompleted(ImageResponse response) {
        ProfilePictureView.a((ProfilePictureView) this.target, response);
    }

    /**
     * Completes the request with null. trySetResult returns false rather than throwing if it is
     * already done, so this and the timeout runnable in RunnableDispatcher2 kind 16 can both fire,
     * and only the first sets the result.
     */
    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        ((l0.a_2) this.target).b.trySetResult(null);
    }

    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener
    public void onConsentInfoUpdateFailure(FormError formError) {
        GdprHelper.c((ConsentRequest) this.target, formError);
    }

    @Override // com.applovin.impl.sdk.c.b_2
    public void a(com.applovin.impl.sdk.c.a_2 event) {
        com.applovin.impl.sdk.d.b((com.applovin.impl.sdk.d) this.target, event);
    }

    @Override // com.smaato.sdk.core.util.fi.Predicate
    public boolean test(Object obj) {
        return VastEventTracker.b((VastEventTracker) this.target, (Tracking) obj);
    }

    @Override
    public Object get() {
        // Kinds 25 and 26 read rendering anchor and component-type targets; any other kind treats
        // target as a View.
        int i = kind;
        if (i != 25) {
            return i != 26 ? VisibilityTrackerImpl.h((View) this.target) : AdaptiveRenderingParamsKt.d((Rendering.Phase.ViewComponent.ViewComponentType) this.target);
        }
        return AdaptiveRenderingParams.l((Rendering.Phase.ViewComponent.Layout.Constraint.Anchor) this.target);
    }

    @Override // io.bidmachine.media3.datasource.cache.CacheWriter.ProgressListener
    public void onProgress(long j, long j2, long j3) {
        ProgressiveDownloader.a((ProgressiveDownloader) this.target, j, j2, j3);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) throws Exception {
        switch (this.kind) {
            // Kind 19 does not use target and never throws from here. It returns true when the
            // task succeeded and false otherwise.
            case 19: {
                boolean enqueued;
                if (task.isSuccessful()) {
                    com.google.firebase.crashlytics.internal.common.x_2 result = (com.google.firebase.crashlytics.internal.common.x_2) task.getResult();
                    CrashLogger logger = CrashLogger.INSTANCE;
                    logger.debug("Crashlytics report successfully enqueued to DataTransport: " + result.c());
                    File file = result.b();
                    // A failed delete is only logged as a warning; the report still counts as
                    // enqueued.
                    if (file.delete()) {
                        logger.debug("Deleted report file: " + file.getPath());
                    } else {
                        logger.warn("Crashlytics could not delete report file: " + file.getPath(), null);
                    }
                    enqueued = true;
                } else {
                    // The task's own exception goes into the log, and the failure is reported
                    // through the false result.
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport",
                            task.getException());
                    enqueued = false;
                }
                return enqueued;
            }
            case 20: {
                // getResult with IOException.class rethrows an IOException cause as is; other
                // failures surface as a RuntimeExecutionException.
                BaseBundle result = (Bundle) task.getResult(IOException.class);
                // A null bundle means no response at all, which maps to SERVICE_NOT_AVAILABLE.
                if (result == null) {
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
                // Precedence: registration_id wins, then unregistered, and error is examined only
                // if both are absent. For example, a bundle holding just unregistered "x" returns
                // "x".
                String string = result.getString("registration_id");
                if (string == null) {
                    string = result.getString("unregistered");
                    if (string == null) {
                        String error = result.getString("error");
                        // An error of RST becomes INSTANCE_ID_RESET, and any other error text is
                        // thrown as the message. A bundle with none of the three keys is logged
                        // with a stack trace and treated as service unavailable.
                        if ("RST".equals(error)) {
                            throw new IOException("INSTANCE_ID_RESET");
                        }
                        if (error != null) {
                            throw new IOException(error);
                        }
                        Log.w("FirebaseMessaging", "Unexpected response: " + result, new Throwable());
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                }
                return string;
            }
            // Every other kind handles a config activation result. A failed task yields false and
            // leaves the cache, experiments and subscribers untouched.
            default: {
                com.google.firebase.remoteconfig.g_2 remoteConfig = (com.google.firebase.remoteconfig.g_2) this.target;
                boolean activated;
                if (task.isSuccessful()) {
                    CachedConfigStore activatedCache = remoteConfig.d;
                    synchronized (activatedCache) {
                        // Replacing the cached task with an already completed null result, then
                        // clearing storage, drops the previously cached activated values.
                        activatedCache.cachedTask = Tasks.forResult(null);
                    }
                    activatedCache.storage.clear();
                    com.google.firebase.remoteconfig.internal.b_2 result = (com.google.firebase.remoteconfig.internal.b_2) task.getResult();
                    // A null result still returns true; only the error log records it.
                    if (result != null) {
                        JSONArray experiments = result.d;
                        ExperimentsClient experimentsClient = remoteConfig.b;
                        if (experimentsClient != null) {
                            // Experiment parse and update failures are logged and swallowed, so
                            // rollout publishing below still runs.
                            try {
                                experimentsClient.replaceExperiments(com.google.firebase.remoteconfig.g_2.f(experiments));
                            } catch (JSONException e) {
                                Log.e("FirebaseRemoteConfig",
                                        "Could not parse ABT experiments from the JSON response.", e);
                            } catch (AbtException e) {
                                Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e);
                            }
                        }
                        RolloutsPublisher publisher = remoteConfig.l;
                        try {
                            // Rollout state is built once and the same object goes to every
                            // subscriber.
                            RolloutsStateData rolloutsState = publisher.stateFactory.create(result);
                            for (RolloutsStateSubscriber subscriber : publisher.subscribers) {
                                // Each subscriber gets its own task on the publisher's executor,
                                // so delivery is asynchronous and its order depends on that
                                // executor.
                                publisher.executor.execute(new DispatchTask(23, subscriber, rolloutsState));
                            }
                        } catch (FirebaseRemoteConfigException e) {
                            Log.w("FirebaseRemoteConfig",
                                    "Exception publishing RolloutsState to subscribers. Continuing to listen for changes.",
                                    e);
                        }
                    } else {
                        Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
                    }
                    activated = true;
                } else {
                    activated = false;
                }
                return activated;
            }
        }
    }

    /**
     * General constructor. Kind must match the interface method that will be called and the
     * target's type.
     */
    public MultiCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
