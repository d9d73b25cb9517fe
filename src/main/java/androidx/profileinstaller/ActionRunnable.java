/*
 * Runs one of thirty deferred actions on a target and an argument stored at construction, so a
 * call that needs two operands can be passed wherever a Runnable is accepted. Kind picks the
 * action. Each branch casts both stored objects to its own types and makes one call, so a kind
 * paired with objects of other types fails only when run, with ClassCastException. Every value
 * outside 0 to 28 reaches the default branch.
 */
package androidx.profileinstaller;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import androidx.window.area.RearDisplaySessionImpl;
import androidx.window.area.WindowAreaControllerImpl;

import com.amazon.aps.shared.util.ApsAsyncUtil;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.adview.a_2;
import com.applovin.impl.h2_2;
import com.applovin.impl.l2_2;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.t2_2;
import com.applovin.impl.v1_2;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.appsflyer.internal.AFj1zSDK;
import com.facebook.appevents.iap.InAppPurchaseAutoLogger;
import com.facebook.appevents.iap.InAppPurchaseUtils;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;
import com.google.firebase.firestore.core.o_2;
import com.google.firebase.firestore.remote.e;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.c0_2;
import com.ironsource.La;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.ironsource.nf_2;
import com.ironsource.pa_2;
import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.util.fi.Consumer;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.vungle.ads.internal.ui.VungleWebClient;
import com.yandex.mobile.ads.impl.lm1;
import com.yandex.mobile.ads.impl.mm1;
import com.yandex.mobile.ads.impl.pm1;
import com.yandex.mobile.ads.impl.sk;
import com.yandex.mobile.ads.impl.t4_2;
import com.yandex.mobile.ads.impl.u51;
import com.yandex.mobile.ads.impl.uh_2;
import com.yandex.mobile.ads.impl.v7_2;
import com.yandex.mobile.ads.impl.wp0;

import io.bidmachine.media3.ui.a0_2;

import java.util.ArrayList;
import java.util.concurrent.ScheduledFuture;

public final class ActionRunnable implements Runnable {
    // Selects which of the actions below is run.
    public final int kind;
    /**
     * First operand of the selected call, and its required type depends on kind. For example, kind
     * 19 expects a LevelPlayAdError here and takes the pa_2 as argument.
     */
    public final Object target;
    /**
     * Second operand. Kind 13 registers it and then calls it, kind 15 completes it with a result
     * or an exception, and most other kinds pass it as the second parameter of a static call.
     */
    public final Object argument;

    /**
     * Stores the three values without checking that target and argument fit kind, so a mismatch
     * surfaces only in run.
     */
    public ActionRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        Object target = this.target;
        Object argument = this.argument;
        switch (this.kind) {
            case 0:
                ProfileInstallerInitializer.a((ProfileInstallerInitializer) target, (Context) argument);
                return;
            case 1:
                WindowAreaControllerImpl.RearDisplaySessionConsumer.a((WindowAreaControllerImpl.RearDisplaySessionConsumer) target, (RearDisplaySessionImpl) argument);
                return;
            case 2:
                ApsAsyncUtil.b((ApsAsyncUtil.ApsReturnRunnable) target, (ApsAsyncUtil.ApsExecutionListener) argument);
                return;
            case 3:
                AppLovinFullscreenActivity.a((AppLovinFullscreenActivity) target, (h2_2) argument);
                return;
            case 4:
                a_2.p((a_2) target, (AppLovinAd) argument);
                return;
            case 5:
                l2_2.f((AppLovinAdVideoPlaybackListener) target, (AppLovinAd) argument);
                return;
            case 6:
                MaxFullscreenAdImpl.c((MaxFullscreenAdImpl) target, (String) argument);
                return;
            case 7:
                MaxFullscreenAdImpl.b_2.f((MaxFullscreenAdImpl.b_2) target, (t2_2) argument);
                return;
            case 8:
                v1_2.F((v1_2) target, (String) argument);
                return;
            case 9:
                AFj1zSDK.a((AFj1zSDK) target, (Context) argument);
                return;
            case 10:
                InAppPurchaseAutoLogger.b((InAppPurchaseUtils.BillingClientVersion) target, (Context) argument);
                return;
            case 11:
                Task.Companion.b((ScheduledFuture) target, (TaskCompletionSource) argument);
                return;
            case 12:
                // The list is not read here. It is wrapped with the store in an a0_2 of kind 4 and
                // handed to the store's a field under the label "Configure indexes".
                com.google.firebase.firestore.local.a_2 store = ((o_2) target).g;
                store.a.N("Configure indexes", new a0_2(4, store, (ArrayList) argument));
                return;
            case 13:
                o_2 client = (o_2) target;
                com.google.firebase.firestore.core.c listener = (com.google.firebase.firestore.core.c) argument;
                // The listener is added to client.j.c before listener.a(null, null) is invoked, so
                // it is already registered when that first call runs.
                client.j.c.add(listener);
                listener.a(null, null);
                return;
            // Unregisters the argument as a network callback through the target's b field.
            case 14:
                ((e) target).b.unregisterNetworkCallback((e.a_2) argument);
                return;
            case 15:
                com.google.android.gms.tasks.TaskCompletionSource taskCompletionSource = (com.google.android.gms.tasks.TaskCompletionSource) argument;
                c0_2 shared = FirebaseMessaging.m;
                // Any Exception thrown by target.a() is caught and set on the task source, so the
                // failure reaches whoever waits on that task instead of escaping run.
                try {
                    taskCompletionSource.setResult(((FirebaseMessaging) target).a());
                    return;
                } catch (Exception exception) {
                    taskCompletionSource.setException(exception);
                    return;
                }
            case 16:
                La.s((La) target, (LevelPlayAdError) argument);
                return;
            case 17:
                La.h((La) target, (LevelPlayAdInfo) argument);
                return;
            case 18:
                nf_2.c((TestSuiteActivity) target, (LevelPlayBannerAdView) argument);
                return;
            case 19:
                pa_2.s((LevelPlayAdError) target, (pa_2) argument);
                return;
            case 20:
                com.mbridge.msdk.config.component.info.provider.subprovider.e.a((com.mbridge.msdk.config.component.info.provider.subprovider.e) target, (Context) argument);
                return;
            // Calls onAdLoadSuccess directly on the target, passing the argument as its string.
            case 21:
                ((MolocoUnityLoadCallback) target).onAdLoadSuccess((String) argument);
                return;
            case 22:
                SmaatoSdkRepository.q((SmaatoSdkRepository) target, (Consumer) argument);
                return;
            case 23:
                VungleWebClient.a((VungleWebClient) target, (WebView) argument);
                return;
            case 24:
                lm1.f((lm1) target, (t4_2) argument);
                return;
            case 25:
                mm1.b((mm1) target, (wp0) argument);
                return;
            case 26:
                pm1.e((pm1) target, (t4_2) argument);
                return;
            case 27:
                sk.b((sk) target, (v7_2) argument);
                return;
            case 28:
                u51.b((u51) target, (View) argument);
                return;
            // Reached by every kind other than 0 to 28, including negative values.
            default:
                uh_2.a_2.d((uh_2.a_2) target, (Exception) argument);
                return;
        }
    }
}
