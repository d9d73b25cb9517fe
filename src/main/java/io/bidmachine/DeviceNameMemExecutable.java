/*
 * Writes one value into a Device protobuf builder: kind 0 sets the device name from a String, and
 * every other kind sets free memory from a Long.
 */
package io.bidmachine;

import io.bidmachine.protobuf.sdk.Device;

public final class DeviceNameMemExecutable implements Executable {
    // Selects which call this instance performs.
    public final int kind;
    public final Device.Builder builder;

    public DeviceNameMemExecutable(Device.Builder builder, int i) {
        this.kind = i;
        this.builder = builder;
    }

    @Override
    public final void execute(Object obj) {
        switch (this.kind) {
            case 0:
                this.builder.setDevicename((String) obj);
                return;
            default:
                // Unboxing a null Long throws NullPointerException.
                this.builder.setFreemem(((Long) obj).longValue());
        }
    }
}
