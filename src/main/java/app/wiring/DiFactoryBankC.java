/*
 * Implements the SDK's ClassFactory as a selector-driven table of static providers. get passes the
 * DiConstructor straight to the provider chosen by the integer given at construction and returns
 * its result typed as Object. Selectors 0 to 11 cover rich media, data collector, video, macro,
 * banner, core and MVVM providers, and the default handles everything else through
 * InterstitialModuleInterface.d. A caller must cast the result according to the selector it used.
 */
package app.wiring;

import com.smaato.sdk.banner.injections.BannerModuleInterface;
import com.smaato.sdk.core.datacollector.DiDataCollectorLayer;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.mvvm.injections.MvvmCommonInterface;
import com.smaato.sdk.interstitial.injections.InterstitialModuleInterface;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;

public final class DiFactoryBankC implements ClassFactory {
    /**
     * Fixed branch index read on each get; it cannot change after construction.
     */
    public final int selector;

    public DiFactoryBankC(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object get(DiConstructor constructor) {
        switch (selector) {
            case 0: return RichMediaLightModuleInterface.j(constructor);
            case 1: return DiDataCollectorLayer.j(constructor);
            // Cases 2 and 3 reach two distinct VideoModuleInterface providers, N and o.
            case 2: return VideoModuleInterface.N(constructor);
            case 3: return VideoModuleInterface.o(constructor);
            case 4: return DiMacros.a(constructor);
            case 5: return DiMacros.r(constructor);
            case 6: return BannerModuleInterface.f(constructor);
            case 7: return CoreModuleInterface.l(constructor);
            case 8: return CoreModuleInterface.P(constructor);
            case 9: return CoreModuleInterface.k(constructor);
            case 10: return CoreModuleInterface.f(constructor);
            case 11: return MvvmCommonInterface.d(constructor);
            // Covers selector 12 and every unmatched value, negatives included.
            default: return InterstitialModuleInterface.d(constructor);
        }
    }
}
