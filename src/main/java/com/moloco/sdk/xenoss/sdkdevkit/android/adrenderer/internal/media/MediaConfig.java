/*
 * Immutable media settings: chunk size, a streaming switch, a minimum playable duration on
 * timeout, and a fixed cache clean-up limit. Equality, hashing and toString cover all four fields.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class MediaConfig {
    public final int chunkSize;
    public final boolean isStreamingEnabled;
    /**
     * Not a constructor parameter, so every instance has the same value. It never makes two
     * configs unequal, though it still enters hashCode, equals and toString.
     */
    private final int mediaCacheDiskCleanUpLimit = 209715200;
    public final double minStreamingPlayableDurationOnTimeoutSecs;

    public MediaConfig(int chunkSize, boolean isStreamingEnabled, double minStreamingPlayableDurationOnTimeoutSecs) {
        this.chunkSize = chunkSize;
        this.isStreamingEnabled = isStreamingEnabled;
        this.minStreamingPlayableDurationOnTimeoutSecs = minStreamingPlayableDurationOnTimeoutSecs;
    }

    public int hashCode() {
        // Folds chunkSize, then isStreamingEnabled (1231 or 1237, as in Boolean.hashCode), then
        // the duration and the limit, multiplying by 31 between steps; int overflow wraps
        // silently.
        int hash = ((Integer.hashCode(this.chunkSize) * 31) + (this.isStreamingEnabled ? 1231 : 1237)) * 31;
        return ((hash + Double.hashCode(this.minStreamingPlayableDurationOnTimeoutSecs)) * 31) + Integer.hashCode(this.mediaCacheDiskCleanUpLimit);
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaConfig)) {
            return false;
        }
        MediaConfig mediaConfig = (MediaConfig) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which matches
        // Double.hashCode, so equal objects hash alike.
        return this.chunkSize == mediaConfig.chunkSize && this.isStreamingEnabled == mediaConfig.isStreamingEnabled && Double.compare(this.minStreamingPlayableDurationOnTimeoutSecs, mediaConfig.minStreamingPlayableDurationOnTimeoutSecs) == 0 && this.mediaCacheDiskCleanUpLimit == mediaConfig.mediaCacheDiskCleanUpLimit;
    }

    @NotNull
    public String toString() {
        return "MediaConfig(chunkSize=" + this.chunkSize + ", isStreamingEnabled=" + this.isStreamingEnabled + ", minStreamingPlayableDurationOnTimeoutSecs=" + this.minStreamingPlayableDurationOnTimeoutSecs + ", mediaCacheDiskCleanUpLimit=" + this.mediaCacheDiskCleanUpLimit + ')';
    }
}
