/*
 * Defers a static computation on one AdResponse until get is called: kind 0 returns AdResponse.a,
 * any other kind the composite callback's i. Nothing is cached, so each get repeats the call.
 */
package io.bidmachine;

import io.bidmachine.utils.lazy.LazyValue;

public final class AdResponseFifthLazy implements LazyValue {
    // Selects which call this instance performs.
    public final int kind;
    public final AdResponse response;

    public AdResponseFifthLazy(AdResponse adResponse, int i) {
        this.kind = i;
        this.response = adResponse;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return AdResponse.a(this.response);
            default:
                return AdResponse.AdProcessCallbackComposite.i(this.response);
        }
    }
}
