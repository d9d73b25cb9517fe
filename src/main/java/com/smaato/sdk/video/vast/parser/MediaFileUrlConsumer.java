/*
 * Sets either the URL or the API framework string on the captured MediaFile.Builder, with variant
 * 0 choosing the URL.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.MediaFile;

public final class MediaFileUrlConsumer implements Consumer {
    public final int variant;
    public final MediaFile.Builder builder;

    public MediaFileUrlConsumer(MediaFile.Builder builder, int i) {
        this.variant = i;
        this.builder = builder;
    }

    @Override
    public final void accept(final Object p) {
        // Both branches take a String, so a mismatched variant sets the other field without any
        // error.
        switch (this.variant) {
            case 0:
                this.builder.setUrl((String) p);
                return;
            default:
                this.builder.setApiFramework((String) p);
                return;
        }
    }
}
