/*
 * Routes each exception, with the list shared at construction, to one of three parser helpers
 * chosen by the variant: 0 for AdvertiserParser, 1 for CompanionAdsParser.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.ArrayList;

public final class AdvertiserErrorListConsumer implements Consumer {
    public final int variant;
    public final ArrayList errorQueue;

    public AdvertiserErrorListConsumer(ArrayList arrayList, int i) {
        this.variant = i;
        this.errorQueue = arrayList;
    }

    @Override
    public final void accept(final Object p) {
        switch (this.variant) {
            case 0:
                AdvertiserParser.b(this.errorQueue, (Exception) p);
                return;
            case 1:
                CompanionAdsParser.a(this.errorQueue, (Exception) p);
                return;
            // Any variant other than 0 or 1, negative ones included, goes to VideoClicksParser.
            default:
                VideoClicksParser.a(this.errorQueue, (Exception) p);
                return;
        }
    }
}
