/*
 * Writes a parsed value into the captured Companion.Builder, the asset height as a Float for
 * variant 0 and the alt text as a String otherwise.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Companion;

public final class CompanionBuilderTextConsumer implements Consumer {
    public final int variant;
    public final Companion.Builder builder;

    public CompanionBuilderTextConsumer(Companion.Builder builder, int i) {
        this.variant = i;
        this.builder = builder;
    }

    @Override
    public final void accept(final Object p) {
        // A variant and value type that do not match, such as a String with variant 0, throw
        // ClassCastException.
        switch (this.variant) {
            case 0:
                this.builder.setAssetHeight((Float) p);
                return;
            default:
                this.builder.setAltText((String) p);
                return;
        }
    }
}
