/*
 * Applies the same case-number dispatch as the other Consumer classes. A fixed case selects one of
 * twelve actions, and the captured object is paired with the value given to accept. Among the
 * actions are lifecycle observer helpers, DI and viewability plugin handling, native ad errors,
 * MRAID video and custom-close callbacks, VAST builder setters and parser exceptions.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.openmeasurement.DiOMLayer;
import com.smaato.sdk.core.openmeasurement.ViewabilityPlugin;
import com.smaato.sdk.nativead.viewmodel.NativeAdViewModel;
import com.smaato.sdk.video.vast.parser.StaticResourceParser;

import java.util.ArrayList;

public final class a_2 implements com.smaato.sdk.core.util.fi.Consumer {

    public final int a;
    public final Object b;

    /**
     * The target comes first and the case number second. Neither is validated until accept casts
     * them.
     */
    public a_2(Object target, int caseId) {
        this.a = caseId;
        this.b = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (a) {
            case 0:
                ActivityLifecycle.f((ActivityLifecycle) b, (Lifecycle.Observer) obj);
                break;
            case 1:
                // Cases 0 and 1 both pass a Lifecycle.Observer, but they go to different lifecycle
                // implementations depending on the captured type.
                LifecycleAdapter.f((LifecycleAdapter) b, (Lifecycle.Observer) obj);
                break;
            case 2:
                DiOMLayer.a((DiRegistry) b, (ViewabilityPlugin) obj);
                break;
            case 3:
                NativeAdViewModel.g((NativeAdViewModel) b, (Throwable) obj);
                break;
            case 4:
                ((com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor) b)
                        .handlePlayVideo((java.lang.String) obj);
                break;
            case 5:
                ((com.smaato.sdk.richmedia.widget.RichMediaAdContentView.Callback) b)
                        .onUseCustomClose((Boolean) obj);
                break;
            case 6:
                ((com.smaato.sdk.video.vast.model.AdParameters.Builder) b)
                        .setXmlEncoded((java.lang.Boolean) obj);
                break;
            case 7:
                ((com.smaato.sdk.video.vast.model.Companion.Builder) b)
                        .setAssetWidth((java.lang.Float) obj);
                break;
            case 8:
                ((com.smaato.sdk.video.vast.model.Icon.Builder) b)
                        .setHeight((java.lang.Float) obj);
                break;
            case 9:
                // The captured list and the exception raised during parsing are handed on
                // together.
                StaticResourceParser.a((ArrayList) b, (Exception) obj);
                break;
            case 10:
                ((com.smaato.sdk.video.vast.model.VastBeacon.Builder) b)
                        .setUri((java.lang.String) obj);
                break;
            default:
                // Every case number other than 0 through 10 reaches this branch, where the target
                // must be a CoreModuleInterface.
                CoreModuleInterface.w((CoreModuleInterface) b, (DiRegistry) obj);
                break;
        }
    }
}
