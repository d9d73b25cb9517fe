/*
 * Appends a String to the captured list for variant 0; otherwise it passes an exception and the
 * list to ViewableImpressionParser.e.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.List;

public final class StringListConsumer implements Consumer {
    public final int variant;
    public final List items;

    public StringListConsumer(List list, int i) {
        this.variant = i;
        this.items = list;
    }

    @Override
    public final void accept(final Object p) {
        switch (this.variant) {
            case 0:
                // The cast lets a null argument through, so null reaches add unchanged.
                this.items.add((String) p);
                return;
            default:
                ViewableImpressionParser.e(this.items, (Exception) p);
                return;
        }
    }
}
