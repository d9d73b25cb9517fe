/*
 * Assembles an AndroidSessionRepository from seven registry entries: four ByteStringDataSource
 * stores, the NativeConfiguration message, the "io_dispatcher" dispatcher and SendDiagnosticEvent.
 * Each invocation resolves them again and returns a new repository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.repository.AndroidSessionRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import gatewayprotocol.v1.NativeConfigurationOuterClass
import kotlinx.coroutines.CoroutineDispatcher

internal class ServiceProvider_initialize_1_72(
  private val registry: ServicesRegistry
) : Function0<SessionRepository> {
  override fun invoke(): SessionRepository {
    // The four stores share one type and differ only by name, so the casts cannot catch a swapped
    // name. Their order here must match the constructor's parameter order, and the compiler checks
    // that order only by type, not by meaning.
    return AndroidSessionRepository(registry.resolveService(ServiceKey("gateway_cache.pb", ByteStringDataSource::class)) as ByteStringDataSource,registry.resolveService(ServiceKey("privacy.pb", ByteStringDataSource::class)) as ByteStringDataSource,registry.resolveService(ServiceKey("privacy_fsm.pb", ByteStringDataSource::class)) as ByteStringDataSource,registry.resolveService(ServiceKey("native_configuration.pb", ByteStringDataSource::class)) as ByteStringDataSource,registry.resolveService(ServiceKey("", NativeConfigurationOuterClass.NativeConfiguration::class)) as NativeConfigurationOuterClass.NativeConfiguration,registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent)
  }
}
