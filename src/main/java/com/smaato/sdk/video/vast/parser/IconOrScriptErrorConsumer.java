/*
 * Forwards each exception with the captured list to IconParser.c for variant 0, or to
 * JavaScriptResourceParser.a for every other variant.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.ArrayList;

public final class IconOrScriptErrorConsumer implements Consumer {
    public final int variant;
    public final ArrayList errorQueues;

    public IconOrScriptErrorConsumer(ArrayList arrayList, int i) {
        this.variant = i;
        this.errorQueues = arrayList;
    }

    @Override
    public final void accept(final Object p) {
        switch (this.variant) {
            case 0:
                IconParser.c(this.errorQueues, (Exception) p);
                return;
            // The list is passed by reference to whichever helper runs.
            default:
                JavaScriptResourceParser.a(this.errorQueues, (Exception) p);
                return;
        }
    }
}
