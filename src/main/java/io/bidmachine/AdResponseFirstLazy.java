/*
 * Holds an AdResponse and computes a value from it only when get runs: kind 0 uses AdResponse.f,
 * every other kind AdProcessCallbackComposite.m. Each get call repeats the work, since nothing is
 * stored.
 */
package io.bidmachine;

import io.bidmachine.utils.lazy.LazyValue;

public final class AdResponseFirstLazy implements LazyValue {
    // Selects which call this instance performs.
    public final int kind;
    public final AdResponse response;

    public AdResponseFirstLazy(AdResponse adResponse, int i) {
        this.kind = i;
        this.response = adResponse;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return AdResponse.f(this.response);
            default:
                return AdResponse.AdProcessCallbackComposite.m(this.response);
        }
    }
}
