/*
 * Either stores a ParseError directly in the captured list (variant 0) or hands an exception and
 * that list to one of four parser helpers: CompanionParser, ExtensionParser, InLineParser or
 * MediaFileParser.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.ArrayList;

public final class ErrorCollectorConsumer implements Consumer {
    public final int variant;
    public final ArrayList errors;

    public ErrorCollectorConsumer(ArrayList list, int i) {
        this.variant = i;
        this.errors = list;
    }

    @Override
    public final void accept(final Object p) {
        switch (this.variant) {
            // Only this case adds to the list itself; the other cases leave any change to the
            // helper they call.
            case 0:
                this.errors.add((ParseError) p);
                return;
            case 1:
                CompanionParser.d(this.errors, (Exception) p);
                return;
            case 2:
                ExtensionParser.b(this.errors, (Exception) p);
                return;
            case 3:
                InLineParser.c(this.errors, (Exception) p);
                return;
            // Reached for variant 4 and for any higher or negative value.
            default:
                MediaFileParser.c(this.errors, (Exception) p);
                return;
        }
    }
}
