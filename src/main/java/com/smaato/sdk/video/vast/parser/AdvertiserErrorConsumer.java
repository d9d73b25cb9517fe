/*
 * Passes each ParseError it receives to AdvertiserParser.a, holding no state of its own.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;

public final class AdvertiserErrorConsumer implements Consumer {
    @Override
    public final void accept(final Object p) {
        AdvertiserParser.a((ParseError) p);
    }
}
