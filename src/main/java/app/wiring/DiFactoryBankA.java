/*
 * Implements the SDK's ClassFactory as a lookup table keyed by an integer fixed at construction.
 * Each get call hands the DiConstructor to exactly one static provider method and returns that
 * provider's result unchanged, typed only as Object. Selectors 0 to 12 map to providers spread
 * over the rich media, data collector, ad quality, IAHB, native, video, macro, banner and core
 * modules, and any other value falls to CoreModuleInterface.M. The caller must know which selector
 * built the factory in order to cast the result.
 */
package app.wiring;

import com.smaato.sdk.banner.injections.BannerModuleInterface;
import com.smaato.sdk.core.datacollector.DiDataCollectorLayer;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.violationreporter.DiAdQualityViolationReporterLayer;
import com.smaato.sdk.iahb.IahbModuleInterface;
import com.smaato.sdk.nativead.injections.NativeModuleInterface;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;

public final class DiFactoryBankA implements ClassFactory {
    /**
     * Chooses the provider on every get call; because it is final, one instance always yields from
     * the same provider.
     */
    public final int selector;

    public DiFactoryBankA(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object get(DiConstructor constructor) {
        switch (selector) {
            case 0: return RichMediaLightModuleInterface.n(constructor);
            case 1: return DiDataCollectorLayer.f(constructor);
            case 2: return DiAdQualityViolationReporterLayer.e(constructor);
            case 3: return IahbModuleInterface.c(constructor);
            case 4: return NativeModuleInterface.c(constructor);
            // Cases 5 and 6 both go to VideoModuleInterface but through different providers, T and
            // t, so they are not interchangeable.
            case 5: return VideoModuleInterface.T(constructor);
            case 6: return VideoModuleInterface.t(constructor);
            case 7: return DiMacros.b(constructor);
            case 8: return DiMacros.q(constructor);
            case 9: return BannerModuleInterface.e(constructor);
            case 10: return CoreModuleInterface.q(constructor);
            case 11: return CoreModuleInterface.m(constructor);
            case 12: return CoreModuleInterface.c(constructor);
            // Selector 13 and every unmatched value, negatives included, return
            // CoreModuleInterface.M's result.
            default: return CoreModuleInterface.M(constructor);
        }
    }
}
