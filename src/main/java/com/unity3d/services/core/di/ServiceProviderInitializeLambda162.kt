/*
 * Builds the AndroidWebViewClient from GetWebViewCacheAssetLoader, GetAdAssetLoader and
 * GetCachedAsset, each resolved from the registry on every call.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.adplayer.AndroidWebViewClient
import com.unity3d.ads.adplayer.GetAdAssetLoader
import com.unity3d.ads.adplayer.GetWebViewCacheAssetLoader
import com.unity3d.ads.core.domain.GetCachedAsset

class ServiceProviderInitializeLambda162(
    private val registry: ServicesRegistry,
) : Function0<AndroidWebViewClient> {
    /**
     * ServiceProviderInitializeLambda163 resolves this client type when it builds the webview
     * container use case, so this factory feeds that one.
     */
    override operator fun invoke() =
        AndroidWebViewClient(
            registry.resolveService(ServiceKey("", GetWebViewCacheAssetLoader::class)) as GetWebViewCacheAssetLoader,
            registry.resolveService(ServiceKey("", GetAdAssetLoader::class)) as GetAdAssetLoader,
            registry.resolveService(ServiceKey("", GetCachedAsset::class)) as GetCachedAsset
        )
}
