/*
 * Implements the SDK's Consumer as a closure over a target object bound at construction, with the
 * action chosen by a fixed integer. The thirteen branches cover module DiRegistry setup, lifecycle
 * observer registration on activity and adapter lifecycles, interstitial loader registration and
 * close events, MRAID interactor and presenter helpers, and one-field setters on VAST model
 * builders. Each branch casts both the target and the argument, so a mismatched pair throws
 * ClassCastException when accept runs.
 */
package app.wiring;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.lifecycle.ActivityLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.lifecycle.LifecycleAdapter;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.model.csm.InterstitialCsmAdLoader;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.video.vast.model.Icon;
import com.smaato.sdk.video.vast.model.InLine;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.model.Verification;
import com.smaato.sdk.video.vast.model.ViewableImpression;

import java.util.HashMap;

public final class TargetConsumerB implements Consumer {
    /**
     * Selects the action; 0 to 11 are explicit cases, and all other values reach the
     * ViewableImpression branch.
     */
    public final int selector;
    /**
     * Object captured at construction and reused on every accept; its required type is fixed by
     * the selector.
     */
    public final Object target;

    public TargetConsumerB(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void accept(Object argument) {
        switch (selector) {
            case 0: RichMediaLightModuleInterface.l((RichMediaLightModuleInterface) target, (DiRegistry) argument); break;
            case 1: ActivityLifecycle.a((ActivityLifecycle) target, (Lifecycle.Observer) argument); break;
            case 2: LifecycleAdapter.c((LifecycleAdapter) target, (Lifecycle.Observer) argument); break;
            case 3: {
                // The argument order is reversed: the String comes first and the bound raw HashMap
                // second for InterstitialCsmAdLoader.b.
                final HashMap creatorsRegistry = (HashMap) target;
                InterstitialCsmAdLoader.b((String) argument, creatorsRegistry);
                break;
            }
            // Delivers the close event to the bound listener, using the received InterstitialAd.
            case 4: ((EventListener) target).onAdClosed((InterstitialAd) argument); break;
            case 5: MraidInteractor.h((MraidInteractor) target, (MraidInteractor.Callback) argument); break;
            case 6: MraidPresenterImpl.l((MraidPresenterImpl) target, (Whatever) argument); break;
            // Here the bound value is a Boolean, not an object with behavior: it is captured as a
            // flag and passed together with the received Consumer.
            case 7: MraidPresenterImpl.j((Boolean) target, (Consumer) argument); break;
            case 8: {
                final Icon.Builder builder = (Icon.Builder) target;
                builder.setXPosition((String) argument);
                break;
            }
            case 9: {
                final InLine.Builder builder = (InLine.Builder) target;
                builder.setAdTitle((String) argument);
                break;
            }
            case 10: {
                final MediaFile.Builder builder = (MediaFile.Builder) target;
                // The cast is to Integer, so a Long or another Number argument throws
                // ClassCastException even when the value would fit.
                builder.setFileSize((Integer) argument);
                break;
            }
            case 11: {
                final Verification.Builder builder = (Verification.Builder) target;
                builder.setVerificationParameters((String) argument);
                break;
            }
            // Selector 12 and any unmatched value treat the target as a ViewableImpression.Builder
            // and the argument as its id String.
            default: {
                final ViewableImpression.Builder builder = (ViewableImpression.Builder) target;
                builder.setId((String) argument);
                break;
            }
        }
    }
}
