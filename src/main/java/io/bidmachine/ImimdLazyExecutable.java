/*
 * Adapts one held object to Executable and LazyValue. execute ignores kind and always stores an
 * Integer as the imimd of an ImpressionData builder. get uses kind to choose among four static
 * calls, each casting the target to a different type.
 */
package io.bidmachine;

import io.bidmachine.protobuf.sdk.ContextualData;
import io.bidmachine.utils.lazy.LazyValue;

public final class ImimdLazyExecutable implements LazyValue, Executable {
    // Selects which call this instance performs.
    public final int kind;
    public final Object target;

    public ImimdLazyExecutable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void execute(Object obj) {
        int intValue = ((Integer) obj).intValue();
        ((ContextualData.ImpressionData.Builder) this.target).setImimd(intValue);
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 0:
                return AdResponse.AdProcessCallbackComposite.d((AdResponse) this.target);
            case 1:
                return BidTokenManager.BidTokenExpirationListener.a((BidToken) this.target);
            case 2:
                return NetworkConfigFactory.d((String) this.target);
            default:
                // Kinds other than 0, 1 and 2 land here with a Boolean target.
                return BidMachine.d((Boolean) this.target);
        }
    }
}
