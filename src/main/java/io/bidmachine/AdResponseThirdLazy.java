/*
 * Delays a computation on one AdResponse until get runs: kind 0 calls AdResponse.b and every other
 * kind AdProcessCallbackComposite.a. Each get repeats the call.
 */
package io.bidmachine;

import io.bidmachine.utils.lazy.LazyValue;

public final class AdResponseThirdLazy implements LazyValue {
    // Selects which call this instance performs.
    public final int kind;
    public final AdResponse response;

    public AdResponseThirdLazy(AdResponse adResponse, int i) {
        this.kind = i;
        this.response = adResponse;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return AdResponse.b(this.response);
            default:
                return AdResponse.AdProcessCallbackComposite.a(this.response);
        }
    }
}
