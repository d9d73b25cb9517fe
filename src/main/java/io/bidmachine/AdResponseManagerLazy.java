/*
 * Postpones a lookup on one AdResponse until get runs: kind 0 asks AdProcessCallbackComposite.b
 * and every other kind AdResponseManager.c. The answer is recomputed on each call.
 */
package io.bidmachine;

import io.bidmachine.utils.lazy.LazyValue;

public final class AdResponseManagerLazy implements LazyValue {
    // Selects which call this instance performs.
    public final int kind;
    public final AdResponse response;

    public AdResponseManagerLazy(AdResponse adResponse, int i) {
        this.kind = i;
        this.response = adResponse;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return AdResponse.AdProcessCallbackComposite.b(this.response);
            default:
                return AdResponseManager.c(this.response);
        }
    }
}
