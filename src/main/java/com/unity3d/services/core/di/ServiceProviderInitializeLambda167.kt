/*
 * Assembles CommonGetAdPlayer as the GetAdPlayer implementation from seven registry lookups:
 * DeviceInfoRepository, SessionRepository, ExecuteAdViewerRequest, SendDiagnosticEvent, the
 * "default_dispatcher" dispatcher, a coroutine scope and OpenMeasurementRepository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.adplayer.AdPlayerScope
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonGetAdPlayer
import com.unity3d.ads.core.domain.ExecuteAdViewerRequest
import com.unity3d.ads.core.domain.GetAdPlayer
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

class ServiceProviderInitializeLambda167(
    private val registry: ServicesRegistry,
) : Function0<GetAdPlayer> {
    /**
     * The scope is fetched under the AdPlayerScope key but cast to CoroutineScope, so the
     * registered object must be a CoroutineScope for the cast to pass.
     * ServiceProviderInitializeLambda161 builds an AdPlayerScope on "default_dispatcher", the same
     * dispatcher passed just before it, and all arguments stay positional.
     */
    override operator fun invoke(): GetAdPlayer =
        CommonGetAdPlayer(
            registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository,
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
            registry.resolveService(ServiceKey("", ExecuteAdViewerRequest::class)) as ExecuteAdViewerRequest,
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
            registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
            registry.resolveService(ServiceKey("", AdPlayerScope::class)) as CoroutineScope,
            registry.resolveService(ServiceKey("", OpenMeasurementRepository::class)) as OpenMeasurementRepository
        )
}
