/*
 * Forwards its input with the captured list to IconParser, VastTreeParser or WrapperParser by
 * variant; variant 1 treats the input as a String, the others as an Exception.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.List;

public final class ParserListConsumer implements Consumer {
    public final int variant;
    public final List items;

    public ParserListConsumer(List list, int i) {
        this.variant = i;
        this.items = list;
    }

    @Override
    public final void accept(final Object p) {
        switch (this.variant) {
            case 0:
                IconParser.g(this.items, (Exception) p);
                return;
            case 1:
                // Unlike the other branches, this call takes the list as its second argument.
                VastTreeParser.d((String) p, this.items);
                return;
            default:
                WrapperParser.i(this.items, (Exception) p);
                return;
        }
    }
}
