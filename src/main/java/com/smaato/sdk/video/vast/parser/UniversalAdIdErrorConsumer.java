/*
 * Forwards each exception with the captured list to UniversalAdIdParser.a for variant 0, or to
 * WrapperParser.c for any other variant.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.ArrayList;

public final class UniversalAdIdErrorConsumer implements Consumer {
    public final int variant;
    public final ArrayList errorQueue;

    public UniversalAdIdErrorConsumer(ArrayList arrayList, int i) {
        this.variant = i;
        this.errorQueue = arrayList;
    }

    @Override
    public final void accept(final Object p) {
        switch (this.variant) {
            case 0:
                UniversalAdIdParser.a(this.errorQueue, (Exception) p);
                return;
            // The variant field is final, so each instance always takes the same branch.
            default:
                WrapperParser.c(this.errorQueue, (Exception) p);
                return;
        }
    }
}
