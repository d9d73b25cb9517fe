/*
 * Hands each non-null ParseResult, with the two lists captured at construction, to a static helper
 * of CompanionAdsParser or InLineParser chosen by the variant.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.fi.NonNullConsumer;

import java.util.List;

public final class AdsParseResultConsumer implements NonNullConsumer {
    public final int variant;
    public final List errorQueue;
    public final List parsedValues;

    public AdsParseResultConsumer(List list, List list2, int i) {
        this.variant = i;
        this.errorQueue = list;
        this.parsedValues = list2;
    }

    @Override
    public final void accept(final Object p) {
        int i = this.variant;
        // The cast runs before the switch, so an argument that is not a ParseResult throws
        // ClassCastException whatever the variant.
        ParseResult parseResult = (ParseResult) p;
        // Only 0 selects CompanionAdsParser; every other variant reaches InLineParser.
        switch (i) {
            case 0:
                CompanionAdsParser.b(this.errorQueue, this.parsedValues, parseResult);
                return;
            default:
                InLineParser.b(this.errorQueue, this.parsedValues, parseResult);
                return;
        }
    }
}
