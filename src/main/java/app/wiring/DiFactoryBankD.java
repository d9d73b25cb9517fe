/*
 * Implements the SDK's ClassFactory by switching on an integer fixed at construction and
 * forwarding the DiConstructor to one static provider. The provider's result comes back as Object
 * without any wrapping. Selectors 0 to 11 span rich media, UB, video, macro, banner and core
 * providers, and every other value falls to MvvmCommonInterface.a. The two rich media cases, 0 and
 * 1, go to different providers.
 */
package app.wiring;

import com.smaato.sdk.banner.injections.BannerModuleInterface;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.mvvm.injections.MvvmCommonInterface;
import com.smaato.sdk.core.ub.UbCommonInterface;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;

public final class DiFactoryBankD implements ClassFactory {
    /**
     * Provider index; out-of-range values are not rejected and silently use the default branch.
     */
    public final int selector;

    public DiFactoryBankD(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object get(DiConstructor constructor) {
        switch (selector) {
            case 0: return RichMediaLightModuleInterface.p(constructor);
            case 1: return RichMediaLightModuleInterface.a(constructor);
            case 2: return UbCommonInterface.g(constructor);
            case 3: return VideoModuleInterface.E(constructor);
            case 4: return VideoModuleInterface.I(constructor);
            case 5: return DiMacros.k(constructor);
            case 6: return DiMacros.h(constructor);
            case 7: return BannerModuleInterface.d(constructor);
            case 8: return CoreModuleInterface.b(constructor);
            case 9: return CoreModuleInterface.H(constructor);
            case 10: return CoreModuleInterface.n(constructor);
            case 11: return CoreModuleInterface.B(constructor);
            // Selector 12 or any unmatched value returns MvvmCommonInterface.a's result.
            default: return MvvmCommonInterface.a(constructor);
        }
    }
}
