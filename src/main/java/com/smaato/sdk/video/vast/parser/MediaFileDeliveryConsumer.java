/*
 * Stores either a Delivery value (variant 0) or a Boolean scalable flag (any other variant) into
 * the MediaFile.Builder given at construction.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Delivery;
import com.smaato.sdk.video.vast.model.MediaFile;

public final class MediaFileDeliveryConsumer implements Consumer {
    public final int variant;
    public final MediaFile.Builder builder;

    public MediaFileDeliveryConsumer(MediaFile.Builder builder, int i) {
        this.variant = i;
        this.builder = builder;
    }

    @Override
    public final void accept(final Object p) {
        switch (this.variant) {
            case 0:
                this.builder.setDelivery((Delivery) p);
                return;
            // The Boolean is cast, not parsed, so a string such as "true" throws
            // ClassCastException.
            default:
                this.builder.setScalable((Boolean) p);
                return;
        }
    }
}
