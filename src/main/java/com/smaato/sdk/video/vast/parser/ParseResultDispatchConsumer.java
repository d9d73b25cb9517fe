/*
 * Sends each non-null ParseResult, with an error list and a success list stored at construction,
 * to ArrayXmlClassParser, VerificationParser or WrapperParser according to the variant. The two
 * lists are held by reference, so whatever the chosen helper records is visible to the code that
 * created this consumer.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.fi.NonNullConsumer;

import java.util.List;

public final class ParseResultDispatchConsumer implements NonNullConsumer {
    public final int variant;
    public final List errorParsersQueue;
    public final List successParsersQueue;

    public ParseResultDispatchConsumer(List list, List list2, int i) {
        this.variant = i;
        this.errorParsersQueue = list;
        this.successParsersQueue = list2;
    }

    @Override
    public final void accept(final Object p) {
        int i = this.variant;
        // The cast comes before the switch, so a wrong argument type fails before any helper runs.
        ParseResult parseResult = (ParseResult) p;
        switch (i) {
            case 0:
                ArrayXmlClassParser.c(this.errorParsersQueue, this.successParsersQueue, parseResult);
                return;
            case 1:
                VerificationParser.d(this.errorParsersQueue, this.successParsersQueue, parseResult);
                return;
            default:
                WrapperParser.g(this.errorParsersQueue, this.successParsersQueue, parseResult);
                return;
        }
    }
}
