/*
 * Implements the SDK's one-argument Consumer as a switch on an integer fixed at construction, so
 * one class can stand in for seven different callbacks. accept casts its argument to the type that
 * the chosen branch needs, then either passes it to a static helper or calls a method on it. An
 * argument of the wrong type for the selector fails with ClassCastException before anything runs.
 */
package app.wiring;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.MediaFileParser;
import com.smaato.sdk.video.vast.parser.ParseError;

public final class ConsumerDispatchB implements Consumer {
    /**
     * Immutable branch index: 0 to 5 select the numbered cases, and every other value, negatives
     * included, falls through to the default.
     */
    public final int selector;

    public ConsumerDispatchB(int selector) {
        this.selector = selector;
    }

    @Override
    public final void accept(Object argument) {
        switch (selector) {
            case 0: RichMediaLightModuleInterface.u((DiRegistry) argument); break;
            case 1: SmaatoSdkRepository.a((Consumer) argument); break;
            case 2: InterstitialAdBaseDelegate.e((Consumer) argument); break;
            // Unlike the static-helper branches, this one calls processCollapse directly on the
            // callback it receives.
            case 3: ((MraidInteractor.Callback) argument).processCollapse(); break;
            case 4: MraidInteractor.o((MraidInteractor.Callback) argument); break;
            case 5: CompanionParser.a((ParseError) argument); break;
            // Selector 6, or any value outside 0 to 5, sends the ParseError to MediaFileParser.b.
            default: MediaFileParser.b((ParseError) argument); break;
        }
    }
}
