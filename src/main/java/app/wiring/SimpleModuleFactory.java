/*
 * Implements the SDK's ClassFactory for providers that need a module instance as well as the
 * DiConstructor. The constructor stores both a module and a selector, and get casts the module to
 * the type that the chosen branch expects before calling its static provider. A module of the
 * wrong concrete type for its selector throws ClassCastException on get, not at construction.
 */
package app.wiring;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.framework.SimpleModuleInterface;
import com.smaato.sdk.nativead.injections.NativeModuleInterface;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;

public final class SimpleModuleFactory implements ClassFactory {
    public final int selector;
    /**
     * Held as the common interface type; each branch narrows it with a cast.
     */
    public final SimpleModuleInterface module;

    public SimpleModuleFactory(SimpleModuleInterface module, int selector) {
        this.selector = selector;
        this.module = module;
    }

    @Override
    public final Object get(DiConstructor constructor) {
        switch (selector) {
            case 0: return RichMediaLightModuleInterface.d((RichMediaLightModuleInterface) module, constructor);
            case 1: return RichMediaLightModuleInterface.r((RichMediaLightModuleInterface) module, constructor);
            // Selector 2 or any other value outside 0 and 1 requires the module to be a
            // NativeModuleInterface.
            default: return NativeModuleInterface.f((NativeModuleInterface) module, constructor);
        }
    }
}
