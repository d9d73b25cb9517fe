/*
 * Depending on the variant, either appends its input to the captured list as a Companion or a
 * ParseError, or forwards it as an exception to IconClicksParser or VastTreeParser.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Companion;

import java.util.List;

public final class CompanionListConsumer implements Consumer {
    public final int variant;
    public final List list;

    public CompanionListConsumer(List list, int i) {
        this.variant = i;
        this.list = list;
    }

    @Override
    public final void accept(final Object p) {
        // Variants 0 and 1 add to the raw list with no check beyond the cast, which only confirms
        // the element's type.
        switch (this.variant) {
            case 0:
                this.list.add((Companion) p);
                return;
            case 1:
                this.list.add((ParseError) p);
                return;
            case 2:
                IconClicksParser.b(this.list, (Exception) p);
                return;
            default:
                // Any variant from 3 up lands here.
                VastTreeParser.e(this.list, (Exception) p);
                return;
        }
    }
}
