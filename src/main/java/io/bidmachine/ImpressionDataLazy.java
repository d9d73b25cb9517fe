/*
 * Adapts one held object to Executable and LazyValue. execute ignores kind and always attaches the
 * argument ImpressionData builder to a ContextualData builder target. get selects by kind among
 * four static calls on differently typed targets.
 */
package io.bidmachine;

import io.bidmachine.protobuf.sdk.ContextualData;
import io.bidmachine.utils.lazy.LazyValue;

public final class ImpressionDataLazy implements LazyValue, Executable {
    // Selects which call this instance performs.
    public final int kind;
    public final Object target;

    public ImpressionDataLazy(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void execute(Object obj) {
        ((ContextualData.Builder) this.target).setData((ContextualData.ImpressionData.Builder) obj);
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 0:
                return AdResponse.AdProcessCallbackComposite.f((AdResponse) this.target);
            case 1:
                return BidTokenManager.a((String) this.target);
            case 2:
                return NetworkConfigFactory.e((NetworkConfig) this.target);
            default:
                // Every kind above 2 or below 0 reaches this branch, expecting an AdRequest
                // target.
                return BidMachineFetcher.a((AdRequest) this.target);
        }
    }
}
