/*
 * Writes one value into a Device protobuf builder: kind 0 sets the airplane flag from a Boolean,
 * and every other kind sets the ifv field from a String.
 */
package io.bidmachine;

import io.bidmachine.protobuf.sdk.Device;

public final class AirplaneIfvExecutable implements Executable {
    // Selects which call this instance performs.
    public final int kind;
    public final Device.Builder builder;

    public AirplaneIfvExecutable(Device.Builder builder, int i) {
        this.kind = i;
        this.builder = builder;
    }

    @Override
    public final void execute(Object obj) {
        switch (this.kind) {
            case 0:
                // Unboxing a null argument throws NullPointerException.
                this.builder.setAirplane(((Boolean) obj).booleanValue());
                return;
            default:
                this.builder.setIfv((String) obj);
        }
    }
}
