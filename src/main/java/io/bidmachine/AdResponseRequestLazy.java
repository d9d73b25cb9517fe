/*
 * Defers a two-argument static call until get runs, with kind choosing which cast pair is
 * forwarded; a type mismatch shows up only then, as ClassCastException.
 */
package io.bidmachine;

import io.bidmachine.utils.lazy.LazyValue;

public final class AdResponseRequestLazy implements LazyValue {
    // Selects which call this instance performs.
    public final int kind;
    public final Object target;
    /**
     * Its type must pair with target's: an AdResponse when kind is 0, a String for every other
     * kind.
     */
    public final Object argument;

    public AdResponseRequestLazy(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return AdResponse.AdProcessCallbackComposite.g((AdResponse.AdProcessCallbackComposite) this.target, (AdResponse) this.argument);
            default:
                return AdRequest.d((NetworkConfig) this.target, (String) this.argument);
        }
    }
}
