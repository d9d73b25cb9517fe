/*
 * Maps one Consumer onto any of twenty-three actions: banner and interstitial listener callbacks,
 * lifecycle, web-view and MRAID notifications, storing a bidding error, interstitial button
 * control, HTML appending, VAST builder setters, icon parse-error collection, and video player
 * wiring. Route and target are set once in the constructor. Every accept call casts both to the
 * route's types and forwards them. Builder routes write the incoming value into the captured
 * builder, and callback routes deliver a captured value to the incoming listener.
 */
package com.smaato.sdk.banner.viewmodel;

import android.graphics.Rect;
import android.widget.ImageButton;

import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.lifecycle.ActivityLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.lifecycle.LifecycleAdapter;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.BaseWebViewClient;
import com.smaato.sdk.iahb.InAppBiddingException;
import com.smaato.sdk.iahb.SmaatoSdkInAppBidding;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.view.InterstitialAdActivity;
import com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.richmedia.util.RichMediaHtmlUtils;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.vast.model.AdSystem;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.Linear;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.model.Wrapper;
import com.smaato.sdk.video.vast.parser.IconParser;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.system.SystemMediaPlayer;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/* Consumer that runs one of several callbacks or builder setters on a captured target, chosen by tag. */
public final class RoutedViewConsumer implements Consumer {
    /**
     * Final selector for accept; routes 0 to 21 are explicit and anything else runs the default.
     */
    public final int currentView;

    /**
     * Captured object whose meaning depends on the route: a listener, a builder, a lifecycle
     * source, or a plain value such as a String, Boolean or Rect.
     */
    public final Object target;

    public RoutedViewConsumer(Object obj, int i) {
        this.currentView = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.currentView) {
            case 0:
                ((BannerView.EventListener) this.target).onAdTTLExpired((BannerView) obj);
                return;
            case 1:
                ActivityLifecycle.notifyObserverPaused((ActivityLifecycle) this.target, (Lifecycle.Observer) obj);
                return;
            case 2:
                LifecycleAdapter.notifyObserverCreated((LifecycleAdapter) this.target, (Lifecycle.Observer) obj);
                return;
            case 3:
                // The captured target is the Consumer that receives the error and the incoming
                // Throwable is the payload.
                SmaatoSdkRepository.deliverError((Consumer) this.target, (Throwable) obj);
                return;
            case 4:
                // A fixed String is captured and handed to whichever callback is passed in, so one
                // instance can notify several callbacks with the same value.
                BaseWebViewClient.notifyPageFinished((String) this.target, (BaseWebViewClient.WebViewClientCallback) obj);
                return;
            case 5:
                // The AtomicReference is shared by reference, so an error passed through here
                // reaches the same holder the creator keeps.
                SmaatoSdkInAppBidding.storeError((AtomicReference) this.target, (InAppBiddingException) obj);
                return;
            case 6:
                InterstitialAdActivity.setBackButtonEnabled((InterstitialAdActivity) this.target, (Boolean) obj);
                return;
            case 7:
                InterstitialAdBaseDelegate.showCloseButton((InterstitialAdBaseDelegate) this.target, (ImageButton) obj);
                return;
            case 8:
                ((EventListener) this.target).onAdClicked((InterstitialAd) obj);
                return;
            case 9:
                // Delivers a captured Boolean to the incoming callback; the viewable flag is fixed
                // when the instance is built, not read at call time.
                MraidInteractor.notifyViewableChanged((Boolean) this.target, (MraidInteractor.Callback) obj);
                return;
            case 10:
                MraidInteractor.notifyDefaultPositionChanged((Rect) this.target, (MraidInteractor.Callback) obj);
                return;
            case 11:
                MraidPresenterImpl.handleContentViewShown((MraidPresenterImpl) this.target, (RichMediaAdContentView) obj);
                return;
            case 12:
                // Arguments go in reverse here, incoming text first and the captured StringBuilder
                // second, unlike the number-appending route elsewhere that captures the builder
                // first.
                RichMediaHtmlUtils.appendText((String) obj, (StringBuilder) this.target);
                return;
            case 13:
                ((AdSystem.Builder) this.target).setServerName((String) obj);
                return;
            case 14:
                ((Companion.Builder) this.target).setId((String) obj);
                return;
            case 15:
                ((Creative.Builder) this.target).setAdId((String) obj);
                return;
            case 16:
                // Errors from several calls go into the same captured List.
                IconParser.collectError((List) this.target, (Exception) obj);
                return;
            case 17:
                ((Linear.Builder) this.target).setSkipOffset((String) obj);
                return;
            case 18:
                ((MediaFile.Builder) this.target).setHeight((Float) obj);
                return;
            case 19:
                ((Tracking.Builder) this.target).setUrl((String) obj);
                return;
            case 20:
                ((Wrapper.Builder) this.target).setBlockedAdCategories((String) obj);
                return;
            case 21:
                // Attaches the incoming player view to the captured presenter; the view changes
                // per call while the presenter stays fixed.
                VastVideoPlayerPresenter.attachView((VastVideoPlayerPresenter) this.target, (VastVideoAdPlayerView) obj);
                return;
            // Covers route 22 and any out-of-range value.
            default:
                SystemMediaPlayer.notifyVolumeChanged((SystemMediaPlayer) this.target, (VideoPlayer.OnVolumeChangeListener) obj);
                return;
        }
    }
}
