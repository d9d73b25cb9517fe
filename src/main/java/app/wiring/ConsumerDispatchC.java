/*
 * Implements the SDK's Consumer as a switch on an integer fixed at construction, so one class
 * covers eight different one-argument actions. Most branches pass the argument to a static helper,
 * often for DiRegistry setup, while two branches invoke a callback method on the argument itself.
 * The cast in each branch is the only type check, so a selector paired with the wrong argument
 * type throws ClassCastException.
 */
package app.wiring;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.iahb.IahbModuleInterface;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.parser.MediaFileParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

public final class ConsumerDispatchC implements Consumer {
    /**
     * Branch index set once in the constructor; 0 to 6 pick explicit cases and any other value
     * reaches the default.
     */
    public final int selector;

    public ConsumerDispatchC(int selector) {
        this.selector = selector;
    }

    @Override
    public final void accept(Object argument) {
        switch (selector) {
            case 0: RichMediaLightModuleInterface.m((DiRegistry) argument); break;
            case 1: SmaatoSdkRepository.f((Consumer) argument); break;
            case 2: IahbModuleInterface.a((DiRegistry) argument); break;
            // Calls onError directly on the received RichMediaWebView.Callback; the argument is
            // the receiver here, not data for a helper.
            case 3: ((RichMediaWebView.Callback) argument).onError(); break;
            case 4: VideoModuleInterface.z((DiRegistry) argument); break;
            case 5: MediaFileParser.e((ParseError) argument); break;
            case 6: DiPlayerLayer.w((DiRegistry) argument); break;
            // Covers selector 7 and every out-of-range value: the argument must be a
            // VastElementPresenter, whose onContentLoaded is called.
            default: ((VastElementPresenter) argument).onContentLoaded(); break;
        }
    }
}
