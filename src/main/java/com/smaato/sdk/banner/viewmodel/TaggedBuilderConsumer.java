/*
 * Lets one Consumer perform any of fifteen actions: forwarding a flag, lifecycle notifications,
 * native-ad response handling, rewarded listener callbacks, invoking an MRAID handler, setters on
 * VAST model builders and interstitial dependency registration. The tag and target are bound at
 * construction. accept casts both to the types the tag expects and forwards them. Tags 8 to 13
 * write the incoming value into the captured builder; the others pass a captured value or source
 * to the incoming object, or the reverse.
 */
package com.smaato.sdk.banner.viewmodel;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.lifecycle.ActivityLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.lifecycle.LifecycleAdapter;
import com.smaato.sdk.core.lifecycle.ViewLifecycle;
import com.smaato.sdk.core.mvvm.model.AdResponse;
import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.injections.InterstitialModuleInterface;
import com.smaato.sdk.nativead.viewmodel.NativeAdViewModel;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsMethods;
import com.smaato.sdk.video.vast.model.Extension;
import com.smaato.sdk.video.vast.model.InLine;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.model.StaticResource;
import com.smaato.sdk.video.vast.model.VastBeacon;
import com.smaato.sdk.video.vast.model.Wrapper;

import java.util.List;

/* Consumer that runs one of several callbacks or builder setters on a captured target, chosen by tag. */
public final class TaggedBuilderConsumer implements Consumer {
    /**
     * Final tag read by accept; 0 to 13 are explicit and every other value takes the default.
     */
    public final int currentBuilderTag;

    /**
     * Captured once; its type must match the tag or the cast in accept throws.
     */
    public final Object target;

    public TaggedBuilderConsumer(Object obj, int i) {
        this.currentBuilderTag = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.currentBuilderTag) {
            case 0:
                // The Boolean is fixed at construction and passed to each Consumer given to
                // accept.
                BannerViewModel.forwardFlag((Boolean) this.target, (Consumer) obj);
                return;
            case 1:
                ActivityLifecycle.notifyObserverStopped((ActivityLifecycle) this.target, (Lifecycle.Observer) obj);
                return;
            case 2:
                LifecycleAdapter.notifyObserverDestroyed((LifecycleAdapter) this.target, (Lifecycle.Observer) obj);
                return;
            case 3:
                ViewLifecycle.notifyObserverAttached((ViewLifecycle) this.target, (Lifecycle.Observer) obj);
                return;
            case 4:
                NativeAdViewModel.handleAdResponse((NativeAdViewModel) this.target, (AdResponse) obj);
                return;
            case 5:
                ((EventListener) this.target).onCompanionAdImpressed((RewardedInterstitialAd) obj);
                return;
            case 6:
                RewardedAdEventListenerNotifications.notifyAdShown((RewardedAdEventListenerNotifications) this.target, (EventListener) obj);
                return;
            case 7:
                // A captured String, such as a handler name, is passed with the incoming
                // BiConsumer; the String stays the same across calls and only the handler changes.
                MraidJsMethods.invokeHandler((String) this.target, (BiConsumer) obj);
                return;
            case 8:
                ((Extension.Builder) this.target).setType((String) obj);
                return;
            case 9:
                ((InLine.Builder) this.target).setDescription((String) obj);
                return;
            case 10:
                ((MediaFile.Builder) this.target).setMaintainAspectRatio((Boolean) obj);
                return;
            case 11:
                ((StaticResource.Builder) this.target).setUri((String) obj);
                return;
            case 12:
                ((VastBeacon.Builder) this.target).setId((String) obj);
                return;
            case 13:
                ((Wrapper.Builder) this.target).setCreatives((List) obj);
                return;
            // Handles tag 14 and any unlisted value by registering interstitial dependencies into
            // the incoming registry.
            default:
                InterstitialModuleInterface.registerDependencies((InterstitialModuleInterface) this.target, (DiRegistry) obj);
                return;
        }
    }
}
