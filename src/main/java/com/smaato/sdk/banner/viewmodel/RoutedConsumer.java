/*
 * Turns one Consumer into any of nineteen actions: view-model error handling, lifecycle and MRAID
 * notifications, interstitial and rewarded listener callbacks, storing a bidding result, and
 * setters on VAST model builders. The route and target are bound in the constructor. accept then
 * casts both to the types the route expects and forwards them. Routes 13 to 17 and the default
 * only write the incoming value into a captured builder, so applying such an instance fills one
 * builder field per call.
 */
package com.smaato.sdk.banner.viewmodel;

import android.graphics.Rect;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.lifecycle.ActivityLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.lifecycle.LifecycleAdapter;
import com.smaato.sdk.core.mvvm.model.AdResponse;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.iahb.SmaatoSdkInAppBidding;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.view.InterstitialAdActivity;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidAppOrientation;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.model.AdSystem;
import com.smaato.sdk.video.vast.model.Category;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.model.Tracking;

import java.util.concurrent.atomic.AtomicReference;

/* Consumer that runs one of several callbacks or builder setters on a captured target, chosen by tag. */
public final class RoutedConsumer implements Consumer {
    /**
     * Final selector for the switch in accept; routes 0 to 17 are explicit and every other value
     * takes the default.
     */
    public final int currentRoute;

    /**
     * Object whose runtime type depends on the route, for example a Rect for route 11 or a builder
     * for routes 13 onward; a mismatch throws when accept casts it.
     */
    public final Object target;

    public RoutedConsumer(Object obj, int i) {
        this.currentRoute = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        // The incoming value is cast too, so a null passes the cast and its handling is left to
        // the called method.
        switch (this.currentRoute) {
            case 0:
                BannerViewModel.handleError((BannerViewModel) this.target, (Throwable) obj);
                return;
            case 1:
                ActivityLifecycle.notifyObserverResumed((ActivityLifecycle) this.target, (Lifecycle.Observer) obj);
                return;
            case 2:
                LifecycleAdapter.notifyObserverStarted((LifecycleAdapter) this.target, (Lifecycle.Observer) obj);
                return;
            case 3:
                // Here the captured target is itself the receiving Consumer and the incoming value
                // is the payload, the reverse of most routes.
                SmaatoSdkRepository.deliverAdResponse((Consumer) this.target, (AdResponse) obj);
                return;
            case 4:
                // The AtomicReference is captured by reference, so whatever the helper stores in
                // it is visible to whoever created this instance.
                SmaatoSdkInAppBidding.storeResult((AtomicReference) this.target, (String) obj);
                return;
            case 5:
                InterstitialAdActivity.setCloseButtonVisible((InterstitialAdActivity) this.target, (Boolean) obj);
                return;
            case 6:
                ((EventListener) this.target).onCompanionAdImpressed((InterstitialAd) obj);
                return;
            case 7:
                ((com.smaato.sdk.rewarded.EventListener) this.target).onAdTTLExpired((RewardedInterstitialAd) obj);
                return;
            case 8:
                RewardedAdEventListenerNotifications.notifyAdClosed((RewardedAdEventListenerNotifications) this.target, (com.smaato.sdk.rewarded.EventListener) obj);
                return;
            case 9:
                MraidInteractor.notifyAppOrientationChanged((MraidAppOrientation) this.target, (MraidInteractor.Callback) obj);
                return;
            case 10:
                MraidInteractor.notifyStateChanged((MraidInteractor) this.target, (MraidInteractor.Callback) obj);
                return;
            case 11:
                MraidInteractor.notifyMaxSizeChanged((Rect) this.target, (MraidInteractor.Callback) obj);
                return;
            case 12:
                VideoModuleInterface.registerPlayerDependencies((VideoModuleInterface) this.target, (DiRegistry) obj);
                return;
            case 13:
                ((AdSystem.Builder) this.target).setVersion((String) obj);
                return;
            case 14:
                ((Category.Builder) this.target).setCategoryCode((String) obj);
                return;
            case 15:
                ((Companion.Builder) this.target).setExpandedHeight((Float) obj);
                return;
            case 16:
                ((Creative.Builder) this.target).setSequence((Integer) obj);
                return;
            case 17:
                ((MediaFile.Builder) this.target).setWidth((Float) obj);
                return;
            // Covers route 18 and any value outside 0 to 17.
            default:
                ((Tracking.Builder) this.target).setOffset((String) obj);
                return;
        }
    }
}
