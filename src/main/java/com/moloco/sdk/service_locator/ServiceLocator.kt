package com.moloco.sdk.service_locator

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.MediaAdRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaCacheRepository

internal object ServiceLocator {
    /**
     * Resolved on first access. It shares the single adapter from MediaServiceLocator with every
     * renderer that createAdRenderer builds.
     */
    val mediaCacheLazy: Lazy<MediaCacheRepository> =
        lazy { MediaServiceLocator.lazyMediaAdapter.value as MediaCacheRepository }
    /**
     * Creates new instance of a [MediaAdRenderer].
     *
     * @return The new [MediaAdRenderer] instance.
     */
    fun createAdRenderer(): MediaAdRenderer = MediaAdRenderer(
        mediaCacheLazy.value,
        CoreServiceLocator.getErrorReporter(),  // Core error reporter
    )

}
