/*
 * Routes one Consumer to any of eighteen actions: banner and rewarded listener callbacks,
 * lifecycle notifications, interstitial close-button and countdown updates, MRAID view handling,
 * HTML building, VAST parse-error collection and VAST builder setters. The route and target are
 * fixed in the constructor, and each accept call casts both to the route's types and forwards
 * them. Several routes capture a mutable container, such as a StringBuilder or a list, so repeated
 * calls change that same shared object.
 */
package com.smaato.sdk.banner.viewmodel;

import android.os.Handler;
import android.widget.ImageButton;
import android.widget.TextView;

import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.lifecycle.AndroidXLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner;
import com.smaato.sdk.core.mvvm.model.AdResponse;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.view.InterstitialAdActivity;
import com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate;
import com.smaato.sdk.interstitial.viewmodel.InterstitialAdBaseViewModel;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.richmedia.util.RichMediaHtmlUtils;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.Advertiser;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.JavaScriptResource;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.model.Wrapper;
import com.smaato.sdk.video.vast.parser.LinearParser;
import com.smaato.sdk.video.vast.tracking.VastEventTrackerCreator;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/* Consumer that runs one of several callbacks or builder setters on a captured target, chosen by tag. */
public final class RoutedListConsumer implements Consumer {
    /**
     * Final selector; routes 0 to 16 are explicit and every other value falls to the default.
     */
    public final int currentListRoute;

    /**
     * Captured object reused on every call; its expected type changes per route, from listeners to
     * builders to plain values such as a Long.
     */
    public final Object target;

    public RoutedListConsumer(Object obj, int i) {
        this.currentListRoute = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.currentListRoute) {
            case 0:
                ((BannerView.EventListener) this.target).onAdImpression((BannerView) obj);
                return;
            case 1:
                AndroidXLifecycle.notifyObserverStopped((AndroidXLifecycle) this.target, (Lifecycle.Observer) obj);
                return;
            case 2:
                ProcessLifecycleOwner.attachHandler((ProcessLifecycleOwner) this.target, (Handler) obj);
                return;
            case 3:
                // The captured value is a Long and the view arrives as the argument, so one
                // instance shows a fixed number on whichever TextView it is given.
                InterstitialAdActivity.updateCountdownText((Long) this.target, (TextView) obj);
                return;
            case 4:
                InterstitialAdActivity.setCloseButtonEnabled((InterstitialAdActivity) this.target, (Boolean) obj);
                return;
            case 5:
                InterstitialAdBaseDelegate.configureCloseButton((InterstitialAdBaseDelegate) this.target, (ImageButton) obj);
                return;
            case 6:
                ((InterstitialAdBaseViewModel) this.target).onAdLoadingSucceeded((AdResponse) obj);
                return;
            case 7:
                ((EventListener) this.target).onCompanionAdClicked((RewardedInterstitialAd) obj);
                return;
            case 8:
                MraidPresenterImpl.handleContentViewClosed((MraidPresenterImpl) this.target, (RichMediaAdContentView) obj);
                return;
            case 9:
                // The captured StringBuilder is shared, so each call adds to the same buffer
                // instead of starting a new one.
                RichMediaHtmlUtils.appendNumber((StringBuilder) this.target, (Integer) obj);
                return;
            case 10:
                ((Ad.Builder) this.target).setSequence((Integer) obj);
                return;
            case 11:
                ((Advertiser.Builder) this.target).setId((String) obj);
                return;
            case 12:
                ((Companion.Builder) this.target).setCompanionClickThrough((String) obj);
                return;
            case 13:
                ((JavaScriptResource.Builder) this.target).setBrowserOptional((String) obj);
                return;
            case 14:
                // The list is held by reference, so errors handed to the helper over several calls
                // go into the one list the creator holds.
                LinearParser.collectError((ArrayList) this.target, (Exception) obj);
                return;
            case 15:
                ((MediaFile.Builder) this.target).setId((String) obj);
                return;
            case 16:
                ((Wrapper.Builder) this.target).setAdVerifications((List) obj);
                return;
            // Covers route 17 and any unlisted value; unlike the builder routes, the captured
            // Tracking is the payload and the incoming LinkedList is the receiver.
            default:
                VastEventTrackerCreator.addTracking((Tracking) this.target, (LinkedList) obj);
                return;
        }
    }
}
