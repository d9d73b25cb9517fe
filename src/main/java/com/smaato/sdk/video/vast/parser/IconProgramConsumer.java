/*
 * Writes a String into the captured Icon.Builder, as the API framework for variant 0 and as the
 * program for any other variant.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Icon;

public final class IconProgramConsumer implements Consumer {
    public final int variant;
    public final Icon.Builder builder;

    public IconProgramConsumer(Icon.Builder builder, int i) {
        this.variant = i;
        this.builder = builder;
    }

    @Override
    public final void accept(final Object p) {
        // Both branches cast to String, so a non-String argument throws ClassCastException
        // whatever the variant.
        switch (this.variant) {
            case 0:
                this.builder.setApiFramework((String) p);
                return;
            default:
                this.builder.setProgram((String) p);
                return;
        }
    }
}
