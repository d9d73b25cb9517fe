/*
 * Defers one action on a stored target until run is called. The constructor fixes the target and
 * an integer type. run casts the target to the class that type expects and makes a single call on
 * it, so a mismatched pair throws ClassCastException only when run executes, not at construction.
 * Types 0 to 28 each have their own branch, and any other value, negative included, falls to the
 * default, which passes the target to UnityAdsImplementation.d.
 */
package app.dispatch3;

import android.webkit.WebView;

import androidx.media3.exoplayer.hls.HlsSampleStreamWrapper;
import androidx.room.AutoCloser;
import androidx.room.QueryInterceptorDatabase;
import androidx.work.impl.background.systemalarm.DelayMetCommandHandler;

import com.amazon.device.ads.DTBAdMRAIDBannerController;
import com.amazon.device.ads.DTBAdMRAIDInterstitialController;
import com.amazon.device.ads.DtbOmSdkSessionManager;
import com.applovin.impl.b8_2;
import com.applovin.impl.f3;
import com.applovin.impl.y3_2;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.appsflyer.internal.AFa1uSDK;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.firestore.core.OnlineState;
import com.google.firebase.firestore.remote.Stream;
import com.ironsource.Sd;
import com.ironsource.ee_2;
import com.ironsource.l9_2;
import com.ironsource.y2;
import com.pubmatic.sdk.common.session.POBAppStateMonitor;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel;
import com.smaato.sdk.core.openmeasurement.OMWebViewViewabilityTracker;
import com.smaato.sdk.core.util.fi.Consumer;
import com.tp.adx.sdk.common.InnerTaskManager;
import com.tp.adx.sdk.ui.InnerActivity;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.services.ads.UnityAdsImplementation;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

import net.pubnative.lite.sdk.location.HyBidLocationManager;

import validation.Checks;

public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object target;

    public DispatchRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object target = this.target;
        switch (this.type) {
            // Type 0 asks the TextInputLayout's e view for a new layout pass.
            case 0:
                ((TextInputLayout) target).e.requestLayout();
                return;
            case 1:
                ((HlsSampleStreamWrapper.Callback) target).onPrepared();
                return;
            case 2:
                AutoCloser.a((AutoCloser) target);
                return;
            case 3:
                QueryInterceptorDatabase.f((QueryInterceptorDatabase) target);
                return;
            case 4:
                DelayMetCommandHandler.a((DelayMetCommandHandler) target);
                return;
            case 5:
                HyBidLocationManager.a((HyBidLocationManager) target);
                return;
            case 6:
                DTBAdMRAIDBannerController.r((DTBAdMRAIDBannerController) target);
                return;
            case 7:
                DTBAdMRAIDInterstitialController.i((DTBAdMRAIDInterstitialController) target);
                return;
            case 8:
                DtbOmSdkSessionManager.b((DtbOmSdkSessionManager) target);
                return;
            case 9:
                b8_2.e((WebView) target);
                return;
            case 10:
                ((f3) target).h();
                return;
            case 11:
                com.applovin.impl.sdk.l.b((com.applovin.impl.sdk.l) target);
                return;
            case 12:
                y3_2.o((y3_2) target);
                return;
            case 13:
                MaxAdPlacer.c((MaxAdPlacer) target);
                return;
            case 14:
                AFa1uSDK.d((AFa1uSDK) target);
                return;
            case 15:
                // The h flag is cleared before a() is called, and OnlineState.OFFLINE is reported
                // through g only after a() returns.
                com.google.firebase.firestore.remote.b0_2 remote = ((com.google.firebase.firestore.core.o_2) target).h;
                remote.h = false;
                remote.a();
                remote.g.c(OnlineState.OFFLINE);
                return;
            case 16:
                com.google.firebase.firestore.remote.a_2 stream = (com.google.firebase.firestore.remote.a_2) target;
                Stream.State backoff = Stream.State.Backoff;
                Stream.State state = stream.i_3;
                // The stream must still be in Backoff when this delayed step runs; it is then set
                // to Initial before g(), so the second check can require d() to report a started
                // stream.
                Checks.check(state == backoff, "State should still be backoff but was %s", state);
                stream.i_3 = Stream.State.Initial;
                stream.g();
                Checks.check(stream.d(), "Stream should have started", new Object[0]);
                return;
            case 17:
                ee_2.b.c((Sd) target);
                return;
            case 18:
                l9_2.e((l9_2) target);
                return;
            case 19:
                y2.M((y2) target);
                return;
            case 20:
                com.mbridge.msdk.config.component.common.network.connect.socket.c.a((com.mbridge.msdk.config.component.common.network.connect.socket.c) target);
                return;
            case 21:
                com.mbridge.msdk.config.component.status.b_2.a((com.mbridge.msdk.config.component.status.b_2) target);
                return;
            case 22:
                com.moloco.sdk.acm.eventprocessing.m processor = (com.moloco.sdk.acm.eventprocessing.m) target;
                kotlinx.coroutines.g_2.e(processor.d_3, null, null, new com.moloco.sdk.acm.eventprocessing.m.b(processor, null), 3);
                return;
            case 23:
                POBAppStateMonitor.d((POBAppStateMonitor) target);
                return;
            case 24:
                // Answers the Flutter method call with an empty map as its successful result.
                HashMap map = new HashMap<>();
                ((MethodChannel.Result) target).success(map);
                return;
            case 25:
                SmaatoSdkRepository.e((Consumer) target);
                return;
            case 26:
                SmaatoSdkViewModel.a((SmaatoSdkViewModel) target);
                return;
            case 27:
                OMWebViewViewabilityTracker.a((OMWebViewViewabilityTracker) target);
                return;
            case 28:
                // The getClass call throws NullPointerException on a null activity before anything
                // is queued; the work itself is posted to the main thread through
                // InnerTaskManager.
                InnerActivity innerActivity = (InnerActivity) target;
                int unusedFlag = InnerActivity.j0;
                innerActivity.getClass();
                InnerTaskManager.getInstance().runOnMainThread(new InnerActivity.a(innerActivity));
                return;
            default:
                // Reached for type 29 and every value without a case.
                UnityAdsImplementation.d((IUnityAdsInitializationListener) target);
                return;
        }
    }
}
