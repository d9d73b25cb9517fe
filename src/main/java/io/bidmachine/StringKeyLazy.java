/*
 * Defers one of four static calls on a single String until get runs. Kinds 0, 1 and 2 go to
 * BidTokenManager.c, NetworkConfigFactory.c and BidMachineFetcher.c, and any other kind goes to
 * UrlProvider.a.
 */
package io.bidmachine;

import io.bidmachine.utils.lazy.LazyValue;

public final class StringKeyLazy implements LazyValue {
    // Selects which call this instance performs.
    public final int kind;
    public final String value;

    public StringKeyLazy(String str, int i) {
        this.kind = i;
        this.value = str;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return BidTokenManager.c(this.value);
            case 1:
                return NetworkConfigFactory.c(this.value);
            case 2:
                return BidMachineFetcher.c(this.value);
            default:
                return UrlProvider.a(this.value);
        }
    }
}
