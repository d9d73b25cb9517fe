/*
 * Implements the SDK's ClassFactory as a switch from a fixed integer to one static provider. get
 * forwards the DiConstructor and returns the provider's result as Object. Selectors 0 to 11 reach
 * providers in the rich media, browser, data collector, location, Open Measurement viewability,
 * UB, video and core areas. Every other value falls to MvvmCommonInterface.b. The class keeps no
 * state beyond the selector, so instances with equal selectors behave the same.
 */
package app.wiring;

import com.smaato.sdk.core.browser.DiBrowserLayer;
import com.smaato.sdk.core.datacollector.DiDataCollectorLayer;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.locationaware.DiLocationAware;
import com.smaato.sdk.core.mvvm.injections.MvvmCommonInterface;
import com.smaato.sdk.core.openmeasurement.OMViewabilityPlugin;
import com.smaato.sdk.core.ub.UbCommonInterface;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;

public final class DiFactoryBankF implements ClassFactory {
    /**
     * Chooses the provider; 0 to 11 are explicit and everything else maps to the default.
     */
    public final int selector;

    public DiFactoryBankF(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object get(DiConstructor constructor) {
        switch (selector) {
            case 0: return RichMediaLightModuleInterface.b(constructor);
            case 1: return RichMediaLightModuleInterface.e(constructor);
            case 2: return DiBrowserLayer.b(constructor);
            case 3: return DiDataCollectorLayer.e(constructor);
            case 4: return DiLocationAware.a(constructor);
            // The only branch in this table that reaches the Open Measurement plugin's provider.
            case 5: return OMViewabilityPlugin.d(constructor);
            case 6: return UbCommonInterface.f(constructor);
            case 7: return VideoModuleInterface.v(constructor);
            case 8: return VideoModuleInterface.s(constructor);
            case 9: return CoreModuleInterface.G(constructor);
            case 10: return CoreModuleInterface.i(constructor);
            case 11: return CoreModuleInterface.s(constructor);
            // Selector 12 and any unmatched value return MvvmCommonInterface.b's result.
            default: return MvvmCommonInterface.b(constructor);
        }
    }
}
