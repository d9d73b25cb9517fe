/*
 * Implements the SDK's Consumer as a closure that binds a target object at construction and pairs
 * it with the argument given to accept. The selector picks one of nineteen actions: module
 * DiRegistry setup, lifecycle observer registration, interstitial and rewarded listener events,
 * MRAID and HTML helpers, VAST tracking, and setting a single field on one of several VAST model
 * builders. Both target and argument are cast per branch, so each selector has a fixed required
 * pair of types. Because the target is kept by reference, every accept call on the same instance
 * acts on the same object.
 */
package app.wiring;

import com.smaato.sdk.banner.injections.BannerModuleInterface;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.lifecycle.AndroidXLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.view.InterstitialAdActivity;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;
import com.smaato.sdk.rewarded.model.csm.RewardedCsmAdLoader;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidLocationProperties;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.util.RichMediaHtmlUtils;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.IconClicks;
import com.smaato.sdk.video.vast.model.JavaScriptResource;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.tracking.VastEventTrackerCreator;
import com.smaato.sdk.video.vast.widget.element.VastElementException;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl;

import java.util.HashMap;
import java.util.LinkedList;

public final class TargetConsumerA implements Consumer {
    /**
     * Immutable branch index; 0 to 17 are explicit cases, and all other values reach the default
     * banner branch.
     */
    public final int selector;
    /**
     * Bound object the action applies to; its expected runtime type depends on the selector, for
     * example a MediaFile.Builder for 15.
     */
    public final Object target;

    public TargetConsumerA(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Object arg) {
        // Most branches pass target first and argument second to a static helper, or call a method
        // on target with argument as data.
        switch (selector) {
            case 0: RichMediaLightModuleInterface.o((RichMediaLightModuleInterface) target, (DiRegistry) arg); break;
            case 1: AndroidXLifecycle.b((AndroidXLifecycle) target, (Lifecycle.Observer) arg); break;
            case 2: InterstitialAdActivity.j((InterstitialAdActivity) target, (Long) arg); break;
            case 3: ((EventListener) target).onAdLoaded((InterstitialAd) arg); break;
            case 4: EventListenerNotifications.j((EventListenerNotifications) target, (EventListener) arg); break;
            case 5: {
                // Here the argument order is reversed: the String goes first and the bound map
                // second to RewardedCsmAdLoader.b. The map is a raw HashMap, so its key and value
                // types are not checked.
                final HashMap creatorsRegistry = (HashMap) target;
                RewardedCsmAdLoader.b((String) arg, creatorsRegistry);
                break;
            }
            // Fully qualified because the interstitial EventListener is already imported; the
            // rewarded listener is a different type.
            case 6: ((com.smaato.sdk.rewarded.EventListener) target).onAdReward((RewardedInterstitialAd) arg); break;
            case 7: MraidInteractor.n((MraidLocationProperties) target, (MraidInteractor.Callback) arg); break;
            // The target is a StringBuilder that persists across calls, so repeated accepts all
            // act on the same buffer; the argument must be a Boolean.
            case 8: RichMediaHtmlUtils.a((StringBuilder) target, (Boolean) arg); break;
            case 9: VideoModuleInterface.H((VideoModuleInterface) target, (DiRegistry) arg); break;
            case 10: {
                // Cases 10 to 15 adapt a builder setter into a Consumer; each call mutates the
                // bound builder, so one instance feeds values into one builder only.
                final Ad.Builder builder = (Ad.Builder) target;
                builder.setId((String) arg);
                break;
            }
            case 11: {
                final Companion.Builder builder = (Companion.Builder) target;
                builder.setApiFramework((String) arg);
                break;
            }
            case 12: {
                final Creative.Builder builder = (Creative.Builder) target;
                builder.setApiFramework((String) arg);
                break;
            }
            case 13: {
                final IconClicks.Builder builder = (IconClicks.Builder) target;
                builder.setIconClickThrough((String) arg);
                break;
            }
            case 14: {
                final JavaScriptResource.Builder builder = (JavaScriptResource.Builder) target;
                builder.setApiFramework((String) arg);
                break;
            }
            case 15: {
                final MediaFile.Builder builder = (MediaFile.Builder) target;
                builder.setCodec((String) arg);
                break;
            }
            // Target and argument have the same roles as elsewhere: the bound Tracking goes first
            // and the received LinkedList second.
            case 16: VastEventTrackerCreator.c((Tracking) target, (LinkedList) arg); break;
            // Forwards a received VastElementException to the bound presenter's onError.
            case 17: ((VastElementPresenterImpl) target).onError((VastElementException) arg); break;
            // Selector 18 or any unmatched value, negatives included, requires a
            // BannerModuleInterface target and a DiRegistry argument.
            default: BannerModuleInterface.b((BannerModuleInterface) target, (DiRegistry) arg); break;
        }
    }
}
