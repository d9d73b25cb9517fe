/*
 * Lets one Consumer stand in for any of nine one-argument actions: ad-loaded callbacks, lifecycle
 * and MRAID notifications, error reporting and dependency registration. The tag and the target are
 * fixed in the constructor. Each later accept call casts the target and the incoming value to the
 * types that tag expects and hands them to a single listener method or static helper. Tags 0
 * through 7 each pick one action; any other value falls to the default.
 */
package com.smaato.sdk.banner.viewmodel;

import android.graphics.Rect;

import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.lifecycle.AndroidXLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;
import com.smaato.sdk.richmedia.mraid.bridge.ErrorListener;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsProperties;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidExposureProperties;
import com.smaato.sdk.richmedia.mraid.exception.MraidException;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.video.framework.VideoModuleInterface;

/* Consumer that runs one of several callbacks on a captured target, chosen by tag. */
public final class AdUnit implements Consumer {
    /**
     * Picks the action for every accept call; it is final, so one instance routes the same way for
     * its whole life.
     */
    public final int currentUnit;

    /**
     * Captured once and reused on each call; its runtime type must match the tag, because accept
     * casts it without checking.
     */
    public final Object target;

    /**
     * Takes the target first and the tag second.
     */
    public AdUnit(Object obj, int i) {
        this.currentUnit = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        // A target or argument whose type does not fit the tag fails here with a
        // ClassCastException instead of being skipped.
        switch (this.currentUnit) {
            case 0:
                ((BannerView.EventListener) this.target).onAdLoaded((BannerView) obj);
                return;
            case 1:
                AndroidXLifecycle.notifyObserverStarted((AndroidXLifecycle) this.target, (Lifecycle.Observer) obj);
                return;
            case 2:
                SmaatoSdkViewModel.deliverFlag((Boolean) this.target, (Consumer) obj);
                return;
            case 3:
                ((EventListener) this.target).onAdLoaded((RewardedInterstitialAd) obj);
                return;
            case 4:
                MraidJsProperties.reportError((MraidException) this.target, (ErrorListener) obj);
                return;
            case 5:
                MraidInteractor.notifyCurrentPositionChanged((Rect) this.target, (MraidInteractor.Callback) obj);
                return;
            case 6:
                MraidInteractor.notifyExposureChanged((MraidExposureProperties) this.target, (MraidInteractor.Callback) obj);
                return;
            case 7:
                MraidPresenterImpl.onOperationFinished((MraidPresenterImpl) this.target, (Whatever) obj);
                return;
            // Handles tag 8 and also any unlisted value, including negatives, so an out-of-range
            // tag still registers video dependencies rather than failing.
            default:
                VideoModuleInterface.registerVastDependencies((VideoModuleInterface) this.target, (DiRegistry) obj);
                return;
        }
    }
}
