/*
 * Implements the SDK's ClassFactory as a switch on an integer fixed at construction. Each get call
 * forwards the DiConstructor to one static provider and returns its result as Object, with no
 * caching or checks here. Selectors 0 to 11 pick providers from the rich media, data collector,
 * video, macro, player, core and MVVM modules; any other value falls through to the interstitial
 * provider. The meaning of the returned object depends entirely on the selector.
 */
package app.wiring;

import com.smaato.sdk.core.datacollector.DiDataCollectorLayer;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.mvvm.injections.MvvmCommonInterface;
import com.smaato.sdk.interstitial.injections.InterstitialModuleInterface;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

public final class DiFactoryBankB implements ClassFactory {
    /**
     * Immutable provider index; repeated get calls on one instance always reach the same provider.
     */
    public final int selector;

    public DiFactoryBankB(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object get(DiConstructor constructor) {
        switch (selector) {
            case 0: return RichMediaLightModuleInterface.g(constructor);
            case 1: return DiDataCollectorLayer.c(constructor);
            case 2: return VideoModuleInterface.S(constructor);
            case 3: return VideoModuleInterface.R(constructor);
            case 4: return DiMacros.c(constructor);
            case 5: return DiMacros.m(constructor);
            // The only branch that reaches DiPlayerLayer in this table.
            case 6: return DiPlayerLayer.j(constructor);
            case 7: return CoreModuleInterface.d(constructor);
            case 8: return CoreModuleInterface.t(constructor);
            case 9: return CoreModuleInterface.a(constructor);
            case 10: return CoreModuleInterface.L(constructor);
            case 11: return MvvmCommonInterface.e(constructor);
            // Selector 12 and any out-of-range value return InterstitialModuleInterface.e's
            // result.
            default: return InterstitialModuleInterface.e(constructor);
        }
    }
}
