/*
 * Writes one parsed attribute value into a model builder held as a plain Object, with the variant
 * deciding both the builder type and the setter. The caller must pair each variant with the
 * matching builder and value type: for example, variant 1 needs a MediaFile.Builder and an
 * Integer, or the casts throw ClassCastException.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Linear;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.model.UniversalAdId;
import com.smaato.sdk.video.vast.model.Verification;
import com.smaato.sdk.video.vast.model.Wrapper;

public final class BuilderSetterConsumer implements Consumer {
    public final int variant;
    /**
     * Typed as Object so one class can serve five builder types; each switch branch casts it back.
     */
    public final Object builder;

    public BuilderSetterConsumer(Object obj, int i) {
        this.variant = i;
        this.builder = obj;
    }

    @Override
    public final void accept(final Object p) {
        switch (this.variant) {
            case 0:
                ((Linear.Builder) this.builder).setDuration((String) p);
                return;
            case 1:
                ((MediaFile.Builder) this.builder).setMaxBitrate((Integer) p);
                return;
            case 2:
                ((UniversalAdId.Builder) this.builder).setValue((String) p);
                return;
            case 3:
                ((Verification.Builder) this.builder).setVendor((String) p);
                return;
            // Every variant above 3 is treated as a Wrapper.Builder receiving a Boolean.
            default:
                ((Wrapper.Builder) this.builder).setFallbackOnNoAd((Boolean) p);
                return;
        }
    }
}
