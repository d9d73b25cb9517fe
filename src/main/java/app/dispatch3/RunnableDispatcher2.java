/*
 * Runs one deferred action, chosen by the kind given at construction, against the stored target,
 * so one Runnable class can be posted to handlers or executors for many components. Kind 0 syncs a
 * dropdown delegate's indicator with its popup. Kind 4 sends a last player event and releases
 * every registered listener. Kind 10 commits preferences, and kind 16 finishes a messaging request
 * that ran too long. The remaining kinds forward to a static or instance call on the target's
 * type, and any kind outside 0 to 28 takes the default branch.
 */
package app.dispatch3;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.media3.exoplayer.source.preload.PreloadMediaSource;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.amazon.aps.ads.activity.ApsInterstitialActivity;
import com.amazon.device.ads.DTBAdMRAIDInterstitialController;
import com.applovin.impl.c2_2;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.mediation.openwrap.ALPubMaticOpenWrapNative;
import com.appsflyer.internal.AFd1ySDK;
import com.appsflyer.internal.AFj1oSDK;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;
import com.google.firebase.messaging.l0;
import com.ironsource.Bf;
import com.ironsource.La;
import com.ironsource.Q2;
import com.ironsource.Sd;
import com.ironsource.W9;
import com.ironsource.ee_2;
import com.ironsource.i6_2;
import com.ironsource.sd_2;
import com.ironsource.u1_2;
import com.smaato.sdk.nativead.viewmodel.NativeAdViewModel;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.vungle.ads.internal.presenter.MRAIDPresenter;

import listenerutil.EventFlags;
import listenerutil.ListenerRegistry;
import playeranalytics.PlayerEventCollector;
import playeranalytics.PlayerEventListener;
import playerevents.StringBuilders;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class RunnableDispatcher2 implements Runnable {
    /**
     * Must agree with target's type, since every case casts target without checking.
     */
    public final int kind;
    public final Object target;

    public RunnableDispatcher2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch ( this.kind )
        {
            case 0:
                // The popup state is read once and applied to both the indicator and the flag, so
                // the two stay equal.
                boolean popupShowing = ((DropdownEndIconDelegate) this.target).autoCompleteTextView.isPopupShowing();
                ((DropdownEndIconDelegate) this.target).setDropdownIndicator(popupShowing);
                ((DropdownEndIconDelegate) this.target).dropdownPopupShowing = popupShowing;
                // break and return act the same here, since nothing follows the switch.
                break;
            case 1:
                PreloadMediaSource.b((PreloadMediaSource) this.target);
                return;
            case 2:
                ProfileInstallerInitializer.c((Context) this.target);
                return;
            case 3:
                ALPubMaticOpenWrapNative.a((ALPubMaticOpenWrapNative) this.target);
                return;
            case 4:
                PlayerEventCollector collector = (PlayerEventCollector) this.target;
                PlayerEventListener.EventContext eventContext = collector.currentEventTime();
                // Sent before the loop below marks the holders released.
                collector.sendEvent(eventContext, 1028, new StringBuilders(eventContext));
                ListenerRegistry listeners = ((PlayerEventCollector) this.target).listeners;
                // Iterating a CopyOnWriteArraySet walks a snapshot, so listeners added or removed
                // during the callbacks do not disturb the loop.
                CopyOnWriteArraySet copyOnWriteArraySet = listeners.holders;
                Iterator it = copyOnWriteArraySet.iterator();
                while (it.hasNext()) {
                    ListenerRegistry.Holder holder = (ListenerRegistry.Holder) it.next();
                    holder.released = true;
                    // needsFinishedEvent is cleared before calling out, so each holder's pending
                    // finished event is delivered at most once, with the flags built so far.
                    if (holder.needsFinishedEvent) {
                        holder.needsFinishedEvent = false;
                        EventFlags flags = holder.flagsBuilder.build();
                        Object event = holder.listener;
                        listeners.finishedCallback.onFinished(event, flags);
                    }
                }
                // Empties the registry after the loop, then flags the registry itself as released.
                copyOnWriteArraySet.clear();
                listeners.released = true;
                return;
            case 5:
                ApsInterstitialActivity.b((ApsInterstitialActivity) this.target);
                return;
            case 6:
                DTBAdMRAIDInterstitialController.g((DTBAdMRAIDInterstitialController) this.target);
                return;
            case 7:
                com.applovin.impl.adview.a_2.m((com.applovin.impl.adview.a_2) this.target);
                return;
            case 8:
                c2_2.c((c2_2) this.target);
                return;
            case 9:
                MaxFullscreenAdImpl.b_2 fullscreenAd = (MaxFullscreenAdImpl.b_2) this.target;
                MaxFullscreenAdImpl.b_2.d(fullscreenAd);
                return;
            case 10:
                ((SharedPreferences.Editor) (this.target)).commit();
                return;
            case 11:
                com.applovin.impl.sdk.f.a((com.applovin.impl.sdk.f) this.target);
                return;
            case 12:
                AppLovinNativeAdImpl.w((AppLovinNativeAdImpl) this.target);
                return;
            case 13:
                AFd1ySDK.b((AFd1ySDK) this.target);
                return;
            case 14:
                AFj1oSDK.b((AFj1oSDK) this.target);
                return;
            case 15:
                Task.Companion.f((TaskCompletionSource) this.target);
                return;
            case 16:
                l0.a_2 request = (l0.a_2) target;
                // Logs the intent's action before completing the request with null. If the request
                // already finished, trySetResult returns false and nothing changes, which pairs
                // with MultiCallback's onComplete(Task).
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + request.a.getAction() + " finishing.");
                request.b.trySetResult(null);
                return;
            case 17:
                Bf.i((Bf) target);
                return;
            case 18:
                La.f((La) this.target);
                return;
            case 19:
                Q2.f((Q2) this.target);
                return;
            case 20:
                ee_2.d((Sd) this.target);
                return;
            case 21:
                i6_2.M((i6_2) target);
                return;
            case 22:
                com.ironsource.lifecycle.b_2.b((com.ironsource.lifecycle.b_2) target);
                return;
            case 23:
                sd_2.j((sd_2) target);
                return;
            case 24:
                u1_2.e((W9) target);
                return;
            case 25:
                NativeAdViewModel nativeAdViewModel = (NativeAdViewModel) this.target;
                nativeAdViewModel.launchPrivacyUrl();
                // Ends with break rather than return, to the same effect.
                break;
            case 26:
                LoadOperationState.a((LoadOperationState) this.target);
                return;
            case 27:
                MRAIDPresenter.b((MRAIDPresenter) target);
                return;
            case 28:
                ((com.adsurge.adn.e0.f) target).b();
                return;
            // Reached by every kind outside 0 to 28, and the target must then be the g0.d type.
            default:
                ((com.adsurge.adn.g0.d) this.target).t();
                return;
        }
    }
}
