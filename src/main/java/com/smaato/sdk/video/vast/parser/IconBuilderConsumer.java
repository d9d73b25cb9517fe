/*
 * Sets the width from a Float for variant 0, or the offset from a String otherwise, on the
 * Icon.Builder captured at construction.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Icon;

public final class IconBuilderConsumer implements Consumer {
    public final int variant;
    /**
     * Every accepted value goes to this one builder; the consumer keeps no other state.
     */
    public final Icon.Builder builder;

    public IconBuilderConsumer(Icon.Builder iconBuilder, int i) {
        this.variant = i;
        this.builder = iconBuilder;
    }

    @Override
    public final void accept(final Object p) {
        switch (this.variant) {
            case 0:
                this.builder.setWidth((Float) p);
                return;
            default:
                this.builder.setOffset((String) p);
                return;
        }
    }
}
