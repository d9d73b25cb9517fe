/*
 * Either appends a VastBeacon to the captured list or forwards an exception with that list to a
 * parser helper, depending on the variant fixed at construction.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.VastBeacon;

import java.util.List;

public final class BeaconListConsumer implements Consumer {
    public final int variant;
    public final List list;

    public BeaconListConsumer(List list, int i) {
        this.variant = i;
        this.list = list;
    }

    @Override
    public final void accept(final Object p) {
        switch (this.variant) {
            case 0:
                CompanionParser.g(this.list, (Exception) p);
                return;
            // Variant 1 is the only case that treats its input as a beacon; the others cast it to
            // Exception, so passing the wrong kind throws ClassCastException.
            case 1:
                this.list.add((VastBeacon) p);
                return;
            case 2:
                InLineParser.d(this.list, (Exception) p);
                return;
            // Variants 3 and above land here.
            default:
                ViewableImpressionParser.b(this.list, (Exception) p);
                return;
        }
    }
}
