/*
 * Hands each exception and the captured list to CompanionParser, LinearParser or
 * ViewableImpressionParser, chosen by the variant set at construction.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.List;

public final class ListErrorDispatchConsumer implements Consumer {
    public final int variant;
    public final List errors;

    public ListErrorDispatchConsumer(List list, int i) {
        this.variant = i;
        this.errors = list;
    }

    @Override
    public final void accept(final Object p) {
        switch (this.variant) {
            case 0:
                CompanionParser.i(this.errors, (Exception) p);
                return;
            case 1:
                LinearParser.h(this.errors, (Exception) p);
                return;
            // Every variant other than 0 and 1, negatives included, uses ViewableImpressionParser.
            default:
                ViewableImpressionParser.a(this.errors, (Exception) p);
                return;
        }
    }
}
