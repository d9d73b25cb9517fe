/*
 * Dispatches a fixed action chosen only by the case number, with no captured object. Each call
 * acts solely on the consumed value, which is cast to the receiver type that the case expects.
 */
package com.smaato.sdk.core.lifecycle;

public final class d implements com.smaato.sdk.core.util.fi.Consumer {

    public final int a;

    public d(int caseId) {
        this.a = caseId;
    }

    @Override
    public final void accept(Object obj) {
        switch (a) {
            case 0:
                ((com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner.Listener) obj).onLastActivityStopped();
                break;
            case 1:
                ((Runnable) obj).run();
                break;
            case 2:
                ((com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate) obj).onCloseClicked();
                break;
            case 3:
                // The argument is itself a Consumer, handed to a static helper.
                com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate.i((com.smaato.sdk.core.util.fi.Consumer) obj);
                break;
            case 4:
                ((com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor.Callback) obj).processRestoreOriginalOrientation();
                break;
            default:
                ((com.smaato.sdk.video.vast.widget.element.VastElementPresenter) obj).onContentStartedToLoad();
                break;
        }
    }
}
