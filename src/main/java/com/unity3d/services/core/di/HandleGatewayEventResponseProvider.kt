/*
 * Supplies HandleGatewayEventResponse as a new AndroidHandleGatewayEventResponse on every call. It
 * has no dependencies, so this is a plain object with no registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.events.AndroidHandleGatewayEventResponse
import com.unity3d.ads.core.domain.events.HandleGatewayEventResponse

internal object HandleGatewayEventResponseProvider : Function0<HandleGatewayEventResponse> {
    override fun invoke(): HandleGatewayEventResponse = AndroidHandleGatewayEventResponse()
}
