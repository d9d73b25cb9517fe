/*
 * Dispatches each non-null ParseResult, along with an error list and a list of parsed items
 * captured at construction, to one of four helpers: 0 IconClicksParser, 1 InLineParser, 2
 * VastTreeParser, anything else VideoClicksParser. Both lists are held by reference, so the helper
 * works on the creator's own lists.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.fi.NonNullConsumer;

import java.util.List;

public final class ClickResultConsumer implements NonNullConsumer {
    public final int variant;
    public final List errorQueue;
    public final List itemsParsed;

    public ClickResultConsumer(List list, List list2, int i) {
        this.variant = i;
        this.errorQueue = list;
        this.itemsParsed = list2;
    }

    @Override
    public final void accept(final Object p) {
        int i = this.variant;
        // The cast runs before the switch, so a non-ParseResult argument fails for every variant.
        ParseResult parseResult = (ParseResult) p;
        switch (i) {
            case 0:
                IconClicksParser.d(this.errorQueue, this.itemsParsed, parseResult);
                return;
            case 1:
                InLineParser.j(this.errorQueue, this.itemsParsed, parseResult);
                return;
            case 2:
                VastTreeParser.b(this.errorQueue, this.itemsParsed, parseResult);
                return;
            default:
                VideoClicksParser.e(this.errorQueue, this.itemsParsed, parseResult);
                return;
        }
    }
}
