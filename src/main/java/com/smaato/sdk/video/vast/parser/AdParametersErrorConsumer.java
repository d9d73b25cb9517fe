/*
 * Forwards each exception it receives, together with the list stored at construction, to one of
 * two static parser helpers chosen by the variant number.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.ArrayList;

public final class AdParametersErrorConsumer implements Consumer {
    public final int variant;
    public final ArrayList errors;

    public AdParametersErrorConsumer(ArrayList arrayList, int i) {
        this.variant = i;
        this.errors = arrayList;
    }

    @Override
    public final void accept(final Object p) {
        // Variant 0 goes to AdParametersParser; any other value, not only 1, falls through to
        // ViewableImpressionParser.
        switch (this.variant) {
            case 0:
                AdParametersParser.a(this.errors, (Exception) p);
                return;
            default:
                ViewableImpressionParser.d(this.errors, (Exception) p);
                return;
        }
    }
}
