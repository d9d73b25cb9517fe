/*
 * Stateless singleton factory that returns a new GatewayStoreExceptionHandler, typed as the
 * StoreExceptionHandler interface, each time it is invoked.
 */
package com.unity3d.services.core.di

import com.unity3d.services.store.core.GatewayStoreExceptionHandler
import com.unity3d.services.store.core.StoreExceptionHandler

object ServiceProviderInitializeLambda157 : Function0<StoreExceptionHandler> {
    override operator fun invoke(): StoreExceptionHandler =
        GatewayStoreExceptionHandler()
}
