/*
 * Implements the SDK's Consumer as a five-way switch on a fixed integer. Three branches pass a
 * DiRegistry to static helpers, and two call a notification method on the listener or callback
 * they receive. The argument's runtime type must match the branch that the selector picks.
 */
package app.wiring;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.ub.UbCommonInterface;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.richmedia.widget.OrientationChangeWatcher;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.video.framework.VideoModuleInterface;

public final class ConsumerDispatchD implements Consumer {
    /**
     * Values 0 to 3 select explicit cases; anything else, such as 4 or -1, uses the default.
     */
    public final int selector;

    public ConsumerDispatchD(int selector) {
        this.selector = selector;
    }

    @Override
    public final void accept(Object argument) {
        switch (selector) {
            case 0: RichMediaLightModuleInterface.i((DiRegistry) argument); break;
            case 1: UbCommonInterface.b((DiRegistry) argument); break;
            case 2: ((OrientationChangeWatcher.Listener) argument).onOrientationChange(); break;
            case 3: ((RichMediaWebView.Callback) argument).onWebViewLoaded(); break;
            // Default: a DiRegistry handed to VideoModuleInterface.c, reached by selector 4 or any
            // unmatched value.
            default: VideoModuleInterface.c((DiRegistry) argument); break;
        }
    }
}
