/*
 * Writes one value into a Device protobuf builder: kind 0 sets the dnd flag from a Boolean, and
 * every other kind sets total memory from a Long.
 */
package io.bidmachine;

import io.bidmachine.protobuf.sdk.Device;

public final class DndMemExecutable implements Executable {
    // Selects which call this instance performs.
    public final int kind;
    public final Device.Builder builder;

    public DndMemExecutable(Device.Builder builder, int i) {
        this.kind = i;
        this.builder = builder;
    }

    @Override
    public final void execute(Object obj) {
        switch (this.kind) {
            case 0:
                this.builder.setDnd(((Boolean) obj).booleanValue());
                return;
            default:
                // Unboxing a null Long throws NullPointerException.
                this.builder.setTotalmem(((Long) obj).longValue());
        }
    }
}
