/*
 * Computes a value from one AdResponse only when get is called: kind 0 uses AdResponse.e, any
 * other kind AdProcessCallbackComposite.c. No result is retained between calls.
 */
package io.bidmachine;

import io.bidmachine.utils.lazy.LazyValue;

public final class AdResponseSixthLazy implements LazyValue {
    // Selects which call this instance performs.
    public final int kind;
    public final AdResponse response;

    public AdResponseSixthLazy(AdResponse adResponse, int i) {
        this.kind = i;
        this.response = adResponse;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return AdResponse.e(this.response);
            default:
                return AdResponse.AdProcessCallbackComposite.c(this.response);
        }
    }
}
