/*
 * Exposes the module's SDK dispatchers through the provider interface by delegating each call to
 * UnityAdsModule.sdkDispatchers().
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers

internal class SdkDispatchersProvider(
    private val module: UnityAdsModule
): () -> ISDKDispatchers {
    override fun invoke(): ISDKDispatchers {
        return module.sdkDispatchers()
    }
}
