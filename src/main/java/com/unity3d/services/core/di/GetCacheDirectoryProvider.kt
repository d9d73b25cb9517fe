/*
 * Returns a new CommonGetCacheDirectory on each call, with no registry lookups.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CommonGetCacheDirectory
import com.unity3d.ads.core.domain.GetCacheDirectory

internal class GetCacheDirectoryProvider : () -> GetCacheDirectory {
    override fun invoke(): GetCacheDirectory {
        return CommonGetCacheDirectory()
    }
}
