/*
 * Runs one of many small callbacks, chosen by `kind`, on a `target` and one `argument` that are
 * captured when the object is built and cast only when `run()` executes. Each branch of the switch
 * in `run()` casts the two objects to the types that branch expects and hands them to a static
 * helper or an instance method. Kinds 16 and 27 need more than one call, so they go through the
 * private methods `deleteTokenAndCache` and `notifyCancelled`, which read the same two fields. The
 * kind, target and argument must match: a mismatched pair only fails with a `ClassCastException`
 * when `run()` executes.
 */
package androidx.browser.trusted;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.media3.common.y_2;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.window.layout.WindowLayoutInfo;
import androidx.window.layout.adapter.sidecar.SidecarWindowBackend;
import androidx.work.impl.WorkerWrapper;

import com.adsurge.adn.ads.AdSurgeAd;
import com.adsurge.adn.b0.a_2;
import com.amazon.aps.ads.util.adview.ApsAdViewImpl;
import com.applovin.impl.a3_2;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.k;
import com.applovin.impl.y4_2;
import com.appsflyer.internal.AFa1uSDK;
import com.appsflyer.internal.AFh1jSDK;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEvent;
import com.facebook.appevents.AppEventQueue;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.a0_2;
import com.google.android.exoplayer2.e0_2;
import com.google.android.exoplayer2.v0;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.common.util.concurrent.v_2;
import com.google.firebase.firestore.remote.t;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.c0_2;
import com.google.firebase.messaging.p;
import com.google.firebase.messaging.s_2;
import com.ironsource.Qd;
import com.ironsource.Wd;
import com.ironsource.bb_2;
import com.ironsource.fe_2;
import com.ironsource.pa_2;
import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback;
import com.moloco.sdk.publisher.MolocoAd;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.nativead.view.RendererHelper;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.RewardedRequestError;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.vungle.ads.BidTokenCallback;
import com.vungle.ads.internal.VungleInternal;

import ads.event.BaseAdAdapter;

import events.RendererEvents;

import guru.ads.fusion.clientbidding.facebook.FacebookRewardedAd;
import guru.ads.fusion.clientbidding.facebook.FacebookRewardedListener;
import guru.ads.fusion.core.AdListener2;
import guru.ads.fusion.core.FusionAd;

import stats.Counters;

import util.Logger;
import util.Platform;

// Runs one of several small callbacks, selected by kind, on a target with one argument.
public final class i implements Runnable {

    /**
     * Selects the branch in `run()`. Values 0 to 28 each have their own case, and any other value
     * falls to the default branch, which treats `target` as a `BaseAdAdapter`.
     */
    public final int kind;
    /**
     * The receiver or first input of the chosen branch; its expected type depends on `kind`.
     */
    public final Object target;
    /**
     * The second input of the chosen branch. In kinds 13 and 20 it is the second parameter of the
     * helper, and in kind 18 it is passed first.
     */
    public final Object argument;

    public i(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Blocks until a remote delete request completes, then removes the cached entry for this
     * subtype and sender. The outcome is reported only through the `TaskCompletionSource`: null on
     * success, or the caught exception.
     */
    private final void deleteTokenAndCache() {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) target;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) argument;

        c0_2 staticStore = FirebaseMessaging.m;
        // The `getClass()` call is outside the try block, so a null target throws out of `run()`
        // and leaves the task uncompleted.
        firebaseMessaging.getClass();
        try {
            p rpc = firebaseMessaging.d;
            rpc.getClass();
            // The bundle carries `delete=1` and the request is sent for `"*"`. `Tasks.await`
            // blocks the calling thread, so the cache entry is removed only after the request has
            // succeeded.
            Bundle bundle = new Bundle();
            bundle.putString("delete", "1");
            Tasks.await(rpc.a(
                    rpc.c(
                            com.google.firebase.messaging.s_2.c(rpc.a),
                            "*",
                            bundle
                    )
            ));

            c0_2 store = FirebaseMessaging.e(firebaseMessaging.c);
            String subtype = firebaseMessaging.f();
            String senderId = com.google.firebase.messaging.s_2.c(
                    firebaseMessaging.a
            );
            // The edit is done while holding the store's monitor, so it does not interleave with
            // other code that synchronizes on the same store. `commit()` writes synchronously
            // before the task completes.
            synchronized (store) {
                String key = c0_2.a(subtype, senderId);
                SharedPreferences.Editor editor = store.a.edit();
                editor.remove(key);
                editor.commit();
            }

            taskCompletionSource.setResult(null);
        } catch (Exception e) {
            // Failures from the awaited request or from the storage step, including interruption,
            // end up here instead of propagating out of `run()`.
            taskCompletionSource.setException(e);
        }
    }

    /**
     * Forwards the counters object to `dispatcher.listener.this$0.r.f`, after briefly taking the
     * counters' monitor.
     */
    private final void notifyCancelled() {
        RendererEvents dispatcher = (RendererEvents) target;
        Counters counters = (Counters) argument;

        // Throws `NullPointerException` early if the target is null.
        dispatcher.getClass();
        // Empty block only acquires the lock so pending updates become visible.
        synchronized (counters) {
        }
        a0_2.b_2 playerListener = dispatcher.listener;
        int platformLevel = Platform.level;
        playerListener.this$0.r.f(counters);
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                TrustedWebActivityServiceConnectionPool.a((TrustedWebActivityServiceConnectionPool) target, (Uri) argument);
                return;
            }
            case 1: {
                ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) target, (Typeface) argument);
                return;
            }
            case 2: {
                AudioRendererEventListener.EventDispatcher.l((AudioRendererEventListener.EventDispatcher) target, (String) argument);
                return;
            }
            case 3: {
                DrmSessionEventListener.EventDispatcher.f((DrmSessionEventListener.EventDispatcher) target, (DrmSessionEventListener) argument);
                return;
            }
            case 4: {
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) target, (WindowLayoutInfo) argument);
                return;
            }
            case 5: {
                WorkerWrapper.a((WorkerWrapper) target, (v_2) argument);
                return;
            }
            case 6: {
                ((a_2) target).b((AdSurgeAd) argument);
                return;
            }
            case 7: {
                ApsAdViewImpl.f((ApsAdViewImpl) target, (String) argument);
                return;
            }
            case 8: {
                com.applovin.impl.adview.a_2.a((com.applovin.impl.adview.a_2) target, (MotionEvent) argument);
                return;
            }
            case 9: {
                MaxFullscreenAdImpl.h((MaxFullscreenAdImpl) target, (String) argument);
                return;
            }
            case 10: {
                k.b((k) target, (String) argument);
                return;
            }
            case 11: {
                y4_2.e((y4_2) target, (a3_2) argument);
                return;
            }
            case 12: {
                AFa1uSDK.c((AFa1uSDK) target, (AFh1jSDK) argument);
                return;
            }
            case 13: {
                AppEventQueue.d((AccessTokenAppIdPair) target, (AppEvent) argument);
                return;
            }
            case 14: {
                // Delivers `message.d` and `message.e` to `message.a.handleMessage`. The `finally`
                // block calls `message.b(true)` whether or not the handler throws.
                v0 message = (v0) argument;
                e0_2 exoPlayerImplInternal = (e0_2) target;
                exoPlayerImplInternal.getClass();
                try {
                    // Empty block only acquires the lock so pending updates become visible.
                    synchronized (message) {
                    }
                    try {
                        message.a.handleMessage(message.d, message.e);
                    } finally {
                        message.b(true);
                    }
                } catch (ExoPlaybackException e) {
                    // Only an `ExoPlaybackException` is logged. It is then rethrown unchecked, so
                    // it surfaces on the thread running this `Runnable`; other runtime exceptions
                    // pass through unlogged.
                    Logger.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
                return;
            }
            case 15: {
                t remote = (t) target;
                remote.getClass();
                // Does not act directly: it builds a new `y_2` from 13, the remote object and the
                // argument, and passes it to `remote.b.a`.
                remote.b.a(
                        new y_2(
                                13,
                                remote,
                                (io.grpc.android.a_2.a_3) argument
                        )
                );
                return;
            }
            case 16: {
                deleteTokenAndCache();
                return;
            }
            case 17: {
                bb_2.c((bb_2) target, (Runnable) argument);
                return;
            }
            case 18: {
                // The argument is passed first and the target second, the reverse of the other
                // branches.
                fe_2.f((Qd) argument, (Wd) target);
                return;
            }
            case 19: {
                pa_2.j((pa_2) target, (String) argument);
                return;
            }
            case 20: {
                com.mbridge.msdk.config.dynamic.utils.image.b_2.h((Bitmap) target, (ImageView) argument);
                return;
            }
            case 21: {
                // Passes only the ad unit id to the callback, not the ad itself.
                String adUnitId = ((MolocoAd) argument).getAdUnitId();
                ((MolocoUnityShowCallback) target).onAdHidden(adUnitId);
                return;
            }
            case 22: {
                SmaatoSdkRepository.d((Consumer) target, (Exception) argument);
                return;
            }
            case 23: {
                RendererHelper.a((View) target, (RichMediaAdContentView) argument);
                return;
            }
            case 24: {
                RewardedAdEventListenerNotifications.e((EventListener) target, (RewardedRequestError) argument);
                return;
            }
            case 25: {
                ShowOperationState.b((ShowOperationState) target, (String) argument);
                return;
            }
            case 26: {
                kotlin.g_2 result = (kotlin.g_2) argument;
                VungleInternal.a((BidTokenCallback) target, result);
                return;
            }
            case 27: {
                notifyCancelled();
                return;
            }
            case 28: {
                FacebookRewardedAd facebookRewardedAd = (FacebookRewardedAd) target;
                // Logs the placement, then loads the ad with the stored bid payload. It attaches a
                // new listener built from both the wrapper and the `RewardedVideoAd`, so load
                // events can reach both.
                facebookRewardedAd.logInfo("Loading Facebook rewarded bid for " + facebookRewardedAd.placementId);
                RewardedVideoAd rewardedVideoAd = (RewardedVideoAd) argument;
                rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig()
                        .withBid_2(facebookRewardedAd.bidPayload)
                        .withAdListener(new FacebookRewardedListener(facebookRewardedAd, rewardedVideoAd))
                        .build_2());
                return;
            }
            default: {
                // When the adapter has no listener, the dismissal is silently dropped.
                AdListener2 listener = ((BaseAdAdapter) target).listener;
                if (listener != null) {
                    listener.onAdDismissed((FusionAd) argument);
                }
                return;
            }
        }
    }
}
