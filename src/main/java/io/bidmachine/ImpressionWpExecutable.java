/*
 * One held object serves two roles: run passes it as a Context to BidMachineImpl.a, and execute
 * stores a Float as wp on it as an ImpressionData builder. An instance therefore fits only one of
 * them.
 */
package io.bidmachine;

import android.content.Context;

import io.bidmachine.protobuf.sdk.ContextualData;
import io.bidmachine.utils.ThrowableRunnable;

public final class ImpressionWpExecutable implements ThrowableRunnable, Executable {
    public final Object target;

    public ImpressionWpExecutable(Object obj) {
        this.target = obj;
    }

    @Override
    public final void run() {
        BidMachineImpl.a((Context) this.target);
    }

    @Override
    public void execute(Object obj) {
        float floatValue = ((Float) obj).floatValue();
        ((ContextualData.ImpressionData.Builder) this.target).setWp(floatValue);
    }
}
