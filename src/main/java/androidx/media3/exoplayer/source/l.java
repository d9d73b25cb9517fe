/*
 * Each helper returns the given factory unchanged and ignores its second argument, so the setting
 * it carries has no effect.
 */
package androidx.media3.exoplayer.source;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.upstream.CmcdConfiguration;
import androidx.media3.extractor.text.SubtitleParser;

public final class l {
    /**
     * The same instance comes back, so calls can be chained; the legacy flag changes nothing for
     * either value.
     */
    @Deprecated
    @UnstableApi
    public static MediaSource.Factory a(MediaSource.Factory factory, boolean legacy) {
        return factory;
    }

    @UnstableApi
    public static MediaSource.Factory b(MediaSource.Factory factory, CmcdConfiguration.Factory factory2) {
        return factory;
    }

    @UnstableApi
    public static MediaSource.Factory c(MediaSource.Factory factory, SubtitleParser.Factory factory2) {
        return factory;
    }
}
