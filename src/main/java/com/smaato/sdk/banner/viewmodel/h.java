/*
 * Packs twenty unrelated one-argument actions into one Consumer type. Each instance fixes a case
 * number and one captured object when it is built, and accept routes the consumed value to the
 * action for that case. Both fields are final, so an instance repeats the same action on every
 * call. The actions cover banner and interstitial listener events, lifecycle observers, view
 * visibility, MRAID callbacks, VAST model builder setters and viewability tracking. Each action
 * casts the captured object and the argument to the types it expects.
 */
package com.smaato.sdk.banner.viewmodel;

import android.graphics.Rect;
import android.view.View;

import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.lifecycle.AndroidXLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.mvvm.model.om.OMTrackingRemoteSource;
import com.smaato.sdk.core.mvvm.view.ViewVisibilityObserver;
import com.smaato.sdk.core.openmeasurement.ViewabilityTracker;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.nativead.view.NativeAdRendererImpl;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;
import com.smaato.sdk.richmedia.mraid.bridge.ErrorListener;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsProperties;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidStateMachineFactory;
import com.smaato.sdk.richmedia.mraid.dataprovider.PlacementType;
import com.smaato.sdk.richmedia.mraid.exception.MraidException;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

public final class h implements com.smaato.sdk.core.util.fi.Consumer {

    /**
     * Case selector. The values 0 through 18 pick a listed branch, and any other int, including a
     * negative one, goes to the default branch.
     */
    public final int a;
    /**
     * Object captured for the chosen case. Its runtime type must match the cast that case applies,
     * or accept throws ClassCastException.
     */
    public final Object b;

    /**
     * Nothing is checked here, so a target that does not fit the case only fails later, when
     * accept runs.
     */
    public h(Object target, int caseId) {
        this.a = caseId;
        this.b = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (a) {
            case 0:
                ((BannerView.EventListener) b).onAdClicked((BannerView) obj);
                break;
            case 1:
                AndroidXLifecycle.d((AndroidXLifecycle) b, (Lifecycle.Observer) obj);
                break;
            case 2:
                ViewVisibilityObserver.a((ViewVisibilityObserver) b, (View) obj);
                break;
            case 3:
                ((com.smaato.sdk.interstitial.EventListener) b).onAdImpression((com.smaato.sdk.interstitial.InterstitialAd) obj);
                break;
            case 4:
                NativeAdRendererImpl.c((NativeAdRendererImpl) b, (RichMediaAdContentView) obj);
                break;
            case 5:
                RewardedAdEventListenerNotifications.l((RewardedAdEventListenerNotifications) b,
                        (com.smaato.sdk.rewarded.EventListener) obj);
                break;
            case 6:
                // The captured object here is the exception and the consumed value is the
                // listener. This is the reverse of case 0, where the listener is captured and the
                // ad arrives as the argument.
                MraidJsProperties.c((MraidException) b, (ErrorListener) obj);
                break;
            case 7:
                // Cases 7 to 9 likewise capture a value and receive the MRAID callback as the
                // argument.
                MraidInteractor.x((PlacementType) b, (MraidInteractor.Callback) obj);
                break;
            case 8:
                MraidInteractor.l((Rect) b, (MraidInteractor.Callback) obj);
                break;
            case 9:
                MraidInteractor.y((MraidStateMachineFactory.State) b, (MraidInteractor.Callback) obj);
                break;
            case 10:
                ((com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor)
                        b).handleUrlOpen((java.lang.String) obj);
                break;
            case 11:
                MraidPresenterImpl.g((Whatever) b, (Consumer) obj);
                break;
            case 12:
                ((com.smaato.sdk.video.vast.model.Ad.Builder) b)
                        .setAdType((java.lang.String) obj);
                break;
            case 13:
                ((com.smaato.sdk.video.vast.model.Advertiser.Builder) b)
                        .setName((java.lang.String) obj);
                break;
            case 14:
                ((com.smaato.sdk.video.vast.model.Companion.Builder) b)
                        .setPxRatio((java.lang.Float) obj);
                break;
            case 15:
                ((com.smaato.sdk.video.vast.model.UniversalAdId.Builder) b)
                        .setIdValue((java.lang.String) obj);
                break;
            case 16:
                ((com.smaato.sdk.video.vast.model.Wrapper.Builder) b)
                        .setAllowMultipleAds((java.lang.Boolean) obj);
                break;
            case 17:
                // Here a captured String is paired with the presenter passed to accept.
                VastElementView.f((String) b, (VastElementPresenter) obj);
                break;
            case 18:
                ((com.smaato.sdk.video.utils.AnimationHelper)
                        b).showWithAnim((com.smaato.sdk.video.vast.widget.element.VastElementView) obj);
                break;

            default:
                // Any case number not listed above lands here. The captured object is cast to
                // View, so a mismatched case throws ClassCastException unless the target is a
                // View.
                OMTrackingRemoteSource.a((View) b, (ViewabilityTracker) obj);
        }
    }
}
