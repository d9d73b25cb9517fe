/*
 * Appends a StaticResource to the captured list for variant 0; for variants 1, 2 and above it
 * forwards an exception with the list to IconParser, InLineParser or WrapperParser.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.StaticResource;

import java.util.List;

public final class StaticResourceListConsumer implements Consumer {
    public final int variant;
    public final List list;

    public StaticResourceListConsumer(List list, int i) {
        this.variant = i;
        this.list = list;
    }

    @Override
    public final void accept(final Object p) {
        switch (this.variant) {
            // Only this branch writes to the list directly; the others leave it to the helper they
            // call.
            case 0:
                this.list.add((StaticResource) p);
                return;
            case 1:
                IconParser.d(this.list, (Exception) p);
                return;
            case 2:
                InLineParser.l(this.list, (Exception) p);
                return;
            // Variant 3 and any other unlisted value reach WrapperParser.
            default:
                WrapperParser.d(this.list, (Exception) p);
                return;
        }
    }
}
