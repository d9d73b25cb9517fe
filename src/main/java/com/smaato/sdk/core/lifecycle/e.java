/*
 * Chooses by case number one of three fixed actions on the consumed value, with no captured state.
 */
package com.smaato.sdk.core.lifecycle;

public final class e implements com.smaato.sdk.core.util.fi.Consumer {

    public final int a;

    public e(int caseId) {
        this.a = caseId;
    }

    @Override
    public final void accept(Object obj) {
        switch (a) {
            case 0:
                ((com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner.Listener) obj).onFirstActivityStarted();
                break;
            case 1:
                com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository.j((com.smaato.sdk.core.util.fi.Consumer) obj);
                break;
            default:
                // Reached for every case other than 0 and 1, so the argument must be a DiRegistry.
                com.smaato.sdk.video.framework.VideoModuleInterface.q((com.smaato.sdk.core.di.DiRegistry) obj);
                break;
        }
    }
}
