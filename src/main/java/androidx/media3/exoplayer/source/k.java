/*
 * a returns false and b returns null for any input, c returns true, and e ignores its arguments;
 * only d acts on the source.
 */
package androidx.media3.exoplayer.source;

import androidx.annotation.Nullable;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.analytics.PlayerId;

public final class k {
    @UnstableApi
    public static boolean a(MediaSource source, MediaItem mediaItem) {
        return false;
    }

    @Nullable
    @UnstableApi
    public static Timeline b(MediaSource source) {
        return null;
    }

    @UnstableApi
    public static boolean c(MediaSource source) {
        return true;
    }

    @Deprecated
    @UnstableApi
    public static void d(MediaSource mediaSource, MediaSource.MediaSourceCaller mediaSourceCaller, @Nullable TransferListener transferListener) {
        // Forwards to the three-argument prepareSource with PlayerId.UNSET, so callers of this
        // deprecated form pass no player id.
        mediaSource.prepareSource(mediaSourceCaller, transferListener, PlayerId.UNSET);
    }

    @UnstableApi
    public static void e(MediaSource source, MediaItem mediaItem) {
    }
}
