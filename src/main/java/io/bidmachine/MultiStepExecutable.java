/*
 * Lets one held object act as an Executable, ThrowableRunnable or LazyValue, with each method
 * reading kind differently. run ignores kind and passes the target as a Context to
 * BidMachineSharedPreference.a. execute picks among five target types, from BidMachineAd$4 to
 * device builders, while get has just two branches.
 */
package io.bidmachine;

import com.explorestack.protobuf.adcom.Context;

import io.bidmachine.protobuf.sdk.ContextualData;
import io.bidmachine.protobuf.sdk.Device;
import io.bidmachine.utils.ThrowableRunnable;
import io.bidmachine.utils.lazy.LazyValue;

public final class MultiStepExecutable implements Executable, ThrowableRunnable, LazyValue {
    // Selects which call this instance performs.
    public final int kind;
    public final Object target;

    public MultiStepExecutable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        BidMachineSharedPreference.a((android.content.Context) this.target);
    }

    @Override
    public void execute(Object obj) {
        switch (this.kind) {
            case 0:
                BidMachineAd$4.c((BidMachineAd$4) this.target, (AdResponse) obj);
                return;
            case 2:
                ((InitialRequestLoader.Listener) this.target).onLoadFromRemoteFailed((InitialRequestLoader.InitResponseData) obj);
                return;
            case 4:
                SessionParams.b((ContextualData.ImpressionData.Builder) this.target, obj);
                return;
            case 6:
                ((Device.Builder) this.target).setGpuvendor((String) obj);
                return;
            // Kinds 1, 3, 5 and any others not listed reach here and set hwv on an adcom Device
            // builder.
            default:
                ((Context.Device.Builder) this.target).setHwv((String) obj);
                return;
        }
    }

    @Override
    public Object get() {
        // Only kind 3 differs here. A kind 6 instance built for setGpuvendor would therefore send
        // its Device builder to BidMachine.a as a String and throw ClassCastException.
        switch (this.kind) {
            case 3:
                return NetworkRegistry.NetworkLoadTask.a((NetworkAdapter) this.target);
            default:
                return BidMachine.a((String) this.target);
        }
    }
}
