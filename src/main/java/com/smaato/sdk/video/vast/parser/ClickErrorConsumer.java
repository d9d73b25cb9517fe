/*
 * Sends each exception, with the list it was built with, to CategoryParser, IconClicksParser or
 * VastTreeParser according to the variant.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.ArrayList;

public final class ClickErrorConsumer implements Consumer {
    public final int variant;
    public final ArrayList errorQueues;

    public ClickErrorConsumer(ArrayList arrayList, int i) {
        this.variant = i;
        this.errorQueues = arrayList;
    }

    @Override
    public final void accept(final Object p) {
        switch (this.variant) {
            case 0:
                CategoryParser.a(this.errorQueues, (Exception) p);
                return;
            case 1:
                IconClicksParser.c(this.errorQueues, (Exception) p);
                return;
            // Values other than 0 and 1 all select VastTreeParser.
            default:
                VastTreeParser.c(this.errorQueues, (Exception) p);
                return;
        }
    }
}
