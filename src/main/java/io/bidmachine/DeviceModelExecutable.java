/*
 * Adapts one held object to Executable and LazyValue. execute writes an Integer or String into one
 * of three different protobuf builders chosen by kind. get ignores kind and treats the target as
 * an Android Context for BuildInfo.a.
 */
package io.bidmachine;

import com.explorestack.protobuf.adcom.Context;

import io.bidmachine.protobuf.InitRequest;
import io.bidmachine.protobuf.sdk.ContextualData;
import io.bidmachine.utils.lazy.LazyValue;

public final class DeviceModelExecutable implements LazyValue, Executable {
    // Selects which call this instance performs.
    public final int kind;
    public final Object target;

    public DeviceModelExecutable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void execute(Object obj) {
        switch (this.kind) {
            case 1:
                ((Context.Device.Builder) this.target).setModel((String) obj);
                return;
            case 2:
                int intValue = ((Integer) obj).intValue();
                ((InitRequest.AndroidPlatformData.Builder) this.target).setMinApiLevel(intValue);
                return;
            // Every kind other than 1 and 2 arrives here, expecting an ImpressionData builder and
            // an Integer argument.
            default:
                int intValue2 = ((Integer) obj).intValue();
                ((ContextualData.ImpressionData.Builder) this.target).setImd(intValue2);
        }
    }

    @Override
    public Object get() {
        return BuildInfo.a((android.content.Context) this.target);
    }
}
