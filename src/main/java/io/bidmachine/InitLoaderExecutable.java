/*
 * Lets one held object be used as a ThrowableRunnable, Executable or LazyValue. run and get ignore
 * kind, passing the target as a Context to BidMachineImpl.d or as a String to NetworkLoadTask.b.
 * execute uses kind to pick among a loader listener callback, an ImpressionData update, a GPU name
 * write and a device-data attachment.
 */
package io.bidmachine;

import android.content.Context;

import io.bidmachine.protobuf.RequestTokenPayload;
import io.bidmachine.protobuf.sdk.ContextualData;
import io.bidmachine.protobuf.sdk.Device;
import io.bidmachine.utils.ThrowableRunnable;
import io.bidmachine.utils.lazy.LazyValue;

public final class InitLoaderExecutable implements ThrowableRunnable, Executable, LazyValue {
    // Selects which call this instance performs.
    public final int kind;
    public final Object target;

    public InitLoaderExecutable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        BidMachineImpl.d((Context) this.target);
    }

    @Override
    public void execute(Object obj) {
        switch (this.kind) {
            case 1:
                ((InitialRequestLoader.Listener) this.target).onLoadFromStoreSuccess((InitialRequestLoader.InitResponseData) obj);
                return;
            case 3:
                SessionParams.c((ContextualData.ImpressionData.Builder) this.target, obj);
                return;
            case 4:
                ((Device.Builder) this.target).setGpuname((String) obj);
                return;
            // Kinds other than 1, 3 and 4, such as 0 or 2, land here and need a
            // RequestTokenPayload builder target and a Device builder argument.
            default:
                ((RequestTokenPayload.Builder) this.target).setDeviceData((Device.Builder) obj);
        }
    }

    @Override
    public Object get() {
        return NetworkRegistry.NetworkLoadTask.b((String) this.target);
    }
}
