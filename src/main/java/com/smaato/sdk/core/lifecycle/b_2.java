/*
 * Dispatches one of twenty actions chosen by a fixed case number, pairing a captured object with
 * the value given to accept. The receiver is usually the captured object, such as a listener, view
 * model or VAST builder. In some cases the captured object is instead a payload, such as a volume
 * level or a Tracking, that goes to a static helper together with the consumed value. A wrong
 * pairing of target type and case shows up as ClassCastException at call time.
 */
package com.smaato.sdk.core.lifecycle;

import android.os.Handler;
import android.view.View;

import com.smaato.sdk.core.mvvm.view.ViewVisibilityObserver;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.smaato.sdk.interstitial.viewmodel.InterstitialAdBaseViewModel;
import com.smaato.sdk.nativead.view.NativeAdRendererImpl;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidAudioVolumeLevel;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.parser.CreativeParser;
import com.smaato.sdk.video.vast.tracking.VastEventTrackerCreator;

import java.util.ArrayList;
import java.util.LinkedList;

public final class b_2 implements com.smaato.sdk.core.util.fi.Consumer {

    /**
     * The case number picks the branch. Values 0 through 18 are listed, and everything else goes
     * to default.
     */
    public final int a;
    /**
     * Target for the case, cast inside accept on every call.
     */
    public final Object b;

    public b_2(Object target, int caseId) {
        this.a = caseId;
        this.b = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (a) {
            case 0:
                AndroidXLifecycle.f((AndroidXLifecycle) b, (Lifecycle.Observer) obj);
                break;
            case 1:
                // The captured lifecycle owner is paired with a Handler supplied by the caller of
                // accept.
                ProcessLifecycleOwner.a((ProcessLifecycleOwner) b, (Handler) obj);
                break;
            case 2:
                ViewVisibilityObserver.c((ViewVisibilityObserver) b, (View) obj);
                break;
            case 3:
                EventListenerNotifications.l((EventListenerNotifications) b, (EventListener) obj);
                break;
            case 4:
                // Errors delivered as Throwable are paired with the captured view model.
                InterstitialAdBaseViewModel.g((InterstitialAdBaseViewModel) b, (Throwable) obj);
                break;
            case 5:
                NativeAdRendererImpl.a((NativeAdRendererImpl) b, (RichMediaAdContentView) obj);
                break;
            case 6:
                ((com.smaato.sdk.rewarded.EventListener) b)
                        .onAdClosed((RewardedInterstitialAd) obj);
                break;
            case 7:
                RewardedAdEventListenerNotifications.i((RewardedAdEventListenerNotifications) b,
                        (com.smaato.sdk.rewarded.EventListener) obj);
                break;
            case 8:
                // The captured audio volume level goes to a static helper together with the MRAID
                // callback.
                MraidInteractor.u((MraidAudioVolumeLevel) b, (MraidInteractor.Callback) obj);
                break;
            case 9:
                ((com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor)
                        b).handleAddEventListener((java.lang.String) obj);
                break;
            case 10:
                ((com.smaato.sdk.video.vast.model.Ad.Builder) b)
                        .setConditionalAd((java.lang.Boolean) obj);
                break;
            case 11:
                ((com.smaato.sdk.video.vast.model.CompanionAds.Builder) b)
                        .setRequired((com.smaato.sdk.video.vast.model.CompanionAds.Required) obj);
                break;
            case 12:
                ((com.smaato.sdk.video.vast.model.Companion.Builder) b)
                        .setAdSlotID((java.lang.String) obj);
                break;
            case 13:
                // Like the parser case in the core lifecycle class, the captured list is paired
                // with the exception raised during parsing.
                CreativeParser.a((ArrayList) b, (Exception) obj);
                break;
            case 14:
                ((com.smaato.sdk.video.vast.model.JavaScriptResource.Builder) b)
                        .setUri((java.lang.String) obj);
                break;
            case 15:
                ((com.smaato.sdk.video.vast.model.MediaFile.Builder) b)
                        .setBitrate((java.lang.Integer) obj);
                break;
            case 16:
                ((com.smaato.sdk.video.vast.model.UniversalAdId.Builder) b)
                        .setIdRegistry((java.lang.String) obj);
                break;
            case 17:
                ((com.smaato.sdk.video.vast.model.Wrapper.Builder) b)
                        .setFollowAdditionalWrappers((java.lang.Boolean) obj);
                break;
            case 18:
                // The Tracking is captured and the list comes from the caller.
                VastEventTrackerCreator.a((Tracking) b, (LinkedList) obj);
                break;
            default:
                ((com.smaato.sdk.video.vast.widget.element.VastElementView)
                        b).d((com.smaato.sdk.video.vast.widget.element.VastElementPresenter) obj);
                break;
        }
    }
}
