/*
 * Implements the SDK's ClassFactory with fourteen branches chosen by an integer fixed at
 * construction. Each get call passes the DiConstructor to a single static provider and returns its
 * result as Object. Selectors 0 to 12 cover rich media, data collector, location, ad quality,
 * IAHB, native, video, macro, banner and core providers. Any other value reaches
 * InterstitialModuleInterface.c. Four consecutive selectors, 6 to 9, all go to different
 * VideoModuleInterface providers.
 */
package app.wiring;

import com.smaato.sdk.banner.injections.BannerModuleInterface;
import com.smaato.sdk.core.datacollector.DiDataCollectorLayer;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.locationaware.DiLocationAware;
import com.smaato.sdk.core.violationreporter.DiAdQualityViolationReporterLayer;
import com.smaato.sdk.iahb.IahbModuleInterface;
import com.smaato.sdk.interstitial.injections.InterstitialModuleInterface;
import com.smaato.sdk.nativead.injections.NativeModuleInterface;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;

public final class DiFactoryBankI implements ClassFactory {
    /**
     * Immutable provider index; values above 12 or below 0 never fail and use the default.
     */
    public final int selector;

    public DiFactoryBankI(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object get(DiConstructor constructor) {
        switch (selector) {
            case 0: return RichMediaLightModuleInterface.h(constructor);
            case 1: return DiDataCollectorLayer.d(constructor);
            case 2: return DiLocationAware.e(constructor);
            case 3: return DiAdQualityViolationReporterLayer.c(constructor);
            case 4: return IahbModuleInterface.b(constructor);
            case 5: return NativeModuleInterface.a(constructor);
            // Selectors 6 through 9 each call a different VideoModuleInterface provider: h, L, l
            // and e.
            case 6: return VideoModuleInterface.h(constructor);
            case 7: return VideoModuleInterface.L(constructor);
            case 8: return VideoModuleInterface.l(constructor);
            case 9: return VideoModuleInterface.e(constructor);
            case 10: return DiMacros.g(constructor);
            case 11: return BannerModuleInterface.a(constructor);
            case 12: return CoreModuleInterface.I(constructor);
            // Selector 13 and every unmatched value return InterstitialModuleInterface.c's result.
            default: return InterstitialModuleInterface.c(constructor);
        }
    }
}
