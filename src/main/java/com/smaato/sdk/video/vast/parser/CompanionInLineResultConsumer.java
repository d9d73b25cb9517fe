/*
 * Passes each non-null ParseResult with two captured lists to CompanionParser for variant 0 or to
 * InLineParser otherwise. The lists are kept by reference, so whatever the helper adds lands in
 * the lists the creator passed in.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.fi.NonNullConsumer;

import java.util.List;

public final class CompanionInLineResultConsumer implements NonNullConsumer {
    public final int variant;
    public final List inLineErrorQueues;
    public final List inLinesParsed;

    public CompanionInLineResultConsumer(List list, List list2, int i) {
        this.variant = i;
        this.inLineErrorQueues = list;
        this.inLinesParsed = list2;
    }

    @Override
    public final void accept(final Object p) {
        int i = this.variant;
        // An argument that is not a ParseResult throws ClassCastException here, before either
        // branch.
        ParseResult parseResult = (ParseResult) p;
        switch (i) {
            case 0:
                CompanionParser.f(this.inLineErrorQueues, this.inLinesParsed, parseResult);
                return;
            default:
                InLineParser.m(this.inLineErrorQueues, this.inLinesParsed, parseResult);
                return;
        }
    }
}
