/*
 * Adapts one held object to LazyValue and Executable, with get and execute each switching on the
 * same kind but expecting different target types. get handles kinds 0 and 2 explicitly and execute
 * handles 1, 4 and 5; the default branches cover the rest.
 */
package io.bidmachine;

import com.explorestack.protobuf.adcom.Context;

import io.bidmachine.protobuf.sdk.App;
import io.bidmachine.protobuf.sdk.Device;
import io.bidmachine.protobuf.sdk.Placement;
import io.bidmachine.utils.lazy.LazyValue;

public final class TargetingLazyExecutable implements LazyValue, Executable {
    // Selects which call this instance performs.
    public final int kind;
    public final Object target;

    public TargetingLazyExecutable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Example: a kind 4 instance holds a Device builder, so calling get on it falls to the default
     * branch and the Boolean cast throws ClassCastException.
     */
    @Override
    public Object get() {
        switch (this.kind) {
            case 0:
                return BidMachineEventTracker.a((TrackEventType) this.target);
            case 2:
                return NetworkConfigFactory.b((String) this.target);
            default:
                return BidMachine.h((Boolean) this.target);
        }
    }

    @Override
    public void execute(Object obj) {
        switch (this.kind) {
            case 1:
                BidTokenManager.e((Placement.Builder) this.target, (CustomParams) obj);
                return;
            case 4:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                ((Device.Builder) this.target).setBatterysaver(booleanValue);
                return;
            case 5:
                ((Context.Device.Builder) this.target).setCarrier((String) obj);
                return;
            default:
                TargetingParams.a((App.Builder) this.target, (String[]) obj);
        }
    }
}
