/*
 * Sets the media type from a String for variant 0, or the minimum bitrate from an Integer
 * otherwise, on the captured MediaFile.Builder.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.MediaFile;

public final class MediaFileBuilderConsumer implements Consumer {
    public final int variant;
    public final MediaFile.Builder builder;

    public MediaFileBuilderConsumer(MediaFile.Builder builder, int i) {
        this.variant = i;
        this.builder = builder;
    }

    @Override
    public final void accept(final Object p) {
        switch (this.variant) {
            case 0:
                this.builder.setMediaType((String) p);
                return;
            default:
                // The argument must already be an Integer here; a String bitrate throws
                // ClassCastException.
                this.builder.setMinBitrate((Integer) p);
                return;
        }
    }
}
