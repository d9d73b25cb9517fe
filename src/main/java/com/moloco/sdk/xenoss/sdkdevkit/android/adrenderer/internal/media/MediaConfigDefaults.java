/*
 * Holds one shared MediaConfig: chunkSize 512000, streaming disabled, minimum playable duration
 * 1.0.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import org.jetbrains.annotations.NotNull;

public final class MediaConfigDefaults {

    @NotNull
    public static final MediaConfig defaultConfig = new MediaConfig(512000, false, 1.0d);
}
