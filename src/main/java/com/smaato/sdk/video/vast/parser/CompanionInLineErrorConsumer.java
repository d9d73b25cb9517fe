/*
 * Forwards an exception and the captured list to CompanionParser.c when the variant is 0 and to
 * InLineParser.g for any other variant.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.List;

public final class CompanionInLineErrorConsumer implements Consumer {
    public final int variant;
    public final List errors;

    public CompanionInLineErrorConsumer(List list, int i) {
        this.variant = i;
        this.errors = list;
    }

    @Override
    public final void accept(final Object p) {
        // The variant field is final, so each instance takes the same branch on every call.
        switch (this.variant) {
            case 0:
                CompanionParser.c(this.errors, (Exception) p);
                return;
            default:
                InLineParser.g(this.errors, (Exception) p);
                return;
        }
    }
}
