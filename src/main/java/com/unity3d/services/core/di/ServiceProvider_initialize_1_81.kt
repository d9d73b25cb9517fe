/*
 * Supplies Show as a new AndroidShow composed of the AdRepository, GameServerIdReader and
 * SendDiagnosticEvent held in the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.GameServerIdReader
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.domain.AndroidShow
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.Show

internal class ServiceProvider_initialize_1_81(
  private val registry: ServicesRegistry
) : Function0<Show> {
  override fun invoke(): Show {
    // The three dependencies are resolved left to right, matching AndroidShow's constructor order.
    // Each cast throws if its entry has another type.
    return AndroidShow(registry.resolveService(ServiceKey("", AdRepository::class)) as AdRepository,registry.resolveService(ServiceKey("", GameServerIdReader::class)) as GameServerIdReader,registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent)
  }
}
