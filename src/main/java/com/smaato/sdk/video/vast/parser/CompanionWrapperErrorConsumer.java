/*
 * Forwards each exception, with the captured list, to CompanionParser.e for variant 0 or
 * WrapperParser.h for every other variant.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.List;

public final class CompanionWrapperErrorConsumer implements Consumer {
    public final int variant;
    public final List errorQueue;

    public CompanionWrapperErrorConsumer(List list, int i) {
        this.variant = i;
        this.errorQueue = list;
    }

    @Override
    public final void accept(final Object p) {
        switch (this.variant) {
            case 0:
                CompanionParser.e(this.errorQueue, (Exception) p);
                return;
            // Both branches cast to Exception, so a non-exception argument throws
            // ClassCastException.
            default:
                WrapperParser.h(this.errorQueue, (Exception) p);
                return;
        }
    }
}
