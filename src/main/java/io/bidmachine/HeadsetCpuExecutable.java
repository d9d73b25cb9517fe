/*
 * Writes one String into a Device protobuf builder: kind 0 sets the headset name and every other
 * kind the CPU name. Because both branches take a String, no cast catches a wrong kind.
 */
package io.bidmachine;

import io.bidmachine.protobuf.sdk.Device;

public final class HeadsetCpuExecutable implements Executable {
    // Selects which call this instance performs.
    public final int kind;
    public final Device.Builder builder;

    public HeadsetCpuExecutable(Device.Builder builder, int i) {
        this.kind = i;
        this.builder = builder;
    }

    @Override
    public final void execute(Object obj) {
        switch (this.kind) {
            case 0:
                this.builder.setHeadsetname((String) obj);
                return;
            default:
                this.builder.setCpuname((String) obj);
        }
    }
}
