/*
 * Defers work on one AdResponse until get is called: kind 0 chooses AdResponse.g and any other
 * kind AdProcessCallbackComposite.k. No result is kept, so each call recomputes it.
 */
package io.bidmachine;

import io.bidmachine.utils.lazy.LazyValue;

public final class AdResponseFourthLazy implements LazyValue {
    // Selects which call this instance performs.
    public final int kind;
    public final AdResponse response;

    public AdResponseFourthLazy(AdResponse adResponse, int i) {
        this.kind = i;
        this.response = adResponse;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return AdResponse.g(this.response);
            default:
                return AdResponse.AdProcessCallbackComposite.k(this.response);
        }
    }
}
