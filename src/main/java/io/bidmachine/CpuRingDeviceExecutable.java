/*
 * Writes one value into a Device protobuf builder: kind 0 sets the CPU vendor from a String, and
 * every other kind sets the ring-mute flag from a Boolean.
 */
package io.bidmachine;

import io.bidmachine.protobuf.sdk.Device;

public final class CpuRingDeviceExecutable implements Executable {
    // Selects which call this instance performs.
    public final int kind;
    public final Device.Builder builder;

    public CpuRingDeviceExecutable(Device.Builder builder, int i) {
        this.kind = i;
        this.builder = builder;
    }

    @Override
    public final void execute(Object obj) {
        switch (this.kind) {
            case 0:
                this.builder.setCpuvendor((String) obj);
                return;
            default:
                // A null Boolean throws NullPointerException when unboxed.
                this.builder.setRingmute(((Boolean) obj).booleanValue());
        }
    }
}
