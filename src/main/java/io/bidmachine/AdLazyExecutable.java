/*
 * Adapts one held object to both Executable and LazyValue; execute dispatches on kind, but get
 * always treats the target as an AdResponse for AdRequest.f.
 */
package io.bidmachine;

import io.bidmachine.protobuf.sdk.ContextualData;
import io.bidmachine.utils.BMError;
import io.bidmachine.utils.lazy.LazyValue;

public final class AdLazyExecutable implements LazyValue, Executable {
    // Selects which call this instance performs.
    public final int kind;
    public final Object target;

    public AdLazyExecutable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void execute(Object obj) {
        switch (this.kind) {
            case 1:
                AdResponse.AdProcessCallbackComposite.l((BMError) this.target, (AdProcessCallback) obj);
                return;
            // Every kind except 1 reaches here, so the target must then be a
            // ContextualData.Builder and the argument an AdsType, or the casts throw
            // ClassCastException.
            default:
                SessionParams.a((ContextualData.Builder) this.target, (AdsType) obj);
                return;
        }
    }

    @Override
    public Object get() {
        return AdRequest.f((AdResponse) this.target);
    }
}
