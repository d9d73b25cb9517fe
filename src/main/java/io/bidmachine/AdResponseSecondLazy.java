/*
 * Defers a computation on one AdResponse until get runs: kind 0 calls AdResponse.d and any other
 * kind AdProcessCallbackComposite.n. Every get call performs it anew.
 */
package io.bidmachine;

import io.bidmachine.utils.lazy.LazyValue;

public final class AdResponseSecondLazy implements LazyValue {
    // Selects which call this instance performs.
    public final int kind;
    public final AdResponse response;

    public AdResponseSecondLazy(AdResponse adResponse, int i) {
        this.kind = i;
        this.response = adResponse;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return AdResponse.d(this.response);
            default:
                return AdResponse.AdProcessCallbackComposite.n(this.response);
        }
    }
}
