/*
 * Sets one field on the Companion.Builder given at construction: variant 0 stores the rendering
 * mode string, any other variant stores a list as the tracking events.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Companion;

import java.util.List;

public final class CompanionBuilderConsumer implements Consumer {
    public final int variant;
    public final Companion.Builder builder;

    public CompanionBuilderConsumer(Companion.Builder builder, int i) {
        this.variant = i;
        this.builder = builder;
    }

    @Override
    public final void accept(final Object p) {
        switch (this.variant) {
            case 0:
                this.builder.setRenderingMode((String) p);
                return;
            // The list reference is handed straight to the builder; this consumer makes no copy.
            default:
                this.builder.setTrackingEvents((List) p);
                return;
        }
    }
}
