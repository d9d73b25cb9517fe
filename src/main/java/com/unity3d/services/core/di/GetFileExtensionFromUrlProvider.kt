/*
 * Builds the URL file-extension helper on top of the query-stripping helper from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CommonGetFileExtensionFromUrl
import com.unity3d.ads.core.domain.GetFileExtensionFromUrl
import com.unity3d.ads.core.domain.RemoveUrlQuery

internal class GetFileExtensionFromUrlProvider(private val registry: ServicesRegistry) : () -> GetFileExtensionFromUrl {
    override fun invoke(): GetFileExtensionFromUrl {
        // RemoveUrlQuery has to be resolvable under the empty name before this provider runs.
        return CommonGetFileExtensionFromUrl(registry.resolveService(ServiceKey("", RemoveUrlQuery::class)))
    }
}
